/*
 * A login screen with two ways in: a phone number plus an SMS code, or WeChat authorization that
 * yields a unionid for an auth-login call. Both paths end the same way. The user data is stored as
 * a string map and the login state is set. Then the screen either opens the main screen, after
 * registering a push alias and tag for the uid, or posts an AllThingsEvent and closes, depending
 * on the loginType intent extra. A failed auth login goes to the phone-binding screen, carrying
 * the unionid. initializeData must have run before any button is clicked, because memberPst and
 * the countdown are created there.
 */
package com.zenlaria.tenement.ui.aty.login

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.brasaria.frame.AppManager
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.config.ToolsKit
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.MapTrunPojo
import com.brasaria.frame.utils.retrofit.callback.OtherView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.login.LoginBean
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.MainActivity
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.web.AppWebPagerAty
import com.zenlaria.tenement.utils.CodeCountDown
import com.zenlaria.tenement.utils.text.TextStyle

import java.util.HashMap
import java.util.HashSet

import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus

class LoginAty : BaseAty(), View.OnClickListener, PlatformActionListener, OtherView<LoginBean> {
    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    /**
     * Assigned in initializeData; a click that reaches sendCode, login or authLogin before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var memberPst: MemberPst

    /**
     * 1:登录成功后发送事件并关闭,不进入主页
     */
    private var loginType = 0
    /**
     * Bound to login_get_code_tv and started only after the send-code request completes, never
     * when the button is tapped.
     */
    private lateinit var codeCountDownTimer: CodeCountDown

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131297076)
        // A stored service_tel equal to the text "null" counts as missing, so only a real number
        // lets an already logged-in user skip straight to the main screen.
        if (Config.isLogin() && !TextUtils.isEmpty(application.getUserInfo()["service_tel"]) && !TextUtils.equals(application.getUserInfo()["service_tel"], "null")) {
            startActivity(MainActivity::class.java)
            finish()
        }
        login_bt.setOnClickListener(this)
        we_chat_login_bt.setOnClickListener(this)
        login_get_code_tv.setOnClickListener(this)
        top_tv.setOnClickListener(this)
        TextStyle.setTextBgColor(top_tv)
        setCheckBoxStyle()
        // One second after creation, the page with dataType 0 opens (the same page as the
        // agreement link). The flag is set before opening, so this happens once per flag lifetime.
        we_chat_login_bt.postDelayed({
            if (!Config.isUserLogin()) {
                resetBundle()
                bundle.putInt("dataType", 0)
                Config.setUserLogin(true)
                startActivity(AppWebPagerAty::class.java, bundle)
            }
        }, 1000)
    }

    override fun onResume() {
        super.onResume()
        setNscStyle()
    }

    override fun initializeData() {
        // A missing extra gives 0; only the value 1 changes what happens after a successful login.
        loginType = intent.getIntExtra("loginType", 0)
        memberPst = MemberPst(this)
        codeCountDownTimer = CodeCountDown(login_get_code_tv)
    }

    override fun requestData() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.we_chat_login_bt -> {
                // The progress dialog shown below stays up until onSuccess, onBeDefeated, onError
                // or onCancel hides it.
                var plat = ShareSDK.getPlatform(Wechat.NAME)
                if (!plat.isClientValid) {
                    showErrorTips("请先安装微信")
                    return
                }
                showProgress("正在登录...")
                authorize(plat)
            }
            R.id.login_get_code_tv -> {
                val phoneStr = login_phone_et.text.toString()
                if (!ToolsKit.checkMobile(phoneStr)) {
                    showErrorTips("请输入手机号")
                    return
                }
                memberPst.sendCode(phoneStr)
            }
            R.id.login_bt -> {
                val phoneStr = login_phone_et.text.toString()
                val code = login_code_et.text.toString()
                // Checks run in order: valid phone, non-empty code, agreement box, privacy box.
                // The first failure shows a tip and stops, so no request is sent.
                if (!ToolsKit.checkMobile(phoneStr)) {
                    showErrorTips("请输入手机号")
                    return
                } else if (TextUtils.isEmpty(code)) {
                    showErrorTips("请输入验证码")
                    return
                }
                if (!login_cb.isChecked) {
                    showErrorTips("请同意示例公司协议")
                    return
                }
                if (!privacy_cb.isChecked) {
                    showErrorTips("请同意示例公司隐私政策")
                    return
                }
                memberPst.login(phoneStr, code, "", this)
            }
            R.id.top_tv -> {
                startActivity(HouseOwnerRegisterAty::class.java)
            }
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Only a completed sms/send request starts the countdown, so a failed send leaves the
        // button usable.
        if (url!!.contains("sms/send")) {
            showRightTips("验证码已发送，注意查收")
            codeCountDownTimer.start()
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Handles the phone-code login response. For example, data with uid 42 stores the map,
        // sets the alias "42" and the tag set {"42"} with sequence 1, and then opens the main
        // screen.
        if (url.contains("user/login")) {
            val bean = GsonUtil.gsonToBean(json, LoginBean::class.java)
            val temp = MapTrunPojo.object2Map(bean.data) as Map<String, String>
            application.setUserInfo(temp)
            Config.setLoginState(true)
            // With loginType 1 no main screen is opened; the event with toLogin true tells
            // listeners the login happened, and finish returns to the screen underneath.
            if (loginType != 1) {
                if (bean.data != null) {
                    val tags = HashSet<String>()
                    tags.add(bean.data.uid.toString())
                    JPushInterface.setAlias(context, 1, bean.data.uid.toString())
                    JPushInterface.setTags(context, 1, tags)
                }
                startActivity(MainActivity::class.java)
            } else {
                var event = AllThingsEvent()
                event.isToLogin = true
                EventBus.getDefault().post(event)
            }
            // Finishes in both branches so the login screen is not left on the back stack.
            finish()
        }
    }

    private fun setNscStyle() {
        val layoutParams = login_title_layout.layoutParams
        layoutParams.width = Settings.displayWidth
        // The header keeps a 15:8 ratio to the screen width; for example, width 1080 gives height
        // 576.
        layoutParams.height = Settings.displayWidth * 8 / 15
        login_title_layout.layoutParams = layoutParams
        login_title_layout.setBackgroundResource(R.drawable.ic_login_title_bg)
        // Needs top_tv's measured height, which is only known after layout. It runs on the next
        // global layout pass, recomputes from the current height and then removes itself.
        top_tv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                top_tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val th = top_tv.height
                val params = login_nsc.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = DensityUtil.dip2px(this@LoginAty, 12f)
                params.rightMargin = DensityUtil.dip2px(this@LoginAty, 12f)
                params.bottomMargin = DensityUtil.dip2px(this@LoginAty, 32f)
                // The scroll content starts top_tv's height above the header's bottom edge; for
                // example, 576 - 120 = 456, so top_tv overlaps the header.
                params.topMargin = layoutParams.height - th
                login_nsc.layoutParams = params
            }
        })
    }

    private fun setCheckBoxStyle() {
        // The clickable, accent-colored range runs from the first "《" to the end of the text, so
        // the checkbox text must contain "《"; otherwise the start index would be -1.
        var ss = SpannableString(login_cb.text.toString())
        var df: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {

                resetBundle()
                bundle.putInt("dataType", 0)
                startActivity(AppWebPagerAty::class.java, bundle)
            }

            // Clearing the underline, background and link color lets the ForegroundColorSpan
            // accent show as the only link styling.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.bgColor = 0
                ds.linkColor = 0
            }
        }
        ss.setSpan(df, ss.indexOf("《"), ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
                ss.indexOf("《"), ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        login_cb.text = ss
        // Without LinkMovementMethod, the ClickableSpan would not receive taps on the checkbox
        // text.
        login_cb.movementMethod = LinkMovementMethod.getInstance()

        ss = SpannableString(privacy_cb.text.toString())
        df = object : ClickableSpan() {
            override fun onClick(widget: View) {
                resetBundle()
                // The privacy link opens the same web screen with dataType 8 instead of 0.
                bundle.putInt("dataType", 8)
                startActivity(AppWebPagerAty::class.java, bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.bgColor = 0
                ds.linkColor = 0
            }
        }
        ss.setSpan(df, ss.indexOf("《"), ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
                ss.indexOf("《"), ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacy_cb.text = ss
        privacy_cb.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Holds the WeChat unionid; onBeDefeated forwards it to the binding screen when the auth login
     * fails.
     */
    private var openId: String = ""
    private fun authorize(plat: Platform) {
        // An existing authorization skips showUser and logs in at once with the stored unionid.
        if (plat.isAuthValid) {
            openId = plat.db.get("unionid")
            thirdLogin()
            return
        }
        plat.platformActionListener = this
        plat.SSOSetting(false)  //单独授权,OpenWechat设置为false
        plat.showUser(null)//授权并获取用户信息
    }

    override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
        // Only the user-info action continues the login; any other action returns with the
        // progress dialog still shown.
        if (Platform.ACTION_USER_INFOR == action) {
            openId = platform!!.db.get("unionid")
            thirdLogin()
        }
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        hideProgress()
        Log.e("=====失败原因=====", throwable?.message ?: "")
        showErrorTips("登录失败")
    }

    override fun onCancel(platform: Platform?, action: Int) {
        hideProgress()
        showErrorTips("登录取消")
    }

    private fun thirdLogin() {
        // The result comes back through this screen's OtherView callbacks: onSuccess on success,
        // onBeDefeated on failure.
        memberPst.authLogin(openId, this)
    }

    /**
     * Mirrors the phone-login branch of onResultSuccess; a null result only hides the progress
     * dialog.
     */
    override fun onSuccess(obj: LoginBean?) {
        hideProgress()
        if (obj != null) {
            val temp = MapTrunPojo.object2Map(obj.data) as Map<String, String>
            application.setUserInfo(temp)
            Config.setLoginState(true)
            if (loginType != 1) {
                if (obj.data != null) {
                    val tags = HashSet<String>()
                    tags.add(obj.data.uid.toString())
                    JPushInterface.setAlias(context, 1, obj.data.uid.toString())
                    JPushInterface.setTags(context, 1, tags)
                }
                startActivity(MainActivity::class.java)
            } else {
                var event = AllThingsEvent()
                event.isToLogin = true
                EventBus.getDefault().post(event)
            }
            finish()
        }
    }

    /**
     * 跳转绑定手机号页面
     * */
    override fun onBeDefeated(obj: Any?) {
        hideProgress()
        // Only a LoginErrorBean leads to binding. openId and loginType are passed on, and this
        // screen is closed; any other failure just hides the progress dialog.
        if (obj is LoginErrorBean) {
            resetBundle()
            bundle.putString("openId", openId)
            bundle.putInt("loginType", loginType)
            startActivity(BindPhoneAty::class.java, bundle)
            finish()
        }

    }

    /**
     * Runs the logout cleanup before the base back handling.
     */
    override fun beBack(v: View?) {
        logOut()
        super.beBack(v)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key triggers the cleanup; the key is still passed to the default handling
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logOut()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun logOut() {
        AppManager.getInstance().killOtherActivity(LoginAty::class.java)
        var plat = ShareSDK.getPlatform(Wechat.NAME)
        // Removing the WeChat account means the next WeChat login goes through showUser again
        // instead of the stored-unionid shortcut in authorize.
        if (plat.isAuthValid) {
            plat.removeAccount(true)
        }
    }
}
