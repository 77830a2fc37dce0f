/*
 * Shows the neighbourhood-circle tab as a static layout. It supplies only the layout id and styles
 * the title bar from circle_title_tv, leaving the data hooks empty.
 */
package com.zenlaria.tenement.ui.fgt.main

import android.os.Bundle
import android.view.View

import com.zenlaria.tenement.R
import com.zenlaria.tenement.ui.base.BaseFgt

import kotlin.jvm.JvmStatic

/**
 * @ClassName    NeighbourhoodCircleFgt
 * @Description  邻里圈
 */
class NeighbourhoodCircleFgt : BaseFgt() {
    override fun getLayoutResId(): Int=R.layout.fragment_neighbourhood_circle

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance(): NeighbourhoodCircleFgt =NeighbourhoodCircleFgt()
    }

    /**
     * Neither hook loads or requests anything, so the tab shows only what its layout declares.
     */
    override fun initializeData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBarStyle(R.id.circle_title_tv)
    }

    override fun requestData() {

    }

}
