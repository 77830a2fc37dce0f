/*
 * Lists the user's activities in a paged, pull-to-refresh RecyclerView and shows an empty-state
 * layout while the adapter holds no items. The refresh and load-more callbacks set page and call
 * getData, which asks CommunityAtyPst for one list or the other depending on activityType. Results
 * come back through onComplete, which replaces or appends adapter data according to page and then
 * toggles the empty view. Tapping an item opens CommunityAty with the item's id.
 */
package com.zenlaria.tenement.ui.fgt.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.MyActivityAdapter
import com.zenlaria.tenement.bean.homepager.community.ActivityItemsListBean
import com.zenlaria.tenement.http.presenter.CommunityAtyPst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.homepager.community.CommunityAty
import com.zenlaria.tenement.ui.base.BaseLazyFgt
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout

import kotlin.jvm.JvmStatic

class MyActivityListFgt : BaseLazyFgt(), SmartLayoutListener, BaseQuickAdapter.OnItemClickListener {

    private lateinit var  communityAtyPst: CommunityAtyPst
    private var page = 1
    /**
     * Set by newInstance and restored from the fragment arguments. 0 selects the collect list; any other value selects the apply list.
     */
    private var activityType = 0
    private val smartUtils = SmartUtils<ActivityItemsListBean>()
    private val myActivityAdapter = MyActivityAdapter()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_activity_list
    }

    companion object {
        @JvmStatic
        fun newInstance(activityType: Int): MyActivityListFgt {
            val instance = MyActivityListFgt()
            instance.activityType = activityType
            instance.arguments = Bundle().apply { putInt("activityType", activityType) }
            return instance
        }
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
    }

    override fun initializeData() {
        arguments?.let { activityType = it.getInt("activityType", activityType) }
        communityAtyPst = CommunityAtyPst(this)
        // The class-level auto-refresh flag is set before setViews connects the layout, the list,
        // the adapter and this fragment as the refresh listener.
        SmartUtils.autoRefresh = false
        smartUtils.setViews(
            requireView().findViewById(R.id.smart_layout),
            requireView().findViewById(R.id.smart_rv),
            myActivityAdapter,
            this
        )
        replaceView()
        myActivityAdapter.onItemClickListener = this
    }

    private fun replaceView() {
        // Runs at setup and after every response. It shows the list or the empty layout depending
        // on whether the adapter holds any items.
        if (!ListUtils.isEmpty(myActivityAdapter.data)) {
            requireView().findViewById<RecyclerView>(R.id.smart_rv).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.no_data_layout).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.smart_rv).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.no_data_layout).visibility = View.VISIBLE
        }
    }

    override fun requestData() {
        smartUtils.refreshData()
    }

    override fun onOffset(offset: Int) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only a non-null item starts CommunityAty, and its id goes under the key aid. A position
        // with no item is ignored.
        myActivityAdapter.getItem(position)?.let {
            resetBundle()
            bundle.putInt("aid", it.id)
            startActivity(CommunityAty::class.java, bundle)
        }
    }

    override fun onComplete(url: String?, any: Any?) {
        super.onComplete(url, any)
        if (url!!.contains("activity/apply_lists") || url.contains("activity/collect_lists")) {
            // For these two URLs the payload must be a list of ActivityItemsListBean.
            val list =any as MutableList<ActivityItemsListBean>
            // Example: after a refresh, page is 1 and the response replaces all data. Two
            // load-mores then make page 3, and each of those responses is appended.
            if (1 == page) {
                myActivityAdapter.setNewData(list)
            } else {
                myActivityAdapter.addData(list)
            }
            replaceView()
            // Ends the refresh or load-more state only for the matching list responses. Other URLs
            // leave it unchanged.
            smartUtils.onOverRefreshAndLoadingMore()
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        if (page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        page = 1
        getData()
    }

    override fun onLoading(refreshlayout: RefreshLayout) {
        // page is incremented before the request, so the first load-more after a refresh asks for
        // page 2.
        page++
        getData()
    }

    private fun getData() {
        if (activityType ==0 ) {
            communityAtyPst.collectLists(page)
        } else {
            communityAtyPst.applyLists(page)
        }
    }
}
