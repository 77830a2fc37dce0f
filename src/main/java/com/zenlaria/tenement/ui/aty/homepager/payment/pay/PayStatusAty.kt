/*
 * Shows the payment details for the order held in TransmitDataUtils and offers two ways to leave.
 * One returns to MainActivity; the other opens the payment records list. onCreate fills four
 * labelled rows from the shared order and registers this activity as the click listener for both
 * buttons. initializeData and requestData are empty, so the screen makes no request of its own.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.pay

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brasaria.frame.AppManager
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.MainActivity
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.text.TextStyle

class PayStatusAty : BaseAty(), View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_pay_status
    }

    override fun initializeData() {

    }

    /**
     * back_index_tv asks AppManager to kill every activity except MainActivity. pay_finish_tv
     * starts PaymentRecordsAty with recordsType 1 in the bundle.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.back_index_tv -> {
                AppManager.getInstance().killOtherActivity(MainActivity::class.java)
            }
            R.id.pay_finish_tv -> {
                // resetBundle is called before putInt, so recordsType is added to the bundle after
                // the reset.
                resetBundle()
                bundle.putInt("recordsType", 1)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)

        var center_tv1: TextView = findViewById(R.id.center_tv1)
        center_tv1.text = "支付详情"

        // This is the same shared order that TempParkCostStatusAyu reads, so it must be stored
        // before this screen starts.
        var tempOrderPayBean = TransmitDataUtils.getInstance().tempOrderPayBean

        var pay_order_sn_tv: TextView = findViewById(R.id.pay_order_sn_tv)
        pay_order_sn_tv.text = "支付编号: " + tempOrderPayBean.order_num
        var pay_order_money_tv: TextView = findViewById(R.id.pay_order_money_tv)
        pay_order_money_tv.text = "订单金额: ￥" + tempOrderPayBean.costPrice
        var pay_date_tv: TextView = findViewById(R.id.pay_date_tv)
        pay_date_tv.text = "缴费日期: " + tempOrderPayBean.costData
        var pay_plat_tv: TextView = findViewById(R.id.pay_plat_tv)
        pay_plat_tv.text = "支付方式: " + tempOrderPayBean.pauType


        // Most rows are passed the space after the label. The money row is passed "￥" instead,
        // because its amount follows that symbol.
        TextStyle.setTextOtherColor(pay_order_sn_tv, " ", R.color.text_black)
        TextStyle.setTextOtherColor(pay_order_money_tv, "￥", R.color.text_black)
        TextStyle.setTextOtherColor(pay_date_tv, " ", R.color.text_black)
        TextStyle.setTextOtherColor(pay_plat_tv, " ", R.color.text_black)

        var back_index_tv: Button = findViewById(R.id.back_index_tv)
        back_index_tv.setOnClickListener(this)
        var pay_finish_tv: Button = findViewById(R.id.pay_finish_tv)
        pay_finish_tv.setOnClickListener(this)
    }

    override fun requestData() {

    }
}
