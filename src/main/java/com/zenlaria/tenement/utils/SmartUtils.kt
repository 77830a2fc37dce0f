/*
 * Binds a SmartRefreshLayout to a RecyclerView and its adapter. It records whether the latest
 * request was a refresh or a load-more, so that later completion calls end the matching animation.
 * One setViews overload must run first: it installs the layout manager, adapter and scroll
 * listener. It also registers refresh and load-more handlers that set getDataType before
 * delegating to SmartLayoutListener, and it starts a refresh when the shared autoRefresh flag is
 * true. Callers then report the outcome through onOverRefreshAndLoadingMore, noMoreDateOver or
 * noMoreData, and the listener receives the vertical scroll offset on every scroll.
 */
package com.zenlaria.tenement.utils

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenlaria.tenement.listener.RecyclerViewGlideListener
import com.zenlaria.tenement.listener.RecyclerViewScrolledListener
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 刷新and RecyclerView相关属性
 */
class SmartUtils<T> : RecyclerViewScrolledListener {

    /**
     * Holds the manager passed to the full setViews; the short overload supplies a default
     * vertical LinearLayoutManager.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    //adapter
    private lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>
    //recyclerView
    private lateinit var recyclerView: RecyclerView
    //刷新SmartRefreshLayout
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    //刷新监听
    private lateinit var smartLayoutListener: SmartLayoutListener
    //获取数据类型 0 刷新 1 加载更多
    private var getDataType = 0
    //recyclerView滑动监听
    private val scrolledListener = RecyclerViewGlideListener()

    /**
     * 初始化参数与数据
     */
    fun setViews(
        smartRefreshLayout: SmartRefreshLayout, recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<T, BaseViewHolder>, smartLayoutListener: SmartLayoutListener
    ) {
        // With only a context given, LinearLayoutManager defaults to vertical orientation and no
        // reversal.
        layoutManager = LinearLayoutManager(recyclerView.context)
        setViews(smartRefreshLayout, recyclerView, adapter, layoutManager, smartLayoutListener)
    }

    fun setViews(
        smartRefreshLayout: SmartRefreshLayout, recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<T, BaseViewHolder>, layoutManager: RecyclerView.LayoutManager,
        smartLayoutListener: SmartLayoutListener
    ) {
        this.smartLayoutListener = smartLayoutListener
        this.recyclerView = recyclerView
        this.smartRefreshLayout = smartRefreshLayout
        this.adapter = adapter
        this.layoutManager = layoutManager
        //recyclerView相关属性
        setRecyclerViewStyle()
        //刷新属性设置
        setSmartLayoutStyle()
        // Points the scroll listener back to this object, which forwards scroll events to
        // onScrolled.
        scrolledListener.listener = this
    }

    /**
     * 设置recyclerView相关属性
     */
    private fun setRecyclerViewStyle() {
        //当 adapter 的 Item 布局高度固定不变时可设置为 true 来提高性能
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrolledListener)
    }

    /**
     * 设置刷新属性
     */
    private fun setSmartLayoutStyle() {
        //自动加载
        smartRefreshLayout.setEnableAutoLoadMore(true)
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The type is recorded before delegating, so a later onOverRefreshAndLoadingMore
                // ends the refresh and not a load-more.
                getDataType = 0
                smartLayoutListener.onRefresh(refreshLayout)
            }
        })
        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Setting 1 here makes the next completion call finish load-more instead of
                // refresh.
                getDataType = 1
                smartLayoutListener.onLoading(refreshLayout)
            }
        })
        //自动刷新
        if (autoRefresh)
            smartRefreshLayout.autoRefresh()
    }

    /**
     * 停止加载
     */
    fun noMoreDateOver() {
        // Ends the current refresh or load-more 300 ms later on the layout's message queue instead
        // of immediately.
        smartRefreshLayout.postDelayed({ onOverRefreshAndLoadingMore() }, 300)
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        smartRefreshLayout.autoRefresh()
    }

    /**
     * 刷新或加载完成
     */
    fun onOverRefreshAndLoadingMore() {
        // Ending a refresh also clears the no-more-data state, so load-more works again after an
        // earlier noMoreData. Ending a load-more leaves that state unchanged.
        if (getDataType == 0) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.setNoMoreData(false)
        } else
            smartRefreshLayout.finishLoadMore()
    }

    /**
     * 没有更多数据
     */
    fun noMoreData() {
        // Ends load-more and locks further loading until a later refresh completes through
        // onOverRefreshAndLoadingMore.
        smartRefreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Passes the total vertical scroll position of the list, not the per-event dy.
        smartLayoutListener.onOffset(recyclerView.computeVerticalScrollOffset())
    }

    /**
     * 设置是否可以加载更多
     */
    fun setEnableLoadMore(enable: Boolean) {
        smartRefreshLayout.setEnableLoadMore(enable)
    }

    /**
     * 自动加载
     */
    fun autoLoadingMore() {
        smartRefreshLayout.autoLoadMore()
    }

    /**
     * A single flag shared by every SmartUtils instance.
     */
    companion object {
        //是否自动刷新
        var autoRefresh: Boolean = true
    }
}
