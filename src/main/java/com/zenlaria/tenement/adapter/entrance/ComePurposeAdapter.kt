/*
 * Binds each ComePurposeBean to a single TextView that shows its comeName, styled by its isSelect
 * flag.
 */
package com.zenlaria.tenement.adapter.entrance

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.entrance.ComePurposeBean

/**
 *
 * @ClassName ComePurposeAdapter
 */

class ComePurposeAdapter : BaseQuickAdapter<ComePurposeBean, BaseViewHolder>(R.layout.item_come_purpose_layout) {


    override fun convert(helper: BaseViewHolder?, item: ComePurposeBean?) {
        val purposeTv = helper!!.getView<TextView>(R.id.item_come_purpose_tv)
        purposeTv.text = item!!.comeName

        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous item's selected look.
        if (item.isSelect) {
            purposeTv.setBackgroundResource(R.drawable.shape_come_purpose_2)
            purposeTv.setTextColor(Color.WHITE)
        } else {
            purposeTv.setBackgroundResource(R.drawable.shape_come_purpose_1)
            purposeTv.setTextColor(Color.parseColor("#6B6564"))
        }

    }
}
