/*
 * Lists saved addresses, showing a masked phone number beside the user name, the address text and
 * a default badge. Edit, delete and the row area with id onitemclick are registered as child click
 * targets, so taps on them reach the adapter's item-child click listener.
 */
package com.zenlaria.tenement.adapter.mine

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.AddressIndexBean

class AddressAdapter : BaseQuickAdapter<AddressIndexBean, BaseViewHolder>(R.layout.item_my_address_layout) {

    override fun convert(helper: BaseViewHolder?, item: AddressIndexBean?) {
        val phoneTv = helper!!.getView<TextView>(R.id.name_phone_tv)
        val addressTv = helper.getView<TextView>(R.id.address_info_tv)
        val defaultTv = helper.getView<TextView>(R.id.default_tv)
        helper.addOnClickListener(R.id.address_edit_iv)
        helper.addOnClickListener(R.id.address_delete_iv)
        helper.addOnClickListener(R.id.onitemclick)
        // Mask the middle digits; needs at least 7 characters for the substrings below
        if (!TextUtils.isEmpty(item!!.mobile) && item.mobile.length >= 7) {
            // Keeps the first three characters and everything from index 7 on, so 12345678901
            // becomes 123****8901.
            val phone = item.mobile.substring(0, 3) + "****" + item.mobile.substring(7, item.mobile.length)
            phoneTv.text = item.username + "   " + phone
        }
        addressTv.text = item.address
        // TextUtils.equals returns false for a null value, so the badge stays hidden unless the
        // flag is exactly "1".
        if (TextUtils.equals("1", item.is_default)) {
            defaultTv.visibility = View.VISIBLE
        } else {
            defaultTv.visibility = View.GONE
        }
    }
}
