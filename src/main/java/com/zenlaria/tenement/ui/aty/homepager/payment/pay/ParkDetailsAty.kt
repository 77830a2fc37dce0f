/*
 * Shows the details of one parking payment record, which is either a renewal or a temporary
 * parking payment. initializeData reads the record type and id from the intent and sets the title
 * and the left-column labels. requestData passes the type and id to ParkPst.recordDetail. The
 * result arrives in onResultSuccess, which picks a parser by which detail endpoint the URL
 * contains and fills the right column. Each line in the right column must match, in order, a label
 * line set in initializeData.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.pay

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.payment.park.MonthRecordsBean
import com.zenlaria.tenement.bean.homepager.payment.park.TempRecordsBean
import com.zenlaria.tenement.http.presenter.ParkPst
import com.zenlaria.tenement.ui.base.BaseAty

class ParkDetailsAty : BaseAty() {

    /**
     * Created in initializeData and first used in requestData, so initializeData must run before
     * requestData.
     */
    private lateinit var parkPst: ParkPst
    private var recordsType: Int = 0
    private var id_2: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_park_details
    }

    @SuppressLint("SetTextI18n")
    override fun initializeData() {
        parkPst = ParkPst(this)
        // When the extra is absent, the type defaults to 3 and the renewal labels are shown.
        recordsType = intent.getIntExtra("recordsType", 3)
        id_2 = intent.getIntExtra("id", 0)
        // Type 3 gets the title and four labels for the renewal layout. Any other value, such as
        // 1, gets the temporary-parking layout. onResultSuccess chooses by URL, not by this type,
        // so labels and values agree only while recordDetail picks its endpoint from the same
        // type.
        if (3 == recordsType) {
            var left_tv: TextView = findViewById(R.id.left_tv)
            left_tv.text = "订单编号：\n缴费时间：\n停车场：\n续费月数："
            var center_tv1: TextView = findViewById(R.id.center_tv1)
            center_tv1.text = "续费详情"
        } else {
            var center_tv1: TextView = findViewById(R.id.center_tv1)
            center_tv1.text = "缴费详情"
            var left_tv: TextView = findViewById(R.id.left_tv)
            left_tv.text = "订单编号：\n缴费时间：\n停车时长：\n停车场："
        }
    }

    override fun requestData() {
        // The response is handled asynchronously in onResultSuccess.
        parkPst.recordDetail(id_2, recordsType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // The URL is matched by substring. A URL that matches neither endpoint leaves the screen
        // as it was after the superclass call.
        if (url.contains("parking/tempRecordDetail")) {
            var tempRecordsBean = GsonUtil.gsonToBean(json, TempRecordsBean::class.java)
            var car_code_tv: TextView = findViewById(R.id.car_code_tv)
            car_code_tv.text = "临停车辆" + tempRecordsBean.data.car_code
            var amount_tv: TextView = findViewById(R.id.amount_tv)
            amount_tv.text = tempRecordsBean.data.amount
            var right_tv: TextView = findViewById(R.id.right_tv)
            // Four values joined by newlines (order number, pay time, res_time, pid), one per
            // label line in left_tv.
            right_tv.text = tempRecordsBean.data.order_num + "\n" +
                    tempRecordsBean.data.pay_time + "\n" +
                    tempRecordsBean.data.res_time + "\n" +
                    tempRecordsBean.data.pid
            // An is_billing of 0 shows can_billing_tv; any other value, such as 1, hides it and
            // frees its space.
            if (tempRecordsBean.data.is_billing == 0) {
                var can_billing_tv: TextView = findViewById(R.id.can_billing_tv)
                can_billing_tv.visibility = View.VISIBLE
            } else {
                var can_billing_tv: TextView = findViewById(R.id.can_billing_tv)
                can_billing_tv.visibility = View.GONE
            }
        } else if (url.contains("parking/monthRecordDetail")) {
            var monthRecordsBean = GsonUtil.gsonToBean(json, MonthRecordsBean::class.java)
            var car_code_tv: TextView = findViewById(R.id.car_code_tv)
            car_code_tv.text = "月租车辆" + monthRecordsBean.data.car_code
            var amount_tv: TextView = findViewById(R.id.amount_tv)
            amount_tv.text = monthRecordsBean.data.amount
            var right_tv: TextView = findViewById(R.id.right_tv)
            // In this branch pid is third and month is fourth with a unit suffix, so 6 shows as
            // "6" plus the suffix. This order follows the type-3 labels, while the temporary
            // branch puts res_time third.
            right_tv.text = monthRecordsBean.data.order_num + "\n" +
                    monthRecordsBean.data.pay_time + "\n" +
                    monthRecordsBean.data.pid + "\n" +
                    monthRecordsBean.data.month + "个月"
            if (monthRecordsBean.data.is_billing == 0) {
                var can_billing_tv: TextView = findViewById(R.id.can_billing_tv)
                can_billing_tv.visibility = View.VISIBLE
            } else {
                var can_billing_tv: TextView = findViewById(R.id.can_billing_tv)
                can_billing_tv.visibility = View.GONE
            }
        }
    }
}
