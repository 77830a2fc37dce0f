/*
 * Finishes a third-party sign-in by linking a phone number: the user requests an SMS code, then
 * submits phone, code and openId through memberPst.login. Replies arrive in onComplete and
 * onResultSuccess and are told apart by matching the request URL. The code-send reply starts the
 * countdown on the get-code button. The login reply becomes the stored user info and login state.
 * Leaving by back, by key or by the title button, closes the other activities and logs out of the
 * third-party account.
 */
package com.zenlaria.tenement.ui.aty.login

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.brasaria.frame.AppManager
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.ToolsKit
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.MapTrunPojo
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.login.LoginBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.MainActivity
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.CodeCountDown
import com.zenlaria.tenement.utils.ThirdLogoutUtils
import com.zenlaria.tenement.utils.text.TextStyle

import org.greenrobot.eventbus.EventBus

/**
 * 微信或者QQ登陆未绑定手机号页面
 */
class BindPhoneAty : BaseAty(), View.OnClickListener {
    /**
     * Third-party account id from the intent, sent with the login so the phone is linked to that
     * account.
     */
    private var openId = ""
    private lateinit var memberPst : MemberPst
    /**
     * When it is 1, a successful login posts an event instead of opening MainActivity.
     */
    private var loginType = 0
    private lateinit var countDown : CodeCountDown
    /**
     * Captured only when a code is requested; the login uses this value, not the text in the field
     * at submit time.
     */
    private var phone = ""

    override fun beBack(v: View?) {
        logOut()
        super.beBack(v)
    }

    private fun logOut(){
        //清除其他页面并退出第三方登录
        AppManager.getInstance().killOtherActivity(BindPhoneAty::class.java)
        // Runs after the other activities are closed, so leaving without binding also drops the
        // third-party session.
        ThirdLogoutUtils.thirdLogout()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_BACK -> {
                logOut()
            }
        }
        // Back still reaches the default handling after logOut, so the screen also closes.
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initializeData() {
        loginType = intent.getIntExtra("loginType",0)
        openId = intent.getStringExtra("openId")
        memberPst = MemberPst(this)
        countDown = CodeCountDown(findViewById(R.id.wx_get_code))
    }

    override fun requestData() {
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.bind_phone_bt -> {
                val code = findViewById<EditText>(R.id.wx_bind_code_et).text.toString()
                // Checks the phone captured when the code was requested, so the tip appears if no
                // valid code request was made first.
                if (!ToolsKit.checkMobile(phone)){
                    showErrorTips("请输入手机号")
                    return
                }
                if (TextUtils.isEmpty(code)){
                    showErrorTips("请输入验证码")
                    return
                }
                // The login goes through memberPst with this activity as the callback; its reply
                // is handled in onResultSuccess.
                memberPst.login(phone,code,openId,this)
            }
            R.id.wx_get_code -> {
                phone = findViewById<EditText>(R.id.wx_bind_phone_et).text.toString()
                if (!ToolsKit.checkMobile(phone)){
                    showErrorTips("请输入手机号")
                    return
                }
                // No countdown starts here; it waits for the "sms/send" reply in onComplete, so a
                // failed send leaves the button free.
                memberPst.sendCode(phone)
            }
        }
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "绑定手机号"
        TextStyle.setTextBgColor(findViewById<TextView>(R.id.title_tv2))
        findViewById<Button>(R.id.bind_phone_bt).setOnClickListener(this)
        findViewById<TextView>(R.id.wx_get_code).setOnClickListener(this)
    }

    override fun onComplete(url: String?, parameters: Any?) {
        super.onComplete(url, parameters)
        // Every finished request arrives here, so the URL decides which one it was.
        if (url!!.contains("sms/send")){
            showRightTips("验证码已发送，注意查收")
            countDown.start()
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("user/login")){
            // The login's data object is turned into the map stored as the user info, replacing it
            // whole.
            val bean = GsonUtil.gsonToBean(json, LoginBean::class.java)
            val userMap = MapTrunPojo.object2Map(bean.data)
            application.userInfo = userMap
            Config.setLoginState(true)
            // Any loginType other than 1, including the default 0, goes to MainActivity; 1
            // notifies other screens with a toLogin event instead.
            if (loginType != 1){
                startActivity(MainActivity::class.java)
            }else{
                val event = AllThingsEvent()
                event.isToLogin = true
                EventBus.getDefault().post(event)
            }
            finish()
        }
    }

}
