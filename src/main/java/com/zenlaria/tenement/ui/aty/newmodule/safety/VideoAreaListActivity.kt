/*
 * Shows a paged grid of video areas for the area id and user id passed in the launching intent,
 * and opens a detail screen for a tapped item. The pull-to-refresh layout drives loading.
 * onRefresh calls requestData, which resets page to 1, and onLoadMore advances page before asking
 * SafetyPst for the next batch. Results return through onComplete, which uses the current page to
 * decide whether to replace or append adapter data. Both onError overloads and onComplete stop the
 * refresh and load-more spinners.
 */
package com.zenlaria.tenement.ui.aty.newmodule.safety

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.safety.VideoAreaListAadapter
import com.zenlaria.tenement.bean.newmodule.safety.VideoAreaListBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.EmptyView
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_video_area_list_layout.*

/**
 *  视频管理区域
 */
class VideoAreaListActivity : BaseAty(), OnRefreshListener, OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    // Current page number. While it is 1, the next result replaces the list instead of extending
    // it.
    private var page = 1
    // Page size sent with every request.
    private var limit = 20
    private var aid = 0
    private var uid = ""
    private val mAdapter = VideoAreaListAadapter()
    private lateinit var projectPst: SafetyPst
    override fun getLayoutResId(): Int {
        return R.layout.activity_video_area_list_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        RecyclerViewUtils.setGridManager(video)
        video.adapter = mAdapter
    }

    override fun initializeData() {
        projectPst = SafetyPst(this)
        // If aid is 0 or uid is empty, every list request is skipped, so the list stays empty.
        aid = intent.getIntExtra("aid", 0)
        uid = intent.getStringExtra("uid")
        if (intent.getStringExtra("title") == null) {
            center_tv1.text = "休闲娱乐区域"
        } else {
            center_tv1.text = intent.getStringExtra("title")
        }
        SmartUtils.autoRefresh=(false)
        fgt_smart_layout.setOnRefreshListener(this)
        fgt_smart_layout.setOnLoadMoreListener(this)
        // Starting a refresh here calls onRefresh, which performs the first load.
        fgt_smart_layout.autoRefresh()
        mAdapter.setOnItemClickListener(this)
    }

    override fun requestData() {
        page = 1
        // Same guard as onLoadMore. For example, aid 5 with uid "u1" requests page 1 with 20
        // items.
        if (aid != 0 && !TextUtils.isEmpty(uid))
            projectPst.monitorLists(uid, aid, page, limit)
    }

    override fun onError(url: String?, `object`: RetrofitResultBean<*>?) {
        super.onError(url, `object`)
        if (page > 1) page--
        fgt_smart_layout.finishRefresh()
        fgt_smart_layout.finishLoadMore()
    }

    override fun onError(wrapper: RetrofitResultBean<*>?) {
        super.onError(wrapper)
        if (page > 1) page--
        fgt_smart_layout.finishRefresh()
        fgt_smart_layout.finishLoadMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 1) page--
        fgt_smart_layout.finishRefresh()
        fgt_smart_layout.finishLoadMore()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(url: String?, data: Any?) {
        super.onComplete(url, data)
        val list = data as MutableList<VideoAreaListBean>
        // page is read when the result arrives. With page 3, the batch is appended after the 40
        // items already shown.
        if (1 == page)
            mAdapter.setNewData(list)
        else
            mAdapter.addData(list)
        fgt_smart_layout.finishRefresh()
        fgt_smart_layout.finishLoadMore()
        // The empty view is set only when the adapter holds no items after this batch.
        if (mAdapter.data == null || mAdapter.data.size == 0) {
            mAdapter.emptyView = EmptyView.newInstance().getEmptyView("暂无数据", video)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped item's id and this screen's uid are the only values passed to the detail
        // screen.
        val dic = adapter!!.getItem(position) as VideoAreaListBean
        resetBundle()
        bundle.putInt("id", dic.id)
        bundle.putString("uid", uid)
        startActivity(VideoAreaNewDetailsActivity::class.java, bundle)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the request so that it asks for the following page; for
        // example, page 1 becomes 2.
        page++
        if (aid != 0 && !TextUtils.isEmpty(uid))
            projectPst.monitorLists(uid, aid, page, limit)
    }
}
