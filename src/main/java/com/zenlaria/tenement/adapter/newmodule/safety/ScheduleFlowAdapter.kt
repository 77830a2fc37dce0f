package com.zenlaria.tenement.adapter.newmodule.safety

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.safety.ScheduleFlowBean

/**
 * Progress timeline showing title, time and description per step; first and last rows drop one
 * connector line.
 */
class ScheduleFlowAdapter : BaseQuickAdapter<ScheduleFlowBean, BaseViewHolder>(R.layout.view_model_schedule_flow) {
    // Data index of the row being bound; marks the first and last row of the timeline
    private var position = 0
    override fun convert(helper: BaseViewHolder?, item: ScheduleFlowBean?) {
        val dataTv = helper!!.getView<TextView>(R.id.data_tv)
        val titleTv = helper.getView<TextView>(R.id.title_tv)
        val contentTv = helper.getView<TextView>(R.id.content_tv)
        val line1 = helper.getView<View>(R.id.line1)
        val line2 = helper.getView<View>(R.id.line2)
        // Decided from the holder's position in the data, so it holds however often rows are bound.
        position = helper.layoutPosition - headerLayoutCount
        line1.visibility = if (position == 0) View.VISIBLE else View.GONE
        line2.visibility = if (position == 0) View.GONE else View.VISIBLE
        titleTv.text = item!!.title
        dataTv.text = item!!.times
        contentTv.text = item!!.desc
        position++

        if (data.size == position) {
            line2.visibility = View.GONE
        }
    }
}
