/*
 * Binds String items to a video row layout, looking up its picture and title views and restyling
 * the title text.
 */
package com.zenlaria.tenement.adapter.homepager

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.utils.text.TextStyle

/**
 *
 * @ClassName SecurityMaxAdapter
 */

class SecurityMaxAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_security_max_video_layout) {
    override fun convert(helper: BaseViewHolder?, item: String?) {

        val picTv = helper!!.getView<ImageView>(R.id.item_video_pic_iv)
        val titleTv = helper.getView<TextView>(R.id.item_video_title_tv)

        // Restyles the title through TextStyle, passing a newline separator, a 0.8 relative size
        // and the hind_text_color resource.
        TextStyle.setTextRelativeSize(titleTv,"\n",0.8f,R.color.hind_text_color)

    }
}
