/*
 * Shows one neighbour-circle list and loads it page by page through SafetyPst.adjacentIndex, using
 * the bid, uid and period_id passed in. Pull-to-refresh resets the page to 1 and load-more moves
 * it forward, and both go through requestData. The results come back in onComplete, which replaces
 * or appends the adapter data depending on the current page and then shows or hides the empty
 * view. onError and onExceptions undo a failed page step. Tapping a row opens
 * PeopleDetailsActivity, and a bus event carrying isPeopleList reloads the list from the first
 * page.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.brasaria.frame.base.RetrofitResultBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.people.PeopleListAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.newmodule.people.PeopleListBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.frament_people_list_layout.*

import kotlin.jvm.JvmStatic

/**
 * 模块：人际  二级页面
 * 邻里圈
 */
class PeopleListFrament : BaseFgt(), BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private var bid = ""

    companion object {

        @JvmStatic
        fun newInstance(i: Int, uid: String, periodId: String) =
                PeopleListFrament().apply {
                    // The values are kept in the fields and also copied into arguments, so
                    // initializeData can restore them when the fragment is recreated. For example,
                    // i = 3 is stored as bid "3".
                    bid = i.toString()
                    this.uid = uid
                    this.period_id = periodId
                    arguments = Bundle().apply {
                        putString("bid", bid)
                        putString("uid", uid)
                        putString("period_id", periodId)
                    }
                }

    }

    override fun getLayoutResId(): Int {
        return R.layout.frament_people_list_layout
    }

    private lateinit var projectPst: SafetyPst

    private var uid = ""
    private var period_id = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(R.color.white)
        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter.onItemClickListener = this
        smart_layout.setOnRefreshListener(this)
        smart_layout.setOnLoadMoreListener(this)
    }

    override fun initializeData() {
        arguments?.let {
            // The current field value is the default, so a missing key leaves the value from
            // newInstance in place.
            bid = it.getString("bid", bid)
            uid = it.getString("uid", uid)
            period_id = it.getString("period_id", period_id)
        }
        //初始化空数据展示布局
        empty_view.visibility = View.GONE
        textView.text = "暂无邻里圈数据"
        // requestData uses this presenter, so it needs initializeData to have run first.
        projectPst = SafetyPst(this)
    }

    override fun requestData() {
        // Loading is cancelled if either id is empty. uid is checked first, so when both are
        // missing only the login prompt appears.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(period_id)) {
            if (TextUtils.isEmpty(uid)) {
                showErrorTips("请登录账号后在查看圈子")
            } else if (TextUtils.isEmpty(period_id)) {
                showErrorTips("请选择小区查看")
            }
            // The `!!` throws if the fragment is no longer attached to an activity.
            activity!!.onBackPressed()
            return
        }

        //周边人员
        projectPst.adjacentIndex(uid, bid, period_id, page)
    }

    private var mAdapter = PeopleListAdapter()

    private var page = 1
    private var limit = 20
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request is sent, and onError or onExceptions lower it
        // again if the request fails.
        page++
        requestData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestData()
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // The response is matched to its request by a substring of the URL. Other URLs skip the
        // list update but still stop the refresh indicators below.
        if (url!!.contains("Adjacent/index")) {//周边人员
            val datas: MutableList<PeopleListBean> = obj as MutableList<PeopleListBean>
            datas?.let {
                // Page 1 replaces the list and any later page is appended. An empty later page
                // therefore leaves the rows already shown in place.
                if (1 == this.page) {
                    mAdapter.setNewData(it)
                } else {
                    mAdapter.addData(it)
                }
            }

            // Visibility is decided from the merged adapter data, not from this response, so the
            // empty view only appears when there are no rows at all.
            if (mAdapter.data == null || mAdapter.data.size == 0) {
                if (empty_view != null) {
                    if (empty_view.visibility != View.VISIBLE) {
                        empty_view.visibility = View.VISIBLE
                    }
                }
            } else {
                if (empty_view != null) {
                    if (empty_view.visibility != View.GONE) {
                        empty_view.visibility = View.GONE
                    }
                }
            }
        }


        // Both indicators are stopped because either a refresh or a load-more may have started the
        // call. The null check covers a response that arrives after the view is gone.
        if (smart_layout != null) {
            smart_layout.finishRefresh()
            smart_layout.finishLoadMore()
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // Keeps the page at 1 or above. For example, if loading page 3 fails, page goes back to 2,
        // so the next load-more asks for page 3 again.
        if (page > 1) page--
        if (smart_layout != null) {
            smart_layout.finishRefresh()
            smart_layout.finishLoadMore()
        }
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 1) page--
        if (smart_layout != null) {
            smart_layout.finishRefresh()
            smart_layout.finishLoadMore()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var bean: PeopleListBean = adapter!!.getItem(position) as PeopleListBean
        bean?.let {
            resetBundle()
            // Only the row's id is passed to the detail screen, under the key "tid".
            bundle.putString("tid", it.id)
            startActivity(PeopleDetailsActivity::class.java, bundle)
        }
    }

    /**
     *  所有从消息总线 发来的消息
     *
     * @param allThingsEvent
     */
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent!!.isPeopleList) {
            // Reloads from page 1 the same way a manual pull-to-refresh does.
            onRefresh(smart_layout)
        }
    }

}
