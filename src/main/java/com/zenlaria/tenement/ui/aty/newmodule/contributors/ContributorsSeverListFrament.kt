/*
 * Shows a paged list of special-service entries for one cid and periodId, fetched through
 * SeverShopPst and shown by ContributorsSeverListAdapter. Pull-to-refresh sets page to 1 and
 * load-more raises it; both send the same specialServiceLists request. The result arrives in
 * onComplete, which replaces the list for page 1 and appends it for later pages. onComplete also
 * switches the empty view and stops both loading indicators. Tapping a row opens
 * SeverDetailsActivity with that row's id, and initializeData must run before requestData because
 * it creates the presenter.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.os.Bundle
import android.view.View

import com.brasaria.frame.base.RetrofitResultBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.contributors.ContributorsSeverListAdapter
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverListBean
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.frament_contributors_sever_list.*

class ContributorsSeverListFrament : BaseFgt(), OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    // Set only in initializeData, so a refresh or load-more before that throws an
    // uninitialized-property error.
    private lateinit var mSeverPst: SeverShopPst
    // Defaults to 0 and "" when arguments do not hold these keys.
    private var cid = 0;
    private var periodId = "";
    private val mAdapter = ContributorsSeverListAdapter()
    // Both the request and onComplete read this value, and page == 1 is what makes a response
    // replace the list rather than extend it.
    private var page = 1
    private var limit = 20
    override fun getLayoutResId(): Int {
        return R.layout.frament_contributors_sever_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(2131296356)
        mAdapter.onItemClickListener = (this)

    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Assumes the adapter is non-null and holds ContributorsSeverListBean items, because the
        // value is cast without a check.
        val item = adapter!!.getItem(position)
        item?.let {
            val dto = item as ContributorsSeverListBean
            resetBundle()
            bundle.putInt("id", dto.id)
            startActivity(SeverDetailsActivity::class.java, bundle)
        }
    }

    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        arguments?.let {
            // Passing the current field as the default keeps it when the key is missing.
            cid = it.getInt("cid", cid)
            periodId = it.getString("periodId", periodId)
        }

        // Hidden until the first response shows whether the list is empty.
        empty_view.visibility = View.GONE
        textView.text = "暂无特约服务数据"

        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter

        smart_layout.setOnRefreshListener(this)
        smart_layout.setOnLoadMoreListener(this)
    }

    override fun requestData() {
        // The first load goes through the refresh path, so it always starts at page 1.
        onRefresh(smart_layout)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request and is rolled back in onError and onExceptions, so
        // a failed load-more retries the same page.
        page++
        mSeverPst.specialServiceLists(periodId,cid,page,limit)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting here makes onComplete call setNewData, which drops rows from earlier pages.
        page = 1
        mSeverPst.specialServiceLists(periodId,cid,page,limit)
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        obj?.let {
            when {
                url!!.contains("special_service/lists") -> {
                    // Unchecked cast that relies on the presenter delivering a bean list for this
                    // url.
                    val list = it as MutableList<ContributorsSeverListBean>
                    // For example, if page is 3 and 20 rows come back, they are appended to the 40
                    // rows already there, giving 60.
                    if (page==1) mAdapter.setNewData(list) else mAdapter.addData(list)
                    if (empty_view != null) {
                        // The check uses the whole adapter, so an empty later page leaves the rows
                        // already loaded on screen.
                        if (mAdapter.data == null || mAdapter.data.size == 0) {
                            if (empty_view.visibility != View.VISIBLE) empty_view.visibility = View.VISIBLE
                        } else {
                            if (empty_view.visibility != View.GONE) empty_view.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // The synthetic view can be null if the view was destroyed before the callback arrived.
        if (smart_layout!=null) {
            smart_layout.finishRefresh()
            smart_layout.finishLoadMore()
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // For example, a failed load of page 3 sets page back to 2, and a failed refresh leaves it
        // at 1.
        if (page > 1) page--
        if (smart_layout!=null) {
            smart_layout.finishRefresh()
            smart_layout.finishLoadMore()
        }
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        // Same rollback as in onError, so thrown exceptions and error results leave page in the
        // same state.
        if (page > 1) page--
        if (smart_layout!=null) {
            smart_layout.finishRefresh()
            smart_layout.finishLoadMore()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(cid:Int, periodId:String): ContributorsSeverListFrament {
            // The id and period are set as fields on the new instance and also put in arguments,
            // so they are restored if the system recreates the fragment.
            return ContributorsSeverListFrament().apply {
                this.cid = cid
                this.periodId = periodId
                arguments = Bundle().apply {
                    putInt("cid", cid)
                    putString("periodId", periodId)
                }
            }
        }
    }
}
