/*
 * Static helpers that give a RecyclerView either a linear layout manager (vertical by default) or
 * a grid layout manager (two columns by default). Each helper also marks the view fixed-size and
 * adds a new RecyclerViewGlideListener as a scroll listener. The short overloads all delegate to
 * the two full versions.
 */
package com.zenlaria.tenement.utils

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zenlaria.tenement.listener.RecyclerViewGlideListener

class RecyclerViewUtils {
    companion object {

        fun setLinearManager(rv: RecyclerView) {
            setLinearManager(rv, LinearLayoutManager.VERTICAL)
        }

        /**
         * Passing false for reverseLayout lays items out from the start edge.
         */
        fun setLinearManager(rv: RecyclerView, orientation: Int) {
            rv.layoutManager = LinearLayoutManager(
                rv.context,
                orientation,
                false
            )
            rv.setHasFixedSize(true)
            setListener(rv)
        }

        fun setLinearHorizontalManager(rv: RecyclerView) {
            setLinearManager(rv, LinearLayoutManager.HORIZONTAL)
        }

        fun setGridManager(rv: RecyclerView) {
            setGridManager(rv, 2)
        }

        fun setGridManager(rv: RecyclerView, spanCount: Int) {
            rv.layoutManager = GridLayoutManager(
                rv.context,
                spanCount
            )
            rv.setHasFixedSize(true)
            setListener(rv)
        }

        /**
         * Each call adds a new listener, so configuring the same RecyclerView twice leaves two
         * listeners attached.
         */
        private fun setListener(rv: RecyclerView) {
            rv.addOnScrollListener(RecyclerViewGlideListener())
        }
    }
}
