/*
 * Shows each text bean's name in one text view, with its alignment chosen by textStyle at bind
 * time.
 */
package com.zenlaria.tenement.adapter.homepager.payment.lift

import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.project.TextBean

class TextAdapter : BaseQuickAdapter<TextBean, BaseViewHolder>(R.layout.item_text_layout) {

    /**
     * 0 keeps the text start-aligned; any other value centers it. A change reaches only rows bound
     * afterwards.
     */
    var textStyle = 0

    override fun convert(helper: BaseViewHolder?, item: TextBean?) {

        val itemTextTv = helper!!.getView<TextView>(R.id.item_text_tv)
        if (textStyle != 0){
            itemTextTv.gravity = Gravity.CENTER
        }else{
            itemTextTv.gravity = Gravity.START
        }

        itemTextTv.text = item!!.name
    }
}
