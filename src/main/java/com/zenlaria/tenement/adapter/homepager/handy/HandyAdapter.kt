/*
 * Binds ConvenientListItemBean entries into rows of item_handy_rv_layout. Each row shows an image
 * sized to the screen width minus 24dp, a combined "classify | title" heading styled by TextStyle,
 * and an address line.
 */
package com.zenlaria.tenement.adapter.homepager.handy

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.handy.ConvenientListItemBean
import com.zenlaria.tenement.utils.text.TextStyle

class HandyAdapter : BaseQuickAdapter<ConvenientListItemBean, BaseViewHolder>(R.layout.item_handy_rv_layout){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: ConvenientListItemBean?) {
        val handyTitleTv = helper!!.getView<TextView>(R.id.handy_title_tv)
        val handyIv = helper.getView<ImageView>(R.id.handy_iv)
        val handyAddressTe = helper.getView<TextView>(R.id.handy_address_te)
        // Width is displayWidth minus 24dp. Height keeps a 560:1380 ratio, and it multiplies
        // before dividing so integer division loses little. For example, 1080 - 72 = 1008 gives
        // 1008 * 560 / 1380 = 409.
        GlideUtils.urlCenterCrop(item!!.image, Settings.displayWidth - DensityUtil.dip2px(mContext, 24f),
                                    (Settings.displayWidth - DensityUtil.dip2px(mContext, 24f))*560/1380, handyIv)
        handyTitleTv.text = item.classify + " | " + item.title
        handyAddressTe.text = "地址：" +item.address
        // Called only after the heading text is set, with the same "| " separator that the heading
        // inserts.
        TextStyle.sethandyText(handyTitleTv, "| ", R.color.text_black)
    }

}
