/*
 * Shows renewal details taken from the tempOrderPayBean in the TransmitDataUtils singleton, so a
 * bean must be stored there before this screen opens.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.park

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.data.TransmitDataUtils

/**
 * 续费详情
 */
class RenewDetailsAty : BaseAty() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_renew_details
    }

    override fun initializeData() {
    }

    override fun requestData() {

    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.aty_renew_details_bar)
        findViewById<TextView>(R.id.center_tv1).text = "续费详情"
        val instance = TransmitDataUtils.getInstance()
        val tempOrderPayBean = instance.tempOrderPayBean
        // order_num, costData, parkNam and monthParkNum fill four lines of one TextView, with 个月
        // appended to the month count.
        findViewById<TextView>(R.id.renew_right_tv).text = "${tempOrderPayBean.order_num}\n${tempOrderPayBean.costData}\n${tempOrderPayBean.parkNam}\n${tempOrderPayBean.monthParkNum}个月"
    }
}
