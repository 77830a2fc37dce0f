/*
 * Binds each tool item into a row with its title and a 32dp center-cropped icon, plus a remove
 * badge whose visibility follows canEdit. Taps on that badge go to the adapter's child-click
 * listener.
 */
package com.zenlaria.tenement.adapter.homepager.vote

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.tools.ToolsOriginalItemBean

class AllMyToolsAdapter : BaseQuickAdapter<ToolsOriginalItemBean, BaseViewHolder>(R.layout.item_my_tool_layout) {
    /**
     * This is read only when a row is bound, so rows already on screen change only after they are
     * bound again.
     */
    var canEdit = false

    override fun convert(helper: BaseViewHolder?, item: ToolsOriginalItemBean?) {
        val icon = helper!!.getView<ImageView>(R.id.tool_item_iv)
        val toolLin = helper.getView<LinearLayout>(R.id.tools_layout)
        val title = helper.getView<TextView>(R.id.tool_item_tv)
        var editIcon = helper.getView<ImageView>(R.id.tools_edit_iv)
        editIcon.setImageResource(R.drawable.ic_tools_remove)
        // The badge is hidden first and shown only in edit mode, so a recycled row never keeps a
        // badge from an earlier item.
        editIcon.visibility = View.GONE
        if (canEdit) {
            editIcon.visibility = View.VISIBLE
        }
        title.text = item!!.title
        toolLin.setBackgroundColor(Color.WHITE)
        GlideUtils.urlCenterCrop(item.image, DensityUtil.dip2px(mContext, 32f), DensityUtil.dip2px(mContext, 32f), icon)
        helper.addOnClickListener(R.id.tools_edit_iv)
    }
}
