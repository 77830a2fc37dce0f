/*
 * Shows one points-mall order in detail and lets the user act on it. initializeData reads the
 * order id from the launching intent, requestData asks IntegralShopPst for the detail, and
 * onComplete passes the returned MallsOrderDetailBean to setVauleData, which fills the views.
 * setStatus stores the order status as the tag of pay_btn, so onClick can choose which presenter
 * call that button makes. Replies to cancel, urge and acceptance arrive in onResultSuccess, and
 * only acceptance requests the detail again.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.integral.MallsOrderDetailBean
import com.zenlaria.tenement.http.presenter.IntegralShopPst
import com.zenlaria.tenement.ui.base.BaseAty

class ShopPlaceOrderDetailActivity : BaseAty(), View.OnClickListener {
    /**
     * Read from the "orderId" extra. It stays 0 when the extra is absent, and that 0 is still
     * passed to every presenter call.
     */
    private var orderId = 0
    /**
     * Created in initializeData. requestData and onClick both depend on it, so they must not run
     * before that.
     */
    private lateinit var mShopPst: IntegralShopPst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        val centerTv: TextView = findViewById(R.id.center_tv1)
        centerTv.text = "订单详情"
        findViewById<TextView>(R.id.cancel_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.pay_btn).setOnClickListener(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_shop_place_order_detail_layout
    }

    override fun initializeData() {
        mShopPst = IntegralShopPst(this)
        orderId = intent.getIntExtra("orderId", 0)
    }

    override fun requestData() {
        // Also called after acceptance succeeds. The reply is handled in onComplete, not here.
        mShopPst.mallsOrderDetail(orderId)
    }


    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.cancel_btn -> {
                mShopPst.mallsCancel(orderId)
            }
            R.id.pay_btn -> {
                // the tag holds the order status set in setStatus
                when (v.tag as Int) {
                    // Status 1 urges shipping and 2 confirms receipt. Any other status does
                    // nothing here. The tag is set only by setStatus, so the detail must have
                    // loaded before this branch runs.
                    1 -> {
                        mShopPst.mallsUrged(orderId)
                    }
                    2 -> {
                        mShopPst.mallsAccePtance(orderId)
                    }
                }
            }
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Responses are told apart by URL substring. Only the order-detail reply is bound to the
        // views; other URLs get just the base class handling.
        if (url!!.contains("Malls/orderDetail")) {
            (obj as MallsOrderDetailBean).run {
                setVauleData(this)
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        when {
            // Cancel and urge only show a message. The screen keeps the old status and buttons
            // until the detail is requested again.
            url.contains("Malls/cancel") -> {
                showErrorTips("取消订单成功")
            }
            url.contains("Malls/urged") -> {
                showErrorTips("催促成功,我们将尽快发货")
            }
            url.contains("Malls/acceptance") -> {
                // Requesting the detail again makes setStatus run with the new status, which
                // rebuilds the bottom bar.
                requestData()
                showErrorTips("确认收货成功,")
            }
        }
    }


    private fun setVauleData(mBean: MallsOrderDetailBean) {
        // The header and time rows are filled only when both title and order_info are present.
        // Otherwise those views keep whatever text they had.
        if (mBean.title != null && mBean.order_info != null) {
            findViewById<TextView>(R.id.order_num).text =
                    if (TextUtils.isEmpty(mBean.title.order_num)) "" else "订单号：" + mBean.title.order_num
            findViewById<TextView>(R.id.orderNmOne).text =
                    if (TextUtils.isEmpty(mBean.title.order_num)) "" else "" + mBean.title.order_num
            findViewById<TextView>(R.id.status_str).text =
                    setStatus(mBean.title.status)
            findViewById<TextView>(R.id.reserveTime).text =
                    if (TextUtils.isEmpty(mBean.order_info.buy_time)) "" else mBean.order_info.buy_time
            findViewById<TextView>(R.id.createTime).text =
                    if (TextUtils.isEmpty(mBean.order_info.pay_time)) "" else mBean.order_info.pay_time
            // The delivery-time row is hidden when no delivery time is given.
            findViewById<LinearLayout>(R.id.serviceTime_LL).visibility = if (TextUtils.isEmpty(mBean.order_info.delivery_time)) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.serviceTime).text =
                    if (TextUtils.isEmpty(mBean.order_info.delivery_time)) "" else mBean.order_info.delivery_time
            // The shared completeTime row shows closed_time with the receipt-time label when it
            // exists, otherwise cancel_time with the cancel-time label, otherwise it is hidden.
            // closed_time wins when both are set.
            when {
                !TextUtils.isEmpty(mBean.order_info.closed_time) -> {
                    findViewById<LinearLayout>(R.id.completeTime_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.completeTime).text =
                            if (TextUtils.isEmpty(mBean.order_info.closed_time)) "" else mBean.order_info.closed_time
                    findViewById<TextView>(R.id.completeTime_Tv).text =
                            "收货时间:"
                }
                !TextUtils.isEmpty(mBean.order_info.cancel_time) -> {
                    findViewById<TextView>(R.id.completeTime).text =
                            if (TextUtils.isEmpty(mBean.order_info.cancel_time)) "" else mBean.order_info.cancel_time
                    findViewById<LinearLayout>(R.id.completeTime_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.completeTime_Tv).text =
                            "取消时间:"
                }
                else -> {
                    findViewById<LinearLayout>(R.id.completeTime_ll).visibility = View.GONE
                }
            }
        }
        findViewById<TextView>(R.id.phone).text =
                mBean.addres.consignee + "   " + mBean.addres.consignee_phone
        // Without shop_info, the image, product, price and note views are left unchanged.
        mBean.shop_info ?: return
        mBean.shop_info.run {
            GlideUtils.urlFitCenter(image, 480, 800, findViewById(R.id.pic_iv))
        }
        findViewById<TextView>(R.id.product_tv).text = mBean.shop_info.shop_name
        findViewById<TextView>(R.id.gauge_name).text = "规格：" + mBean.shop_info.gauge_name
        findViewById<TextView>(R.id.buy_count).text = "x " + mBean.shop_info.buy_count
        // For a points order, order_integral 200 with amount 15 gives "200 ¥ 15" in both
        // amountOne_price and amountH_price. With amount 0, both show just "200". Orders without
        // points hide those two views and show only the cash amount.
        if (mBean.shop_info.order_integral > 0) {
            findViewById<TextView>(R.id.amount_price).text = "合计："
            findViewById<TextView>(R.id.amountTwo_price).text =
                    ""
            findViewById<TextView>(R.id.amountOne_price).let {
                it.visibility = View.VISIBLE
                it.text = "" + mBean.shop_info.order_integral + if (mBean.shop_info.amount <= 0) "" else " ¥ " + mBean.shop_info.amount
            }
            findViewById<TextView>(R.id.amountH_price).text = "" + mBean.shop_info.order_integral + if (mBean.shop_info.amount <= 0) "" else " ¥ " + mBean.shop_info.amount
        } else {
            findViewById<TextView>(R.id.amountOne_price).visibility = View.GONE
            findViewById<TextView>(R.id.amountH_price).visibility = View.GONE
            findViewById<TextView>(R.id.amount_price).text = "¥ " + mBean.shop_info.amount
            findViewById<TextView>(R.id.amountTwo_price).text = "合计：¥ " + mBean.shop_info.amount
        }
        findViewById<TextView>(R.id.note).text =
                if (TextUtils.isEmpty(mBean.shop_info.note)) "" else mBean.shop_info.note
    }

    /**
     * Returns the status label for status_str and, as a side effect, configures the bottom bar.
     * Statuses outside 1 to 4 return an empty string and leave visibility as it was.
     */
    fun setStatus(status: Int): String {
        var statusStr = ""
        // The tag is written before the switch, so onClick reads the same status this call
        // displayed.
        findViewById<TextView>(R.id.pay_btn).tag = status
        when (status) {
            1 -> {
                statusStr = "催促发货"
                findViewById<TextView>(R.id.cancel_btn).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.bottom_ll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pay_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pay_btn).text = "催促发货"
            }
            2 -> {
                statusStr = "确认收货"
                findViewById<TextView>(R.id.cancel_btn).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bottom_ll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pay_btn).text = "确认收货"
            }
            // Finished and cancelled orders hide the whole bottom bar, so neither button can be
            // pressed.
            3 -> {
                statusStr = "已完成"
                findViewById<LinearLayout>(R.id.bottom_ll).visibility = View.GONE
            }
            4 -> {
                statusStr = "已取消"
                findViewById<LinearLayout>(R.id.bottom_ll).visibility = View.GONE
            }
        }
        return statusStr
    }
}
