/*
 * Shows the payment centre: a list of payment entries and, for users whose Config.getMyType() is
 * "2", an online-pay row with an outstanding total. initializeData reads the type and creates the
 * OfficesPresenter. requestData picks which entry list to show and, for type "2", asks the
 * presenter for the total. That reply arrives in onResultSuccess and fills total_tv. Tapping an
 * entry opens an in-app screen or an external link, and the title's right-hand text opens the
 * payment records screen.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.PaymentIndexAdapter
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.offices.aty.livingpayment.LivingPaymentOrderPayAty
import com.zenlaria.tenement.ui.offices.bean.PropertyTotalfeeBean
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils

import kotlinx.android.synthetic.main.activity_payment_center.*

/**
 * **描述:** 缴费中心
 *
 */
class PaymentCenterAty : BaseAty(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private val paymentAdapter: PaymentIndexAdapter = PaymentIndexAdapter()
    // Read once in initializeData. requestData and onRestart both branch on it, so it must be set
    // before either runs.
    private var mtype: String = ""
    private var mPresenter: OfficesPresenter? = null


    override fun initializeData() {
        mtype = Config.getMyType()
        mPresenter = OfficesPresenter(this)
    }

    override fun requestData() {
        if ("2" == mtype) {
            pay_ll.visibility = View.VISIBLE
            paymentAdapter.setNewData(DisposalDataUtils.getPaymentListTwo())
            // The total is fetched only in this branch. The cast throws unless getUserInfo holds a
            // String under "uid".
            mPresenter?.propertyTotalfee(application.getUserInfo()["uid"] as String, Config.getProjectNumber())
        } else {
            pay_ll.visibility = View.GONE
            paymentAdapter.setNewData(DisposalDataUtils.getPaymentList())
        }
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs when the screen comes back from being stopped, for example after
        // returning from the online pay screen, so the total is fetched again instead of keeping
        // the first value.
        if ("2" == mtype) {
            mPresenter?.propertyTotalfee(application.getUserInfo()["uid"] as String, Config.getProjectNumber())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.app_title_layout2)
        title_right_tv.text = "缴费记录"
        title_tv2.text = "缴费中心"

        RecyclerViewUtils.setLinearManager(payment_rv)
        payment_rv.adapter = paymentAdapter
        paymentAdapter.setOnItemClickListener(this)


        title_right_tv.setOnClickListener(this)
        pay_ll.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.pay_ll -> { // 在线支付
                startActivity(LivingPaymentOrderPayAty::class.java, null)
            }
            R.id.title_right_tv -> { // 缴费记录
                resetBundle()
                // PaymentRecordsAty reads recordsType, and this screen always sends 1.
                bundle.putInt("recordsType", 1)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val payment = paymentAdapter.getItem(position)
        if (payment != null) {
            // An entry with a target class opens inside the app. One without a class has its link
            // opened by URI.
            if (payment.clazz != null) {
                startActivity(payment.clazz)
            } else {
                if (!openAliPayPayPage(payment.link)) {
                    showErrorTips("请先安装支付宝")
                }
            }
        }
    }

    /**
     * 跳转到支付宝付款页面
     * @param  url
     */
    private fun openAliPayPayPage(url: String): Boolean {
        // Any exception from parsing or starting the VIEW intent, such as no installed app
        // handling the URI, becomes false, which onItemClick reports as a missing Alipay install.
        try {
            openUri(url)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * 打开Uri
     * @param url
     */
    private fun openUri(url: String) {
        val uri = Uri.parse(url)
        // An implicit ACTION_VIEW intent lets the system choose the app that handles the link's
        // scheme.
        val intent = Intent("android.intent.action.VIEW", uri)
        startActivity(intent)
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Every presenter reply lands here, so the URL substring picks out the total-fee reply. If
        // data is null the label keeps its old text. For example, total_fee 120 shows as "120元".
        if (url.contains("property/totalFee")) {
            val totalFee = GsonUtil.gsonToBean(json, PropertyTotalfeeBean::class.java)
            if (null != totalFee.data) {
                total_tv.text = "${totalFee.data!!.total_fee}元"
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_payment_center

}
