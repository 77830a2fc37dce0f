/*
 * Binds FeedbackItemBean entries into rows of item_feedback_layout, showing the type, state, time
 * and content text. When an entry has images, the row also shows a three-column image grid and
 * hides a Space placeholder. Each time a row with images is bound, it gets a new layout manager
 * and AppImageAdapter.
 */
package com.zenlaria.tenement.adapter.homepager.feedback

import android.annotation.SuppressLint
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Space
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.AppImageAdapter
import com.zenlaria.tenement.bean.homepager.feedback.FeedbackItemBean
import com.zenlaria.tenement.manager.FullyGridLayoutManager

class FeedbackItemAdapter : BaseQuickAdapter<FeedbackItemBean, BaseViewHolder>(R.layout.item_feedback_layout){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: FeedbackItemBean?) {
        val feedPicRv = helper!!.getView<RecyclerView>(R.id.feed_pic_rv)
        val itemView1 = helper.getView<Space>(R.id.item_view_1)
        val itemTypeTv = helper.getView<TextView>(R.id.item_type_tv)
        val feedbackStatusTv = helper.getView<TextView>(R.id.feedback_status_tv)
        val feedTimeTv = helper.getView<TextView>(R.id.feed_time_tv)
        val feedbackContextTv = helper.getView<TextView>(R.id.feedback_context_tv)

        // A fixed Chinese label ("complaint type:") is prepended to type_str. The item is
        // force-unwrapped here, so a null item throws.
        itemTypeTv.text = "投诉类型：" + item!!.type_str
        feedbackStatusTv.text = item.state
        feedTimeTv.text = item.create_time
        feedbackContextTv.text = item.content

        // Holders are recycled, so the no-image layout is restored first. Without this, a row with
        // no images could keep the grid shown by an earlier row.
        feedPicRv.visibility = View.GONE
        itemView1.visibility = View.VISIBLE

        // Only when the image list is not empty does the grid replace the Space and get filled.
        if (!ListUtils.isEmpty(item.image)){
            feedPicRv.visibility = View.VISIBLE
            itemView1.visibility = View.GONE
            // Three columns, vertical and not reversed.
            val manager = FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
            // desX is 72dp in pixels. desY is a third of the remaining screen width, using integer
            // division. For example, with displayWidth 1080 at density 3, desX = 216 and desY =
            // (1080 - 216) / 3 = 288. desY is passed as AppImageAdapter's only constructor
            // argument.
            var desX:Int = DensityUtil.dip2px(mContext, 72f)
            var desY:Int = (Settings.displayWidth-desX)/3
            val adapter = AppImageAdapter(desY)
            feedPicRv.layoutManager = manager
            feedPicRv.setHasFixedSize(true)
            feedPicRv.adapter = adapter
            // Copying into a new ArrayList<Any> gives the image adapter its own list, so changes
            // it makes to that list do not alter item.image.
            val mList= ArrayList<Any>()
            mList.addAll(item.image)
            adapter.setNewData(mList)
        }
    }
}
