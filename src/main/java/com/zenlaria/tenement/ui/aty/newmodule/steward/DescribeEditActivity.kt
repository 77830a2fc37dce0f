/*
 * Lists description options loaded through decorationDescription and hands the tapped one back to
 * the screen that opened it. initializeData creates the presenter and wires up the list.
 * requestData then fetches the options, and onComplete fills the adapter. Tapping a row posts an
 * AllThingsEvent with roomType 2 and the row's title on the default EventBus, then finishes the
 * activity.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.newmodule.safety.DescribeEditBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

import kotlinx.android.synthetic.main.activity_describe_edit_layout.*

import org.greenrobot.eventbus.EventBus

class DescribeEditActivity : BaseAty(), BaseQuickAdapter.OnItemClickListener {

    private val mAdapter = DescribeEditAdapter()
    private lateinit var projectPst: SafetyPst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_describe_edit_layout
    }

    override fun requestData() {
        // This needs projectPst, which initializeData creates.
        projectPst.decorationDescription()
    }

    override fun initializeData() {
        projectPst = SafetyPst(this)
        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter.onItemClickListener = this
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Every completed request is treated as the description list.
        val decorationLists = obj as MutableList<DescribeEditBean>
        decorationLists?.let {
            mAdapter.setNewData(it)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val itme = adapter!!.getItem(position) as DescribeEditBean
        itme?.let {
            var allThingsEvent = AllThingsEvent()
            // Subscribers have to check roomType 2 to recognise this event. The post happens
            // before finish, so any subscriber that is still registered receives it.
            allThingsEvent.roomType = 2
            allThingsEvent.roomName = it.title
            EventBus.getDefault().post(allThingsEvent)
            finish()
        }
    }

    /**
     * Each row binds its item's title into the text view of the layout.
     */
    class DescribeEditAdapter : BaseQuickAdapter<DescribeEditBean, BaseViewHolder>(R.layout.simple_expandable_list_layout) {
        override fun convert(helper: BaseViewHolder?, item: DescribeEditBean?) {
            helper!!.getView<TextView>(R.id.text).text = item!!.title
        }

    }
}
