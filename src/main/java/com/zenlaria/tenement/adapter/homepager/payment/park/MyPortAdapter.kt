/*
 * Binds no item data to parking-space rows; each bind only registers the delete icon, so taps
 * reach the adapter's child click listener.
 */
package com.zenlaria.tenement.adapter.homepager.payment.park

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R

//车位列表适配器
class MyPortAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_my_port_layout) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.addOnClickListener(R.id.item_delete_port_iv)
    }
}
