/*
 * Receives each scroll delta that RecyclerViewGlideListener forwards from its onScrolled.
 */
package com.zenlaria.tenement.listener

import android.support.v7.widget.RecyclerView

/***
*   滚动
 */
interface RecyclerViewScrolledListener {

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

}
