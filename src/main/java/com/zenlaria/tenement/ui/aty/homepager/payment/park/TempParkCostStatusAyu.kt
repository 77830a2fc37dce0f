/*
 * Shows the confirmation screen for a finished temporary parking payment. It fills five labelled
 * rows from the order held in TransmitDataUtils and closes when the finish button is tapped. All
 * view setup runs in onCreate after super.onCreate, so it relies on the layout from getLayoutResId
 * already being set. initializeData and requestData are empty, so this screen sends no request and
 * shows only what was stored before it opened.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.park

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.text.TextStyle

class TempParkCostStatusAyu : BaseAty(), View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_temp_park_cost_status
    }

    override fun initializeData() {

    }

    /**
     * Only cost_finish_tv is registered with this listener, so finish() closes just this screen.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.cost_finish_tv -> {
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)

        var center_tv1: TextView = findViewById(R.id.center_tv1)
        center_tv1.text = "缴费成功"

        // The order comes from a shared singleton, not from the intent, so the screen shows
        // whichever order was stored last.
        var tempOrderPayBean = TransmitDataUtils.getInstance().tempOrderPayBean

        var tv1: TextView = findViewById(R.id.tv1)
        var tv2: TextView = findViewById(R.id.tv2)
        var tv3: TextView = findViewById(R.id.tv3)
        var tv4: TextView = findViewById(R.id.tv4)
        var tv5: TextView = findViewById(R.id.tv5)
        // Each row joins a fixed label ending in ":" with one field of the order.
        tv1.text = "订单编号:" + tempOrderPayBean.order_num
        tv2.text = "缴费日期:" + tempOrderPayBean.costData
        tv3.text = "车牌号:" + tempOrderPayBean.car_num
        tv4.text = "停车场:" + tempOrderPayBean.parkNam
        tv5.text = "停车场费用:" + tempOrderPayBean.costPrice

        // Every label above contains ":", so each row is passed that same separator along with
        // text_black.
        TextStyle.setTextOtherColor(tv1, ":", R.color.text_black)
        TextStyle.setTextOtherColor(tv2, ":", R.color.text_black)
        TextStyle.setTextOtherColor(tv3, ":", R.color.text_black)
        TextStyle.setTextOtherColor(tv4, ":", R.color.text_black)
        TextStyle.setTextOtherColor(tv5, ":", R.color.text_black)


        var cost_tips_tv: TextView = findViewById(R.id.cost_tips_tv)
        TextStyle.setCostTipsColor(cost_tips_tv)

        var cost_finish_tv: Button = findViewById(R.id.cost_finish_tv)
        cost_finish_tv.setOnClickListener(this)
    }

    override fun requestData() {
    }
}
