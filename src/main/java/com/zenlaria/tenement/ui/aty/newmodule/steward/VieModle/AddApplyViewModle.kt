/*
 * Inflates a form row with an address selector and a description field and exposes setters for the
 * text of each. A tap on either row becomes one AddApplyClick call tagged SELECT_ROOMTYPE or
 * DESCRIBE_TYPE, so the host can tell the two apart. The listener has to be set before the user
 * can tap.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.aty.newmodule.steward.RoomType

class AddApplyViewModle(context: Context):BaseViewHolder(View.inflate(context,R.layout.view_modle_add_apply_layout,null)),View.OnClickListener {
    private val selectLl: LinearLayout = itemView.findViewById<LinearLayout>(R.id.select_ll)
    private val selectAddress: TextView = itemView.findViewById<TextView>(R.id.select_address)
    private val describeLl: LinearLayout = itemView.findViewById<LinearLayout>(R.id.describe_ll)
    private val describeContent: TextView = itemView.findViewById<TextView>(R.id.describe_content)
    /**
     * Assigned only through setAddApplyClickListener. A click before that throws, because onClick
     * reads this lateinit field without a check.
     */
    private lateinit var mAddApplyClick:AddApplyClick

    init {
        selectLl.setOnClickListener(this)
        describeLl.setOnClickListener(this)
    }

    fun setAddApplyClickListener(click:AddApplyClick){
        mAddApplyClick=click
    }

    fun setTextAddress(address: String) {
        selectAddress.text=address
    }

    fun setTextDescribeContent(selectAddres: String) {
        describeContent.text=selectAddres
    }

    /**
     * Affects only the address row, so turning it off still leaves the description row clickable.
     */
    fun isClickable(clich: Boolean) {
        selectLl.isClickable=clich
    }

    override fun onClick(v: View?) {
        if(v==null)return
        // Clicks from any other view id fall through without a callback.
        when(v.id){
            R.id.describe_ll -> mAddApplyClick.AddApplyClick(v,RoomType.DESCRIBE_TYPE)
            R.id.select_ll -> mAddApplyClick.AddApplyClick(v,RoomType.SELECT_ROOMTYPE)
        }
    }


}
