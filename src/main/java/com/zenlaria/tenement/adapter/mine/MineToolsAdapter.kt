/*
 * Shows one tool entry per row of item_mine_tools_layout, taking the icon, name and divider
 * visibility from an AllMyToolsBean.
 */
package com.zenlaria.tenement.adapter.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.tools.AllMyToolsBean

class MineToolsAdapter : BaseQuickAdapter<AllMyToolsBean, BaseViewHolder>(R.layout.item_mine_tools_layout) {

    override fun convert(helper: BaseViewHolder?, item: AllMyToolsBean?) {
        val toolsIconIv = helper!!.getView<ImageView>(R.id.tools_icon_iv)
        val toolsNameTv = helper.getView<TextView>(R.id.tools_name_tv)
        val mineToolBottomView = helper.getView<View>(R.id.mine_tool_bottom_view)

        // drawable is used as a resource id, and viewStatus goes straight to setVisibility, so it
        // has to be View.VISIBLE, INVISIBLE or GONE.
        toolsIconIv.setImageResource(item!!.drawable)
        toolsNameTv.text = item.toolName
        mineToolBottomView.visibility = item.viewStatus
    }
}
