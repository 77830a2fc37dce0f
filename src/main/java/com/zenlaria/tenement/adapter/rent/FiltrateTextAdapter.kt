/*
 * Shows each entry's name in a single text row.
 */
package com.zenlaria.tenement.adapter.rent

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.rent.FiltrateTextBean

class FiltrateTextAdapter : BaseQuickAdapter<FiltrateTextBean,BaseViewHolder>(R.layout.item_text_layout) {
    override fun convert(helper: BaseViewHolder?, item: FiltrateTextBean?) {
        val textTV : TextView = helper!!.getView(R.id.item_text_tv)
        textTV.text = item!!.name
    }

}
