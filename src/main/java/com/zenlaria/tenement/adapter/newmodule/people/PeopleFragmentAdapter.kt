/*
 * Feeds a ViewPager from a fixed list of PeopleListFrtBean. Each page's fragment and tab title
 * come from the same list position, and the page count is the list size.
 */
package com.zenlaria.tenement.adapter.newmodule.people

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.zenlaria.tenement.bean.newmodule.people.PeopleListFrtBean

class PeopleFragmentAdapter(
    private val list: List<PeopleListFrtBean>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return list[position].fragment
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position].label_name
    }
}
