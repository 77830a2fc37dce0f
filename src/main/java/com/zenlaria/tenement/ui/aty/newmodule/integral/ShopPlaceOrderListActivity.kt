/*
 * Shows the points-mall orders as swipeable tabs. initializeData fills tileList with five title
 * and fragment pairs, one per order status. onCreate gives that same list to a
 * FragmentStatePagerAdapter and binds the adapter to the ViewPager and the TabLayout. The adapter
 * keeps a reference to tileList, not a copy, so the count and titles it reports come from whatever
 * the list holds when the pager asks. Tab position i always shows tileList[i].fragment under
 * tileList[i].title.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.ClassifyNewBean
import com.zenlaria.tenement.ui.base.BaseAty

/**
 *
 * 积分商城订单列表
 */
class ShopPlaceOrderListActivity : BaseAty() {
    /**
     * Shared with mAdapter. Insertion order defines tab order, and each entry carries both the tab
     * label and the page fragment.
     */
    val tileList: MutableList<ClassifyNewBean> = mutableListOf()
    private lateinit var mAdapter: ShopPlaceOrderListAdapter
    override fun getLayoutResId(): Int {
        return R.layout.activity_shop_place_order_list_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        findViewById<TextView>(R.id.center_tv1).text = "积分商城订单"
        // The adapter receives tileList itself, so the entries added in initializeData become the
        // pager's pages.
        mAdapter = ShopPlaceOrderListAdapter(tileList, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the labels are
        // the bean titles.
        findViewById<TabLayout>(R.id.bill_tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    override fun initializeData() {
        val bean = ClassifyNewBean()
        bean.title = "全部"
        // The empty status is what the All tab passes on to its fragment's order requests. The
        // other tabs pass "1" to "4".
        bean.fragment = ShopPlaceOrderListFragment.newInstance("")
        tileList.add(bean)
        val bean1 = ClassifyNewBean()
        bean1.title = "待发货"
        bean1.fragment = ShopPlaceOrderListFragment.newInstance("1")
        tileList.add(bean1)
        val bean2 = ClassifyNewBean()
        bean2.title = "待收货"
        bean2.fragment = ShopPlaceOrderListFragment.newInstance("2")
        tileList.add(bean2)
        val bean3 = ClassifyNewBean()
        bean3.title = "已完成"
        bean3.fragment = ShopPlaceOrderListFragment.newInstance("3")
        tileList.add(bean3)
        val bean4 = ClassifyNewBean()
        bean4.title = "已取消"
        bean4.fragment = ShopPlaceOrderListFragment.newInstance("4")
        tileList.add(bean4)
    }

    override fun requestData() {

    }

    /**
     * Serves pre-built fragments from the list. getItem returns the stored instance instead of
     * creating a new one, while FragmentStatePagerAdapter handles removing and restoring
     * off-screen pages.
     */
    class ShopPlaceOrderListAdapter(private val list: List<ClassifyNewBean>, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return list[position].fragment
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return list[position].title
        }

        /**
         * Only delegates to the superclass, so page teardown keeps FragmentStatePagerAdapter's
         * default behaviour.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)

        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return super.isViewFromObject(view, `object`)
        }
    }

}
