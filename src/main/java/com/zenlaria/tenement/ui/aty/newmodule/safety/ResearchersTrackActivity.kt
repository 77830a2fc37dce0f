/*
 * Shows a paged list of face records for the current user and lets the user add, open or delete
 * them. onRefresh and onLoadMore set the page and ask SafetyPst for data. The reply arrives in
 * onComplete, which replaces the list on page 1 or appends to it otherwise, then switches between
 * the list and the empty view. A successful delete and a face-update event both reload from page 1
 * through requestData. Adding is refused once three entries are listed.
 */
package com.zenlaria.tenement.ui.aty.newmodule.safety

import android.os.Bundle
import android.view.View
import com.brasaria.frame.base.RetrofitResultBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.safety.ResearchersTrackAadapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.newmodule.safety.ResearchersTrackBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.DialogUtils
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_researchers_track_layout.*

/**
 * 人员追踪
 */
class ResearchersTrackActivity : BaseAty(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    // Read from the application's user info in initializeData and sent with every list and delete
    // request.
    private var uid: String = ""
    // Only passed on to AddResearchersActivity when adding a face.
    private var projectId: String = ""
    // Page sent to monitorPersonnel; set to 1 on refresh and raised by one on each load more.
    private var page = 1
    // Set to false before a delete request and back to true when a non-null list arrives; while
    // false, a null reply in onComplete clears the entries on screen.
    private var isPage = true
    private lateinit var adapter: ResearchersTrackAadapter
    private lateinit var projectPst: SafetyPst

    override fun getLayoutResId(): Int {
        return R.layout.activity_researchers_track_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "选择人员"
        right_tv1.text = "功能说明"
        add_researchers.setOnClickListener(this)

        RecyclerViewUtils.setLinearManager(video)
        adapter = ResearchersTrackAadapter()
        video.adapter = adapter
        fgt_smart_layout.setOnRefreshListener(this)
        fgt_smart_layout.setOnLoadMoreListener(this)
        adapter.onItemChildClickListener = this
        adapter.onItemClickListener = this
        right_tv1.setOnClickListener(this)
    }


    override fun initializeData() {
        projectPst = SafetyPst(this)
        projectId = intent.getStringExtra("projectId")
        uid = application.userInfo["uid"]!!
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.right_tv1 -> DialogUtils.showMyDialog(this, "人员轨迹查询功能说明", "该功能主要覆盖特殊人群和小孩，通过人脸抓取，可通过APP人脸信息查询该人员的小区出入信息，并短信预警。", "确定")
            R.id.add_researchers -> {
                if (adapter.data!=null){
                    if (adapter.data==null){
                        DialogUtils.showMyDialog(this, "人脸上传提示", "人脸上传最多可上传3张，", "确定")
                        return
                    }else if (adapter.data.size>=3){
                        DialogUtils.showMyDialog(this, "人脸上传提示", "人脸上传最多可上传3张，", "确定")
                        return
                    }
                }
                resetBundle()
                bundle.putString("projectId", projectId)
                startActivity(AddResearchersActivity::class.java, bundle)
            }
        }
    }

    override fun requestData() {
        onRefresh(fgt_smart_layout)
    }


    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        fgt_smart_layout.finishLoadMore()
        fgt_smart_layout.finishRefresh()
        if (obj!=null){
            when {
                // Only the personnel list reply is handled here: on page 1 the adapter data is
                // replaced, on later pages it is appended.
                url!!.contains("monitor/personnel") -> {
                    var mList: MutableList<ResearchersTrackBean>? = obj as MutableList<ResearchersTrackBean>?
                    mList?.let {
                        isPage = true
                        if (page == 1) {
                            adapter.setNewData(it)
                        } else {
                            adapter.addData(it)
                        }
                    }
                }
            }
        }else{
            // Only runs for a null reply that follows a delete, so a plain refresh with no data
            // keeps the current entries.
            if (adapter.data!=null&&!isPage){
                adapter.data.clear()
            }
        }
        // Checked after every reply, whatever its content; for example, deleting the last face
        // leaves an empty list, so the empty view is shown.
        if (adapter.data == null || adapter.data.size == 0) {
            video.visibility = View.GONE
            enmty_ll.visibility=View.VISIBLE
        }else{
            video.visibility = View.VISIBLE
            enmty_ll.visibility=View.GONE
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        if (page > 1) page--
        fgt_smart_layout.finishLoadMore()
        fgt_smart_layout.finishRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        projectPst.monitorPersonnel(uid, page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request. For example, after a refresh page is 1, so the
        // first load more asks for page 2, and onComplete appends those results.
        page++
        projectPst.monitorPersonnel(uid, page)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var mBean: ResearchersTrackBean = adapter!!.getItem(position) as ResearchersTrackBean
        // Only status 1 opens the track list with the bean and uid; any other status shows the
        // review-pending tip.
        if (mBean !=null&&1==mBean.status){
            resetBundle()
            bundle.putSerializable("mBean", mBean)
            bundle.putString("uid",uid)
            startActivity(ResearchersTrackListActivity::class.java, bundle)
        }else{
            showErrorTips("人脸审核中,请耐心等待")
        }
    }
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var mBean: ResearchersTrackBean = adapter!!.getItem(position) as ResearchersTrackBean
        if (mBean != null) {
            when (view!!.id) {
                R.id.delete_face_tv -> {
                    // Marks the coming reply as following a delete, for the null handling in
                    // onComplete.
                    isPage=false
                    projectPst.monitorFacedel(uid,mBean.id)
                }
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("monitor/faceDel")){
            showErrorTips("删除成功")
            // Reloads from page 1, so the list drops the deleted face.
            requestData()
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Reloads page 1 only when the event carries the face-update flag.
        if (allThingsEvent.isFaceUpdata){
            requestData()
        }
    }
}
