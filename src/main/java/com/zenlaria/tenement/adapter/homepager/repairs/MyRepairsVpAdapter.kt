/*
 * Feeds a view pager with the fragments and tab titles from a fixed list of page beans. Count,
 * page and title all index the same list, so it must not change while the pager uses it.
 */
package com.zenlaria.tenement.adapter.homepager.repairs

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.zenlaria.tenement.bean.vp_page.PageFgtBean

/**
 * 我的维修vp适配器
 */
class MyRepairsVpAdapter(private val list: List<PageFgtBean>,fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return list[position].fragment
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position].title
    }
}
