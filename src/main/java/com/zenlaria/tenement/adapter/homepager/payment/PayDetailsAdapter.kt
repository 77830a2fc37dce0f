/*
 * Supplies one item_pay_details_layout row per string; convert binds nothing, so each row shows
 * the layout's inflated content.
 */
package com.zenlaria.tenement.adapter.homepager.payment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R

class PayDetailsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_details_layout) {
    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}
