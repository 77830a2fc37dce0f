/*
 * Renders each payment entry as one TextView with a background resource, left drawable and title,
 * adding the note as a smaller second line when it is present.
 */
package com.zenlaria.tenement.adapter.homepager.payment

import android.text.Html
import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.payment.PaymentIndexBean

class PaymentIndexAdapter : BaseQuickAdapter<PaymentIndexBean, BaseViewHolder>(R.layout.item_payment_index_layout) {
    override fun convert(helper: BaseViewHolder?, item: PaymentIndexBean?) {
        val payment = helper!!.getView<TextView>(R.id.park_payment_tv)
        payment.setBackgroundResource(item!!.bgRes)
        payment.text = item.paymentTitle
        // setCompoundDrawables draws with the drawable's existing bounds, so getDrawable must
        // return one with bounds already set or no icon shows.
        payment.setCompoundDrawables(item.getDrawable(mContext), null, null, null)

        // With title "Water" and note "Due", the HTML shows Water above a smaller Due; without a
        // note the plain title stays.
        if (TextUtils.isEmpty(item.note)) {
            payment.text = item.paymentTitle
        } else {
            payment.text = Html.fromHtml("<font>" + item.paymentTitle + "<br> <small>"
                    + item.note + "</small></font> ")
        }
    }
}
