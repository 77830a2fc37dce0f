/*
 * Shows a paged list of track records for one person passed in through the intent, headed by that
 * person's avatar, name and mobile. initializeData reads the bean and uid, onCreate wires the list
 * and the refresh layout, and requestData starts the first load through onRefresh. Each refresh or
 * load-more asks the presenter for the page held in page. onComplete stops both indicators,
 * replaces or appends rows depending on whether page is 1, and shows or hides the empty view.
 */
package com.zenlaria.tenement.ui.aty.newmodule.safety

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.safety.ResearchersTrackListAdapter
import com.zenlaria.tenement.bean.newmodule.safety.ResearchersTrackBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_researchers_track_list_layout.*

class ResearchersTrackListActivity : BaseAty(), OnRefreshListener, OnLoadMoreListener {

    // The page number sent with each trajectory request. A refresh resets it to 1 and each
    // load-more raises it by one, and onComplete reads it to choose between replacing and
    // appending rows.
    private var page = 1
    private var uid = ""
    // Stays 0 when no bean is passed, and then neither refresh nor load-more sends a request.
    private var targetId = 0
    private lateinit var mAdapter: ResearchersTrackListAdapter
    private lateinit var projectPst: SafetyPst
    private var mBean: ResearchersTrackBean? = null

    override fun initializeData() {
        projectPst = SafetyPst(this)
        // The extra is cast only when it is present, so mBean stays null otherwise.
        if (intent.getSerializableExtra("mBean") != null) {
            mBean = intent.getSerializableExtra("mBean") as ResearchersTrackBean
        }
        if (mBean != null) {
            targetId = mBean!!.id
            //设置头像
            GlideUtils.loadRoundnessImage(mBean!!.face_img, DensityUtil.dip2px(this, 64f), user_avatar)
            face_owner_tv.text = mBean!!.username + "  " + mBean!!.mobile
        }
        uid = intent.getStringExtra("uid")
        mAdapter = ResearchersTrackListAdapter()
        // The empty view starts hidden, and only onComplete shows it, once a response leaves the
        // adapter with no rows.
        empty_view.visibility = View.GONE
        textView.text = "暂无抓拍详情"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_researchers_track_list_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        center_tv1.text = "抓拍详情"
        right_tv1.text = "人员切换"
        right_tv1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.image_switch_to, 0, 0, 0)
        center_tv1.setTextColor(Color.parseColor("#323330"))
        right_tv1.setTextColor(Color.parseColor("#323330"))

        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter
        smart_layout.setOnRefreshListener(this)
        smart_layout.setOnLoadMoreListener(this)
        right_tv1.setOnClickListener { view -> onClick(view) }
    }

    override fun requestData() {
        onRefresh(smart_layout)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.right_tv1 -> {
                // Clears the shared bundle before adding the project id, so keys from earlier
                // launches are not passed to the switch screen.
                resetBundle()
                bundle.putString("projectId", Config.getProjectId2())
                startActivity(ResearchersTrackActivity::class.java, bundle)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        if (targetId != 0) {
            projectPst.monitorTrajectory(uid, targetId, page)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        if (targetId != 0) {
            projectPst.monitorTrajectory(uid, targetId, page)
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Both finish calls run on every response, so whichever gesture started the request, its
        // indicator stops.
        smart_layout.finishLoadMore()
        smart_layout.finishRefresh()
        obj?.let {
            if (url!!.contains("monitor/trajectory")) {
                val mList = obj as MutableList<com.zenlaria.tenement.bean.newmodule.safety.ResearchersTrackListBean>
                mList?.let {
                    // Example: a refresh sets page to 1 and replaces the rows. Two load-mores
                    // after it make page 3, and each of their results is appended.
                    if (1 == page) {
                        mAdapter.setNewData(mList)
                    } else {
                        mAdapter.addData(mList)
                    }
                }
                // Checks all rows held by the adapter rather than only the latest page, so an
                // empty later page keeps the list visible.
                if (mAdapter.data == null || mAdapter.data.size == 0) {
                    if (empty_view.visibility != View.VISIBLE) {
                        empty_view.visibility = View.VISIBLE
                    }
                } else {
                    if (empty_view.visibility != View.GONE) {
                        empty_view.visibility = View.GONE
                    }
                }
            }
        }
    }
}
