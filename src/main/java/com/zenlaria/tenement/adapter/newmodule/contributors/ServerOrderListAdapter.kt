/*
 * Fills one order card per ServeicOrderListBean with the order number, status text, service image,
 * title, unit price, specification, quantity and total. The server flags cancel_btn and pay_btn
 * decide which action buttons appear. Taps on those buttons go to the adapter's child-click
 * listener, so the screen that owns the list does the cancelling or paying.
 */
package com.zenlaria.tenement.adapter.newmodule.contributors

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.ServeicOrderListBean

class ServerOrderListAdapter : BaseQuickAdapter<ServeicOrderListBean, BaseViewHolder>(R.layout.adapter_serveic_order_list_layout) {

    override fun convert(helper: BaseViewHolder?, item: ServeicOrderListBean?) {
        val textView1 = helper!!.getView<TextView>(R.id.order_num)
        val textView2 = helper.getView<TextView>(R.id.status)
        val imageView = helper.getView<ImageView>(R.id.product_iv)
        val textView3 = helper.getView<TextView>(R.id.product_tv)
        val textView4 = helper.getView<TextView>(R.id.service_price)
        val textView5 = helper.getView<TextView>(R.id.specification)
        val textView6 = helper.getView<TextView>(R.id.service_num)
        val textView7 = helper.getView<TextView>(R.id.amount_price)
        val lien2 = helper.getView<View>(R.id.lien_2)
        val textView8 = helper.getView<TextView>(R.id.cancel_btn)
        val textView9 = helper.getView<TextView>(R.id.pay_btn)
        textView1.text = "订单号：" + item!!.order_num
        textView2.text = item.status_str
        GlideUtils.urlFitCenter(item.service_image, 480, 800, imageView)
        textView3.text = item.service_title
        textView4.text = "¥" + item.service_price
        textView5.text = item.specification
        // TextUtils.isEmpty is true for both null and "", and INVISIBLE rather than GONE keeps the
        // specification's space in the layout when it has no text.
        textView5.visibility = if (TextUtils.isEmpty(item.specification)) View.INVISIBLE else View.VISIBLE

        textView6.text = "x " + item.service_num
        textView7.text = "合计：" + item.amount
        // A flag counts as set only when it equals 1, and the divider shows when either button
        // does; for example, cancel_btn 1 and pay_btn 0 shows the divider and only the cancel
        // button.
        lien2.visibility = if (1 == item.cancel_btn || 1 == item.pay_btn) View.VISIBLE else View.GONE
        textView8.visibility = if (1 == item.cancel_btn) View.VISIBLE else View.GONE
        textView9.visibility = if (1 == item.pay_btn) View.VISIBLE else View.GONE

        helper.addOnClickListener(R.id.cancel_btn)
        helper.addOnClickListener(R.id.pay_btn)
    }
}
