/*
 * Binds each repair record to a card with room, status, date and content. When the record has
 * images, it builds a nested three-column grid with its own AppImageAdapter sized from the screen
 * width. The location line is always hidden.
 */
package com.zenlaria.tenement.adapter.homepager.repairs

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.homepager.repairs.RepairsItemBean
import com.zenlaria.tenement.manager.FullyGridLayoutManager
import com.zenlaria.tenement.utils.text.TextStyle

/**
 * 我的维修列表适配器
 */
class MyRepairsAdapter : BaseQuickAdapter<RepairsItemBean, BaseViewHolder>(R.layout.item_my_repairs_layout) {

    override fun convert(helper: BaseViewHolder?, item: RepairsItemBean?) {

        val houseNameTv = helper!!.getView<TextView>(R.id.house_name_tv)
        val itemStatusTv = helper.getView<TextView>(R.id.item_status_tv)
        val itemDateTv = helper.getView<TextView>(R.id.item_date_tv)
        val itemLocTv = helper.getView<TextView>(R.id.item_loc_tv)
        val itemContextTv = helper.getView<TextView>(R.id.item_context_tv)
        val itemPicRv = helper.getView<RecyclerView>(R.id.item_pic_rv)

        houseNameTv.text = item!!.room_info
        itemStatusTv.text = item.state
        itemDateTv.text = item.create_time
        itemLocTv.visibility = View.GONE
        itemContextTv.text = "内容:${item.content}"
        // Hidden first so a recycled row never keeps the previous record's grid.
        itemPicRv.visibility = View.GONE
        if (!ListUtils.isEmpty(item.image)) {
            itemPicRv.visibility = View.VISIBLE
            val manager = FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
            // Screen width minus 72dp, split into three cells. If 72dp converts to 216px on a
            // 1080px screen, each cell is (1080 - 216) / 3 = 288px.
            val itemWidth = (Settings.displayWidth - DensityUtil.dip2px(mContext, 72f)) / 3
            val adapter = AppImageAdapter(itemWidth)
            itemPicRv.layoutManager = manager
            itemPicRv.setHasFixedSize(true)
            itemPicRv.adapter = adapter

            // Copied into a MutableList<Any> because AppImageAdapter is typed on Any.
            val list: MutableList<Any> = ArrayList()
            list.addAll(item.image)
            adapter.setNewData(list)
        }
        // Both labelled views go to TextStyle with the colon as separator, after their text is
        // set.
        TextStyle.setTextOtherColor(itemLocTv, ":", R.color.text_black)
        TextStyle.setTextOtherColor(itemContextTv, ":", R.color.text_black)
    }
}
