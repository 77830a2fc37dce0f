/*
 * Shows contributor service categories as a grid of icon plus title. Each icon is centre-cropped
 * into a square sized from 32dp.
 */
package com.zenlaria.tenement.adapter.newmodule.people

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverBean

class MyContributorsSeverAdapter : BaseQuickAdapter<ContributorsSeverBean.ClassifyBean, BaseViewHolder>(R.layout.item_my_tool_img_layout) {

    override fun convert(helper: BaseViewHolder?, item: ContributorsSeverBean.ClassifyBean?) {
        helper!!.run {
            val imgIv = getView<ImageView>(R.id.tool_item_iv)
            val titleTv = getView<TextView>(R.id.tool_item_tv)

            titleTv.text = item!!.title
            // Width and height are both 32dp converted to pixels using the adapter's mContext, so
            // the crop is square on every screen density.
            GlideUtils.urlCenterCrop(item.images,DensityUtil.dip2px(mContext,32f),DensityUtil.dip2px(mContext,32f), imgIv)
        }
    }
}
