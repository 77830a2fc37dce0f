/*
 * Binds one placed order per row: its image, order number, product, spec, quantity, total, status
 * label and two action buttons. The status code decides both the label, through setStatus, and
 * which buttons show. The cancel and pay views are registered as child-click targets, so the
 * adapter's child-click listener handles their taps.
 */
package com.zenlaria.tenement.adapter.newmodule.integral

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.integral.HopPlaceOrderListBean

class ShopOrderListAdapter : BaseQuickAdapter<HopPlaceOrderListBean, BaseViewHolder>(R.layout.adapter_shop_place_order_list_layout){

    override fun convert(helper: BaseViewHolder?, item: HopPlaceOrderListBean?) {
        helper!!.run {
            val orderTv = getView<TextView>(R.id.order_tv)
            val statusTv = getView<TextView>(R.id.status)
            val entryIv = getView<ImageView>(R.id.entry_iv)
            val productTv = getView<TextView>(R.id.product_tv)
            val specificationsTv = getView<TextView>(R.id.specifications_tv)
            val newPriceNumTv = getView<TextView>(R.id.new_price_num_tv)
            val allNewPriceNumTv = getView<TextView>(R.id.all_new_price_num_tv)
            val newPriceTitleTv = getView<TextView>(R.id.new_price_title_tv)
            val cancelTv = getView<TextView>(R.id.cancel_tv)
            val payTv = getView<TextView>(R.id.pay_tv)

            // Both buttons are registered on every bind, even when the status hides them.
            addOnClickListener(R.id.cancel_tv)
            addOnClickListener(R.id.pay_tv)
            item!!.let {
                // Loads the order image with fit-centre scaling through the project's Glide
                // helper.
                GlideUtils.urlFitCenter(it.image, 480, 800, entryIv)
                orderTv.text = if (TextUtils.isEmpty(it.order_num)) "" else "订单号" + it.order_num
                statusTv.text = setStatus(it.status)
                productTv.text = if (TextUtils.isEmpty(it.shop_name)) "" else it.shop_name
                specificationsTv.text = if (TextUtils.isEmpty(it.gauge_name)) "" else "规格：" + it.gauge_name
                // A zero or negative buy_count leaves the quantity blank, and 3 gives "x 3".
                newPriceNumTv.text = if (it.buy_count <= 0) "" else "x " + it.buy_count
                // A positive order_integral shows the points in the second total view and adds the
                // cash amount only if it is above zero. For example, 200 points with amount 15
                // gives "200 ¥ 15", and with amount 0 gives "200".
                if (it.order_integral > 0) {
                    allNewPriceNumTv.visibility = View.VISIBLE
                    newPriceTitleTv.text = "合计："
                    allNewPriceNumTv.text = "" + it.order_integral + if (it.amount <= 0) "" else " ¥ " + it.amount

                } else {
                    // INVISIBLE keeps the view's space in the layout, and the cash total moves
                    // into the title text.
                    allNewPriceNumTv.visibility = View.INVISIBLE
                    newPriceTitleTv.text = "合计：¥ " + it.amount
                }
                // Status 1 shows both buttons, 2 shows only pay, and 3 or 4 hide both. Any other
                // status leaves the visibility and text that the recycled holder last had.
                when(it.status){
                    1 -> {
                        cancelTv.visibility = View.VISIBLE
                        payTv.visibility = View.VISIBLE
                        payTv.text = "催促发货"
                    }
                    2 -> {
                        cancelTv.visibility = View.GONE
                        payTv.visibility = View.VISIBLE
                        payTv.text = "确认收货"
                    }
                     3,4 -> {
                        cancelTv.visibility = View.GONE
                        payTv.visibility = View.GONE
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Returns the label for statuses 1 to 4, and an empty string for any other code.
     */
    fun setStatus(status : Int) : String {
        var str = ""
        when(status){
            1 -> str = "待发货"
            2 -> str = "待收货"
            3 -> str = "已完成"
            4 -> str = "已取消"
        }
        return str
    }

}
