/*
 * Uses the same timeline row as ScheduleAdapter but for plain strings. It only toggles the top and
 * bottom connector lines by position and never sets the name or date text.
 */
package com.zenlaria.tenement.adapter.homepager.repairs

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R

class ScheduleNewAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_schedule_item_layout) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val topLine = helper!!.getView<View>(R.id.view_1)
        val bottomLine = helper.getView<View>(R.id.view_2)
        val scheduleNameTv = helper.getView<TextView>(R.id.schedule_name_tv)
        val scDateTv = helper.getView<TextView>(R.id.sc_date_tv)
        // Equal strings share the first match's index, so a later copy of the first string also
        // loses its top line.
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
