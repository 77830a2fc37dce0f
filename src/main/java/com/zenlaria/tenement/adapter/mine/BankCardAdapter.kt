/*
 * Paints each bank card row with a gradient built from the item's start and end colours. One
 * GradientUtils instance is created per adapter and reused for every row.
 */
package com.zenlaria.tenement.adapter.mine

import android.support.constraint.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.mine.BankCardBean
import com.zenlaria.tenement.utils.GradientUtils

class BankCardAdapter : BaseQuickAdapter<BankCardBean, BaseViewHolder>(R.layout.item_card_layout) {

    private val gradientUtils = GradientUtils()
    override fun convert(helper: BaseViewHolder?, item: BankCardBean?) {
        val layout = helper!!.getView<ConstraintLayout>(R.id.item_bank_layout)
        layout.setBackgroundDrawable(gradientUtils.getDrawable(mContext, item!!.startColor, item.endColor))
    }
}
