/*
 * Shows the detail of one decoration record. It asks SafetyPst for the record by the "id" extra,
 * then fills two status texts, three list headers and the list rows from the returned
 * FitmentRecordBean. The headers are the views of one FitmentRecordViewModle and two
 * DecorateDrawingViewModle instances, added above the adapter's rows. The record's own id is kept
 * from the response and passed to ScheduleFlowActivity when the schedule text is tapped.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.safety.FitmentRecordAapter
import com.zenlaria.tenement.bean.newmodule.safety.FitmentRecordBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle.DecorateDrawingViewModle
import com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle.FitmentRecordViewModle
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

/**
 * des    :装修记录详情
 */

class FitmentRecordActivity : BaseAty() ,View.OnClickListener{
    private val mAdapter: FitmentRecordAapter = FitmentRecordAapter()
    private lateinit var projectPst:SafetyPst
    private lateinit var recordViewModle:FitmentRecordViewModle
    private lateinit var mDecorateDrawingViewModle1:DecorateDrawingViewModle
    private lateinit var mDecorateDrawingViewModle2:DecorateDrawingViewModle
    /**
     * Id of the loaded record, 0 until onComplete sets it; this value, not the intent extra, is
     * what the schedule screen receives.
     */
    private var id=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).apply {
              text="装修记录详情"
        }
        RecyclerViewUtils.setLinearManager(findViewById<RecyclerView>(R.id.fitment_list))
        findViewById<RecyclerView>(R.id.fitment_list).adapter=mAdapter
        // The view-model fields are lateinit, so initializeData must have assigned them before
        // these lines run, or the access throws.
        mAdapter.addHeaderView(recordViewModle.itemView)
        mAdapter.addHeaderView(mDecorateDrawingViewModle1.itemView)
        mAdapter.addHeaderView(mDecorateDrawingViewModle2.itemView)

        findViewById<TextView>(R.id.schedule_tv).setOnClickListener(this)
    }

    override fun initializeData() {
        projectPst= SafetyPst(this)
        recordViewModle= FitmentRecordViewModle(this)
        mDecorateDrawingViewModle1= DecorateDrawingViewModle(this,3)
        mDecorateDrawingViewModle2=DecorateDrawingViewModle(this,2)
    }


    override fun getLayoutResId(): Int= R.layout.activity_fitment_record_layout

    override fun onClick(v: View?) {

        v?.apply{
           // Inside apply the bare id is the tapped view's id, which is why the record id below
           // needs the activity qualifier.
           if(id== R.id.schedule_tv){
               resetBundle()
               bundle.putInt("id",this@FitmentRecordActivity.id)
               startActivity(ScheduleFlowActivity::class.java,bundle)
           }
        }
    }

    override fun beBack(v: View?) {
         super.beBack(v)

    }
    override fun requestData() {
        val detailId=intent.getIntExtra("id",0)
        // The uid entry must exist and be a String; the !! and the cast throw otherwise.
        projectPst.decorationDetail(application.userInfo.get("uid")!!,detailId)
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        val bean=obj as FitmentRecordBean
        bean?.apply {
             this@FitmentRecordActivity.id=this.id
             findViewById<TextView>(R.id.state_aderess).text=status_str
             findViewById<TextView>(R.id.content_tv).text=status_desc
             recordViewModle.setVaule(this)
             // Both drawing headers read the same bean, with indexes 0 and 1.
             mDecorateDrawingViewModle1.setVaule(0,bean)
            mDecorateDrawingViewModle2.setVaule(1,bean)
             mAdapter.setNewData(manager)
        }
    }
}
