/*
 * Shows the member's points screen: a header with available and total points, above a paged list
 * of point records. SmartUtils wires the list to this activity, so its onRefresh and onLoading
 * callbacks call MemberPst.integral with the page counter. Replies from the integral endpoint
 * arrive in onResultSuccess, which fills the header text and then replaces or appends list rows
 * depending on the same page field. Success, error and exception paths all end the refresh or
 * loading state.
 */
package com.zenlaria.tenement.ui.aty.mine.integral

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.IntegralDetailsAdapter
import com.zenlaria.tenement.bean.mine.integral.IntegralBean
import com.zenlaria.tenement.bean.mine.integral.IntegralItemBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.web.AppWebPagerAty
import com.zenlaria.tenement.utils.SmartUtils
import com.zenlaria.tenement.utils.recycler.DividerItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_my_integral.*

/**
 * 我的积分
 */
class MyIntegralAty : BaseAty(), SmartLayoutListener, View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        app_title_layout1.setBackgroundColor(0)
        right_tv1.text = "规则"
        center_tv1.text = "我的积分"
        right_tv1.setOnClickListener(this)
        center_tv1.setTextColor(Color.WHITE)
        right_tv1.setTextColor(Color.WHITE)

        // This runs on every global layout pass. It sets the details card's top margin to the
        // header's height minus 56dp, so the card overlaps the header's bottom edge. For example,
        // with a 600px header and 56dp converting to 168px, the margin is 432px.
        integral_top_layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = integral_top_layout.height
                val marginLayoutParams = integral_details_layout.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.marginStart = DensityUtil.dip2px(this@MyIntegralAty, 24F)
                marginLayoutParams.marginEnd = DensityUtil.dip2px(this@MyIntegralAty, 24F)
                marginLayoutParams.topMargin = height - DensityUtil.dip2px(this@MyIntegralAty, 56F)
                marginLayoutParams.bottomMargin = DensityUtil.dip2px(this@MyIntegralAty, 24F)
                integral_details_layout.layoutParams = marginLayoutParams
            }
        })

        // This activity is passed as the listener, so SmartUtils drives paging through its
        // onRefresh and onLoading.
        smartUtils.setViews(smart_layout2, smart_rv2, integralDetailsAdapter, this)
        smart_rv2.addItemDecoration(DividerItemDecoration(this))
        smartUtils.refreshData()
    }

    // Only the rules text in the title bar is handled; it opens the web page screen with dataType
    // 2.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.right_tv1 -> {//规则
                resetBundle()
                bundle.putInt("dataType", 2)
                startActivity(AppWebPagerAty::class.java, bundle)
            }
        }
    }

    // Assigned in initializeData; if onRefresh or onLoading ran before that, the lateinit access
    // would throw.
    private lateinit var memberPst: MemberPst
    override fun initializeData() {
        memberPst = MemberPst(this)
        SmartUtils.autoRefresh = false
    }

    // Nothing is requested here; list data is requested only from onRefresh and onLoading.
    override fun requestData() {}

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_integral
    }

    private val integralDetailsAdapter = IntegralDetailsAdapter()
    private val smartUtils = SmartUtils<IntegralItemBean>()

    // Starts at 1, but onRefresh resets it to 0. Later load-more calls therefore ask for pages 1,
    // 2 and so on.
    private var page = 1
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        memberPst.integral(page)
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        page++
        memberPst.integral(page)
    }

    override fun onOffset(value: Int) {}

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Replies for any other URL get only the base class handling.
        if (url.contains("user/integral")) {
            val integralBean = GsonUtil.gsonToBean(json, IntegralBean::class.java)
            available_integral_tv.text = integralBean.data.available_integral.toString()
            total_integral_tv.text = "累计积分 " + integralBean.data.total_integral
            // the refresh requests page 0, so that page replaces the list
            if (0 == page) integralDetailsAdapter.setNewData(integralBean.data.lists)
            else integralDetailsAdapter.addData(integralBean.data.lists)
            smartUtils.onOverRefreshAndLoadingMore()
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // Failures also end the refresh or loading state, so the indicator does not stay active.
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        if (url.contains("user/integral") && page > 0) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 0) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }
}
