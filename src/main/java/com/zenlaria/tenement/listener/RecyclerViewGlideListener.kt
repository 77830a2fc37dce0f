/*
 * Pauses Glide image requests while the user drags a RecyclerView and resumes them once scrolling
 * goes idle. Every scroll delta is also forwarded to the optional listener.
 */
package com.zenlaria.tenement.listener

import android.support.v7.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brasaria.frame.utils.glide.GlideApp

/**
 * RecyclerView 优化 GLIDE加载图片
 */
class RecyclerViewGlideListener : RecyclerView.OnScrollListener() {


    var listener: RecyclerViewScrolledListener? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the IDLE and DRAGGING states are handled. During SETTLING (a fling), requests
        // paused by the drag stay paused until the list comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Both the generated GlideApp and plain Glide are resumed for the same context.
            GlideApp.with(recyclerView.context).resumeRequests()
            Glide.with(recyclerView.context).resumeRequests()
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            GlideApp.with(recyclerView.context).pauseRequests()
            Glide.with(recyclerView.context).pauseRequests()
        }

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        //dy 值大于0 向下滑动  小于0 向上滑动
        if (listener != null) {
            // Every delta is passed on unchanged, including zero deltas.
            listener!!.onScrolled(recyclerView, dx, dy)
        }
    }

}
