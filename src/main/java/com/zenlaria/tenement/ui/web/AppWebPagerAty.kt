/*
 * Shows a titled page whose body comes from one of several sources, chosen by the "dataType"
 * extra. Types 0, 2 and 8 request the user agreement, the points rules and the privacy policy from
 * the member presenter. The agreement and privacy replies arrive in onComplete as a UserRuleBean,
 * while the points rules arrive as raw JSON in onResultSuccess. Each of these loads its HTML into
 * the web view. Type 1 loads the "url" extra straight into the web view, and type 7 renders that
 * extra as HTML in a text view and hides the web view.
 */
package com.zenlaria.tenement.ui.web

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.text.Html
import android.util.Log
import android.view.View

import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.login.UserRuleBean
import com.zenlaria.tenement.bean.mine.integral.IntegralRulseBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.tencent.smtt.sdk.WebSettings
import kotlinx.android.synthetic.main.activity_app_web_pager.*

/**
 *  类描述:APP可直接使用网页浏览Aty
 */

class AppWebPagerAty : BaseAty() {

    // Stays 0 until initializeData reads the extra.
    private var dataType = 0
    private lateinit var memberPst: MemberPst

    override fun initializeData() {
        // A missing extra means 1, the plain URL mode.
        dataType = intent.getIntExtra("dataType", 1)
        memberPst = MemberPst(this)
    }

    override fun requestData() {
        // Types 1 and 7 take their content from extras, so they send no request here.
        when (dataType) {
            0 -> memberPst.agreement()
            2 -> memberPst.integralRules()
            8 -> memberPst.userPrivacy()
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        //自适应屏幕
        val webSettings: WebSettings = app_web_view.settings
        // Single-column layout, a wide viewport and overview mode together fit the page to the
        // screen width, and zoom is turned off.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(false)
        //设置显示类型

        when (dataType) {
            0 -> {
                // Only the title is set here; the body arrives later through onComplete from the
                // agreement request.
                center_tv1.text = "用户协议"
            }
            1 -> {
                center_tv1.text = intent.getStringExtra("title")
                val webUrl = intent.getStringExtra("url")
                app_web_view.loadUrl(webUrl)
            }
            7 -> {
                webSettings.textSize = WebSettings.TextSize.LARGEST
                center_tv1.text = intent.getStringExtra("title")
                val htmlText = intent.getStringExtra("url")

                textView12.visibility = View.VISIBLE
                // API 24 and above use the mode flag; older devices fall back to the one-argument
                // call.
                textView12.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(htmlText)
                }
                app_web_view.visibility = View.GONE
            }
            8 -> {
                center_tv1.text = "隐私政策"
            }
            else -> {
                // This branch covers type 2 and every unlisted value, so all of them get the
                // points-rules title.
                center_tv1.text = "积分规则"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutResId() = R.layout.activity_app_web_pager

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        when (url) {
            // A reply with a null URL throws instead of being ignored.
            null -> throw KotlinNullPointerException()
            else -> {
                // Replies are matched by a URL substring, and the agreement and privacy replies
                // are both shown the same way.
                if (url.contains("user/agreement")) {//用户协议
                    val userRuleBean = obj as UserRuleBean
                    Log.e("=====数据=====", userRuleBean.toString())
                    // The HTML string is loaded with no base URL, so relative links in it have
                    // nothing to resolve against.
                    app_web_view.loadDataWithBaseURL(null, userRuleBean.data, "text/html", "utf-8", null)
                } else if (url.contains("user/privacy")) {//隐私政策
                    val userRuleBean = obj as UserRuleBean
                    Log.e("=====数据=====", userRuleBean.toString())
                    app_web_view.loadDataWithBaseURL(null, userRuleBean.data, "text/html", "utf-8", null)
                }
            }
        }

    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        when {
            // This reply is read from raw JSON with GsonUtil here instead of arriving as a bean in
            // onComplete.
            url.contains("user/integralRules") -> {//积分规则
                val integralRulseBean = GsonUtil.gsonToBean(json, IntegralRulseBean::class.java)
                app_web_view.loadDataWithBaseURL(null, integralRulseBean.data, "text/html", "utf-8", null)
            }
        }
    }
}
