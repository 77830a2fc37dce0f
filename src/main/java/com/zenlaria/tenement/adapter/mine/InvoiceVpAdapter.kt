/*
 * Serves the invoice pager's pages and tab titles straight from the list, so the page count equals
 * the list size and each position maps to that list entry.
 */
package com.zenlaria.tenement.adapter.mine

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.zenlaria.tenement.bean.vp_page.PageFgtBean

class InvoiceVpAdapter(private val list: List<PageFgtBean>, fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = list[position].fragment
    override fun getCount(): Int = list.size
    override fun getPageTitle(position: Int): CharSequence? = list[position].title
}
