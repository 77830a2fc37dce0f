/*
 * Shows each ActivityBean image in a frame sized from the screen width, loaded center-cropped at
 * that size.
 */
package com.zenlaria.tenement.adapter.homepager

import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.index.home.ActivityBean

class CommunityAdapter : BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_community_rv_layout) {

    /**
     * Computed once per adapter. The width is two thirds of Settings.displayWidth and the height
     * keeps a 500:172 ratio with integer division, for example 1080 gives 720 by 247.
     */
    private var w = Settings.displayWidth * 2 / 3
    private var h = w * 172 / 500
    override fun convert(helper: BaseViewHolder?, item: ActivityBean?) {
        val img = helper!!.getView<ImageView>(R.id.app_image_iv)
        val layout = helper.getView<FrameLayout>(R.id.img_layout)
        val layoutParams = layout.layoutParams
        layoutParams.width = w
        layoutParams.height = h
        layout.layoutParams = layoutParams
        GlideUtils.urlCenterCrop(item!!.image, w, h, img)
    }
}
