/*
 * Shows a mixed list of MyToolsBean rows: type 1 rows are section titles and type 2 rows are tool
 * tiles with a name, an icon and an edit badge. The canEdit flag is set from outside and decides
 * whether badges show. The badge icon follows isMyTools, and taps on the badge reach the adapter's
 * child click listener.
 */
package com.zenlaria.tenement.adapter.homepager

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.tools.MyToolsBean

/**
 *
 * @ClassName AllToolsAdapter
 */

class AllToolsAdapter(list: List<MyToolsBean>) : BaseMultiItemQuickAdapter<MyToolsBean, BaseViewHolder>(list) {

    /**
     * Only read in convert, so rows already on screen change only after they are bound again.
     */
    var canEdit = false

    /**
     * Maps itemType values to layouts; an item whose type is neither 1 nor 2 has no layout
     * registered here.
     */
    init {
        addItemType(1, R.layout.item_tools_title_rv_layout)
        addItemType(2, R.layout.item_my_tool_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MyToolsBean?) {
        when (item!!.itemType) {
            1 -> {
                val titleTv = helper!!.getView<TextView>(R.id.tool_title_tv)
                titleTv.text = item.toolTitleBean.titleNam
            }
            2 -> {

                val logoImg = helper!!.getView<ImageView>(R.id.tool_item_iv)
                val itemlayout = helper.getView<LinearLayout>(R.id.tools_layout)
                val item_tv = helper.getView<TextView>(R.id.tool_item_tv)
                val toolsEditIv = helper.getView<ImageView>(R.id.tools_edit_iv)
                if (canEdit) {
                    toolsEditIv.visibility = View.VISIBLE
                } else {
                    toolsEditIv.visibility = View.GONE
                }
                // The badge image is set even while it is hidden, so it is already right when
                // canEdit turns on.
                if (item.toolItemBean.isMyTools) {
                    toolsEditIv.setImageResource(R.drawable.ic_tools_remove)
                } else {
                    toolsEditIv.setImageResource(R.drawable.ic_tools_add)
                }
                item_tv.text = item.toolItemBean.toolsOriginalItemBean.title
                itemlayout.setBackgroundColor(Color.WHITE)
                // Icons load center-cropped at 32 dp converted to pixels, for example 64 px at
                // density 2.0.
                GlideUtils.urlCenterCrop(item.toolItemBean.toolsOriginalItemBean.image, DensityUtil.dip2px(mContext, 32f), DensityUtil.dip2px(mContext, 32f), logoImg)
                helper.addOnClickListener(R.id.tools_edit_iv)
            }
        }
    }
}
