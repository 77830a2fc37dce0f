/*
 * Shows a read-only list of ScheduleDialogBean rows in a full-width panel hung from the top of the
 * screen. setSchedule replaces the adapter's data, and the dialog closes on back press or a touch
 * outside it.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import com.brasaria.frame.utils.DensityUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.ScheduleAdapter
import com.zenlaria.tenement.bean.ScheduleDialogBean
import com.zenlaria.tenement.utils.RecyclerViewUtils

class ScheduleDialog(context: Context) : Dialog(context, R.style.self_dialog_style) {

    /**
     * Exists from construction, so setSchedule can be called before the first show.
     */
    private val scheduleAdapter = ScheduleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_schedule_layout)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        RecyclerViewUtils.setLinearManager(findViewById(R.id.schedule_rv))
        findViewById<RecyclerView>(R.id.schedule_rv).adapter = scheduleAdapter
    }

    override fun show() {
        super.show()
        val window = window
        if (null != window) {
            val params = window.attributes
            params.gravity = Gravity.TOP
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            // Top padding of 96dp, converted to pixels for the device's density, pushes the
            // content down from the top edge. The left, right and bottom padding stays zero.
            window.decorView.setPadding(0, DensityUtil.dip2px(context, 96F), 0, 0)
            window.attributes = params
        }
    }

    fun setSchedule(list: List<ScheduleDialogBean>) {
        // Replaces the whole list, and an empty list leaves the panel with no rows.
        scheduleAdapter.setNewData(list)
    }

}
