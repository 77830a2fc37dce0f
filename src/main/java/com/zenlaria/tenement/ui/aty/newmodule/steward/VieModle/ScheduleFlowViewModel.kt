/*
 * Builds one step row of a schedule flow. At construction the holder adds its inflated view to the
 * given LinearLayout, so rows appear in the order they are created. setVaule then sets the row's
 * title and picks a connector line based on the row's index.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R

/**
 * 排期流程
 */
class ScheduleFlowViewModel(context: Context, ll: LinearLayout):BaseViewHolder(View.inflate(context, R.layout.view_model_schedule_flow, null)) {

    private val mTile: TextView
    private val mDataTv: TextView
    private val line1: View
    private val line2: View
    init {
        mTile = itemView.findViewById(R.id.title_tv) as TextView
        line1 = itemView.findViewById(R.id.line1) as View
        line2 = itemView.findViewById(R.id.line2) as View
        mDataTv = itemView.findViewById(R.id.data_tv) as TextView
        ll.addView(itemView)
    }

    fun setVaule(string: String,index:Int){
        // Index 0 shows line1 and hides line2; any other index, such as 3, shows line2 only.
        line1.visibility = if (index ==0) View.VISIBLE else View.GONE
        line2.visibility = if (index !=0) View.VISIBLE else View.GONE
        mTile.text = string
    }


}
