/*
 * Shows the progress steps of one decoration record as a list. requestData sends the "id" extra
 * and the current user's uid to SafetyPst; FitmentRecordActivity fills that extra with the loaded
 * record's id. onComplete receives a list of ScheduleFlowBean and hands it to the adapter.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.safety.ScheduleFlowAdapter
import com.zenlaria.tenement.bean.newmodule.safety.ScheduleFlowBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle.ScheduleFlowViewModel
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

/**
 * des    :装修进度
 */

class ScheduleFlowActivity : BaseAty() {

    private val mAdapter:ScheduleFlowAdapter=ScheduleFlowAdapter()
    private lateinit var projectPst:SafetyPst
    private lateinit var mScheduleFlowViewModel:ScheduleFlowViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).apply {
       text="装修进度"
        }
        RecyclerViewUtils.setLinearManager(findViewById<RecyclerView>(R.id.flow_ll))
        findViewById<RecyclerView>(R.id.flow_ll).adapter=mAdapter

    }

    override fun initializeData() {
        projectPst= SafetyPst(this)

    }

    override fun getLayoutResId(): Int= R.layout.activity_schedule_flow_layout

    override fun requestData() {
        val scheduleId=intent.getIntExtra("id",0)
        // The uid entry must exist and be a String, or the !! and the cast throw.
        projectPst.decorationSchedule(application.userInfo.get("uid")!!,scheduleId)
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        val list=obj as MutableList<ScheduleFlowBean>
        // An empty list leaves the adapter with whatever rows it already had, which is none on
        // first load.
        if(list!=null&&list.size>0){
            mAdapter.setNewData(list)
        }

    }
}
