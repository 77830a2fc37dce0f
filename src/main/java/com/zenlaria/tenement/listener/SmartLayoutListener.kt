/*
 * Callbacks for a SmartRefreshLayout list: load more, pull to refresh, and an integer offset.
 */
package com.zenlaria.tenement.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * smartRefreshLayout  列表加载回调
 */
interface SmartLayoutListener {

    fun onLoading(refreshLayout: RefreshLayout)

    fun onRefresh(refreshLayout: RefreshLayout)

    fun onOffset(value: Int)

}
