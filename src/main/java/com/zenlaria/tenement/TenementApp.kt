/*
 * Sets up the application process in two phases. attachBaseContext installs MultiDex and starts
 * the push, video player and bank WeChat pay libraries before any other component runs. onCreate
 * then turns off LogUtils output, starts the Mob SDK, registers with WeChat and starts loading the
 * X5 browser core. The context field is filled in the first phase and read there by the bank pay
 * init.
 */
package com.zenlaria.tenement

import android.content.Context
import android.support.multidex.MultiDex
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.ccb.ccbnetpay.platform.CCBWXPayAPI
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory
import com.brasaria.frame.BaseApp
import com.brasaria.frame.utils.kit.LogUtils
import com.mob.MobSDK
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.QbSdk

class TenementApp : BaseApp() {
    var context: Context? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Must be assigned before the bank pay init below, which reads this field rather than
        // this.
        context = this
        MultiDex.install(this)
        /** 设置是否开启debug  */
        JPushInterface.setDebugMode(true)
        /** 极光初始化  */
        JPushInterface.init(this)
        /** 初始化视频  */
        HikVideoPlayerFactory.initLib(null, false)
        /** 建行微信初始化  */
        CCBWXPayAPI.getInstance().init(context, "YOUR_WX_APP_ID")
    }

    override fun onCreate() {
        super.onCreate()

        /** 关闭日志打印  */
        LogUtils.isDebug = false

        /** Mob SDK 初始化  */
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET")

        /** 微信集成  */
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.registerApp("YOUR_WX_APP_ID")
        /** 初始化腾讯浏览  */
        initX5()
    }

    /**
     * 初始化腾讯浏览
     */
    private fun initX5() {
        val cb = object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {

            }

            // Receives whether the X5 view core loaded; the flag is only logged.
            override fun onViewInitFinished(arg0: Boolean) {
                Log.e("=====初始化=====", "$arg0")
            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(applicationContext, cb)
    }
}
