/*
 * Provides the shared base for the app's fragments, mirroring BaseAty: EventBus registration, a
 * presenter that reports through ResultView, module-duration statistics and handling of expired
 * sessions. When the session expires, tokenError clears the login state. If the fragment is one of
 * MainActivity's tabs, it finishes that activity and switches loginType to 0. toLogin then
 * replaces any open LoginAty with a fresh one carrying that loginType.
 */
package com.zenlaria.tenement.ui.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brasaria.frame.AppManager
import com.brasaria.frame.base.BaseFragment
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.presenter.CommonInterfacePst
import com.zenlaria.tenement.ui.MainActivity
import com.zenlaria.tenement.ui.aty.login.LoginAty
import com.zenlaria.tenement.ui.fgt.main.EntranceFgt
import com.zenlaria.tenement.ui.fgt.main.HomePagerFgt
import com.zenlaria.tenement.ui.fgt.main.MineFgt
import com.zenlaria.tenement.ui.fgt.main.NeighbourhoodCircleFgt
import com.zenlaria.tenement.ui.fgt.main.RentAndSaleFgt
import com.zenlaria.tenement.utils.ThirdLogoutUtils
import com.zenlaria.tenement.utils.retrofit.BaseBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFgt : BaseFragment(), ResultView {
    protected var durationStart: Long = 0
    protected var durationEnd: Long = 0
    /**
     * Starts at 1 and becomes 0 only when a main tab's session expires. LoginAty receives it as
     * "loginType".
     */
    private var loginType: Int = 1
    private lateinit var commonInterfacePst: CommonInterfacePst

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // Timing starts at attach, before any view exists.
        durationStart = System.currentTimeMillis()
        commonInterfacePst = CommonInterfacePst(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateView can run more than once for the same fragment when its view is rebuilt, and
        // the only unregister is in onDestroy, so this check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun resetBundle() {
        if (bundle == null) {
            bundle = Bundle()
        } else {
            bundle!!.clear()
        }
    }

    fun onDestroyHomeModulestatistics(homeMolestations: String, durationStart: Long, durationEnd: Long) {
        // Unlike BaseAty, statistics are sent only while a user is logged in.
        if (!homeMolestations.isNullOrEmpty() && Config.isLogin()) {
            var projectId = 0
            if (!Config.getProjectId2().isNullOrEmpty()) {
                projectId = Config.getProjectId2().toInt()
            }
            commonInterfacePst.homeModulestatistics(homeMolestations, durationStart, durationEnd, projectId, application.userInfo["uid"]!!)
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // A logout is triggered only when code 500 comes with the login-expired message.
        if (o!!.code == 500 && o.message == "登录过期，请重新登录!") {
            tokenError()
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        hideProgress()
    }

    override fun onResultFailed(url: String, obj: Any) {
        hideProgress()
        if (obj is BaseBean) {
            showErrorTips(obj.message)
            if (obj.code == 500 && obj.message == "登录过期，请重新登录!") {
                tokenError()
            }
        } else if (obj is LoginErrorBean) {
            showErrorTips(obj.message)
            if (obj.code == 500 && obj.message == "登录过期，请重新登录!") {
                tokenError()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun allThingsEvent(allThingsEvent: AllThingsEvent) {

    }

    override fun onDestroy() {
        // Unregisters before the framework teardown, so no event reaches a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    //token 失效
    fun tokenError() {
        Config.setLoginState(false)
        val userInfo = application.userInfo
        userInfo!!.clear()
        application.userInfo = userInfo
        // The main tab fragments are assumed to be hosted by MainActivity. Finishing it removes
        // the main screen so the user can't go back to it logged out.
        if (this is HomePagerFgt || this is EntranceFgt
                || this is MineFgt || this is NeighbourhoodCircleFgt
                || this is RentAndSaleFgt) {
            val activity = context as MainActivity
            loginType = 0
            activity.finish()
        }
        //退出三方登录
        ThirdLogoutUtils.thirdLogout()

        toLogin()
    }

    fun toLogin() {
        // Finishes any LoginAty that is already open before starting a new one, so the new screen
        // gets the current loginType.
        if (AppManager.getInstance().isAddActivity(LoginAty::class.java)) {
            AppManager.getInstance().finishActivity(LoginAty::class.java)
        }
        resetBundle()
        bundle!!.putInt("loginType", loginType)
        startActivity(LoginAty::class.java, bundle)
    }
}
