/*
 * Draws a vertical schedule timeline: each row shows the entry text and time. The connector lines
 * above and below are hidden on the first and last rows.
 */
package com.zenlaria.tenement.adapter.homepager.repairs

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.ScheduleDialogBean

class ScheduleAdapter : BaseQuickAdapter<ScheduleDialogBean, BaseViewHolder>(R.layout.dialog_schedule_item_layout) {

    override fun convert(helper: BaseViewHolder?, item: ScheduleDialogBean?) {
        val topLine = helper!!.getView<View>(R.id.view_1)
        val bottomLine = helper.getView<View>(R.id.view_2)
        val scheduleNameTv = helper.getView<TextView>(R.id.schedule_name_tv)
        val scDateTv = helper.getView<TextView>(R.id.sc_date_tv)
        scheduleNameTv.text = item!!.conent
        scDateTv.text = item.time
        // The position comes from indexOf, so equal duplicate items all take the first one's
        // index. A single item is both first and last and shows neither line.
        val indexOf = data.indexOf(item)
        topLine.visibility = View.VISIBLE
        bottomLine.visibility = View.VISIBLE
        if (indexOf == 0) {
            topLine.visibility = View.INVISIBLE
        }
        if (indexOf >= data.size - 1) {
            bottomLine.visibility = View.INVISIBLE
        }
    }
}
