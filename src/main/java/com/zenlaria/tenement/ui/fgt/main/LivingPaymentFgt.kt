/*
 * Shows payment entry points whose contents depend on the user type. For type "2" it shows a pay
 * bar and a second item list, and it asks OfficesPresenter for the outstanding property fee. For
 * any other type it hides the bar. initializeData sets the type and the presenter that requestData
 * and onResume use. A plot-change event resets the type and reruns requestData. Fee replies return
 * through onResultSuccess. Tapping an item starts its activity class or opens its link as a URI.
 * onResume and onPause time each visit for a statistics call.
 */
package com.zenlaria.tenement.ui.fgt.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.PaymentIndexAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.ui.offices.aty.livingpayment.LivingPaymentOrderPayAty
import com.zenlaria.tenement.ui.offices.bean.PropertyTotalfeeBean
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.text.TextStyle

class LivingPaymentFgt : BaseFgt(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    //生活缴费 :  fragment_living_payment.xml
    private var mPresenter:OfficesPresenter? = null

    private var periodId = ""

    /**
     * Only "2" selects the bill-paying layout; the initial empty string or any other value selects
     * the plain list.
     */
    private var mtype = ""



    override fun getLayoutResId(): Int {
        return R.layout.fragment_living_payment
    }

    companion object {
        @JvmStatic public fun newInstance(): LivingPaymentFgt {
            return LivingPaymentFgt()
        }
    }

    /**
     * Created with the fragment and shared by list setup and clicks, so a click position indexes
     * its current data.
     */
    private val paymentAdapter = PaymentIndexAdapter()
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.pay_ll -> {
                startActivity(LivingPaymentOrderPayAty::class.java,null)
            }
            R.id.pay_list_tv -> {
                resetBundle()
                bundle.putInt("recordsType", 1)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // BaseQuickAdapter returns null for a position outside the data, so such a click does
        // nothing.
        paymentAdapter.getItem(position)?.let {
            // An item with a class always wins; the return keeps its link from also being opened.
            it.clazz?.let {
                startActivity(it)
                return
            }
            val openUrl = it.link
            //通过 URI 打开页面
            if (!openAliPayPayPage(openUrl)) {
                showErrorTips("请先安装支付宝")
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(R.id.center_title_layout)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val centerTipsTv = view!!.findViewById<TextView>(R.id.center_tips_tv)
        TextStyle.setTextRelativeSize(centerTipsTv,0.8f)
        val fgtPaymentRv = view!!.findViewById<RecyclerView>(R.id.fgt_payment_rv)
        RecyclerViewUtils.setLinearManager(fgtPaymentRv)
        view!!.findViewById<RecyclerView>(R.id.fgt_payment_rv).adapter = paymentAdapter
        paymentAdapter.onItemClickListener = this
        view!!.findViewById<TextView>(R.id.pay_list_tv).setOnClickListener(this)

        view!!.findViewById<LinearLayout>(R.id.pay_ll).setOnClickListener(this)



    }

    override fun initializeData() {
        mtype = Config.getMyType()
        // Passing this as the ResultView routes responses to onResultSuccess; before this line the
        // mPresenter?. calls do nothing.
        mPresenter = OfficesPresenter(this as ResultView)
    }

    override fun requestData() {
        // For example, after a plot event with type "2", the bar becomes visible,
        // getPaymentListTwo replaces the list and a fee request is sent.
        if ("2" == mtype) {
            view!!.findViewById<LinearLayout>(R.id.pay_ll).visibility = View.VISIBLE
            paymentAdapter.setNewData(DisposalDataUtils.getPaymentListTwo())

            mPresenter?.propertyTotalfee(application.userInfo["uid"] as String, Config.getProjectNumber())

        } else {
            view!!.findViewById<LinearLayout>(R.id.pay_ll).visibility = View.GONE
            paymentAdapter.setNewData(DisposalDataUtils.getPaymentList())
        }
    }

    override fun onResume() {
        super.onResume()
        durationStart = System.currentTimeMillis()
        if ("2" == mtype) {
            // The fee is requested again each time the screen resumes, not only when requestData
            // runs.
            mPresenter?.propertyTotalfee(application.userInfo["uid"] as String, Config.getProjectNumber())
        }
    }

    /**
     * Any exception from openUri, such as ActivityNotFoundException for a URI no app handles, is
     * printed and turned into false.
     */
    private fun openAliPayPayPage(url: String): Boolean = try {
        //支付宝支付
        openUri(url)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }


    private fun openUri(url: String) {
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun onPause() {
        super.onPause()
        durationEnd = System.currentTimeMillis()
        // The start time comes from onResume, so each resume–pause pair reports one visit.
        onDestroyHomeModulestatistics("生活缴费", durationStart, durationEnd)
    }




    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Only plot events change the type and reload; other events are left to the base class.
        if (allThingsEvent.isPlot) {
            this.periodId = allThingsEvent.getPlotId()
            this.mtype = allThingsEvent.getMtype()
            requestData()
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // All presenter replies arrive here, so the request URL picks the one to parse.
        if (url.contains("property/totalFee")) {
            val propertyTotalfeeBean = GsonUtil.gsonToBean(json, PropertyTotalfeeBean::class.java)
            if (propertyTotalfeeBean.data != null) {
                val data = propertyTotalfeeBean.data!!
                // For total_fee 12.5 the text is "您有待支付账单<font color='#ff0000'>12.5 元</font>未支付",
                // and Html shows the amount in red. Null data leaves the earlier text unchanged.
                val str = "您有待支付账单" + "<font color='#ff0000'>" + data.total_fee + " 元" + "</font>" + "未支付"
                view!!.findViewById<TextView>(R.id.total_tv).text = Html.fromHtml(str)
            }
        }
    }
}
