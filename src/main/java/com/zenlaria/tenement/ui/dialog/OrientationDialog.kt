/*
 * Shows a bottom sheet listing strings in a height-limited recycler view. setDataAndListener
 * passes the caller's list through DisposalDataUtils.getOrientation and installs the caller's item
 * click listener, so the caller decides what a tap does. The only built-in action is closing the
 * dialog from dialog_tv5.
 */
package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.lift.TextAdapter
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.recycler.MaxHeightRecyclerView

class OrientationDialog(context: Context) : Dialog(context, R.style.self_dialog_style) {

    /**
     * Created with the dialog rather than in onCreate, so setDataAndListener can fill it before
     * the dialog is first shown and the data appears once onCreate attaches it.
     */
    val textAdapter: TextAdapter = TextAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_orientation_layout)
        RecyclerViewUtils.setLinearManager(findViewById(R.id.orientation_tv))
        textAdapter.textStyle = 1
        findViewById<MaxHeightRecyclerView>(R.id.orientation_tv).adapter = textAdapter
        findViewById<TextView>(R.id.dialog_tv5).setOnClickListener {
            dismiss()
        }

    }

    /**
     * 给适配器添加数据和监听
     */
    fun setDataAndListener(list: List<String>, listener: BaseQuickAdapter.OnItemClickListener) {
        // setNewData replaces any earlier items instead of appending to them.
        textAdapter.setNewData(DisposalDataUtils.getOrientation(list))
        textAdapter.onItemClickListener = listener
    }

    /**
     * Applied after showing: the window is pinned to the bottom at full width with no decor
     * padding.
     */
    override fun show() {
        super.show()
        val window = window
        if (null != window) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
        }
    }
}
