/*
 * Binds each bill entry to a row with its name and amount; the amount is set as text exactly as
 * the bean holds it.
 */
package com.zenlaria.tenement.adapter.homepager.payment.lift

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.payment.life.BillListBean

class PaymentDetailsAdapter : BaseQuickAdapter<BillListBean, BaseViewHolder>(R.layout.item_payment_details_layout) {

    /**
     * Both helper and item are forced non-null, so a null here throws.
     */
    override fun convert(helper: BaseViewHolder?, item: BillListBean?) {
        val dataTv = helper!!.getView<TextView>(R.id.data_tv)
        val dataMoneyTv = helper.getView<TextView>(R.id.data_money_tv)
        dataTv.text = item!!.bill_name
        dataMoneyTv.text = item.bill_amount

    }
}
