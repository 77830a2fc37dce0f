/*
 * Shows at most ten common tools, and the last shown cell becomes a fixed more entry.
 */
package com.zenlaria.tenement.adapter.homepager

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.tools.AllMyToolsBean

/**
 *
 * @ClassName CommonToolsAdapter
 */

class CommonToolsAdapter : BaseQuickAdapter<AllMyToolsBean, BaseViewHolder>(R.layout.item_common_tools_rv) {


    /**
     * Caps the count at ten: 4 items give 4 cells, and 15 items give 10, so the rest are never
     * bound.
     */
    override fun getItemCount(): Int {
        return if (data.size <= 10) {
            data.size
        } else {
            10
        }
    }

    override fun convert(helper: BaseViewHolder?, item: AllMyToolsBean?) {

        val itemIv = helper!!.getView<ImageView>(R.id.tools_logo_iv)
        val nameTv = helper.getView<TextView>(R.id.tools_name_tv)

        // The index comes from indexOf on the full data. When it equals itemCount minus one, the
        // cell shows the more icon and label in place of the tool, so with 4 items the fourth tool
        // is not shown.
        val index = mData.indexOf(item)
        if (index == itemCount - 1) {
            itemIv.setImageResource(R.drawable.ic_tools_more)
            nameTv.text = "更多"
        } else {
            nameTv.text = item!!.title
            GlideUtils.urlCenterCrop(item.image, DensityUtil.dip2px(mContext, 32f), DensityUtil.dip2px(mContext, 32f), itemIv)
        }
    }
}
