package com.zenlaria.tenement.ui.base

import android.os.Bundle
import android.view.View

/**
 * A BaseFgt for pager pages: initializeData runs when the view is made, requestData only the first
 * time the page is visible to the user.
 */
abstract class BaseLazyFgt : BaseFgt() {
    private var loaded = false
    init { this.lazy = true }
    abstract fun onFragmentVisibleChange(isVisible: Boolean)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeData()
        loadIfVisible()
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) { onFragmentVisibleChange(isVisibleToUser); loadIfVisible() }
    }
    private fun loadIfVisible() {
        if (userVisibleHint && !loaded) { loaded = true; requestData() }
    }
}
