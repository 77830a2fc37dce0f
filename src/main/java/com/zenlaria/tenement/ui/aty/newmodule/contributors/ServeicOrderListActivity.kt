/*
 * Shows special-service orders in six swipeable tabs, each a ServeicOrderListFrament created with
 * a status filter: "" for all orders and "0" to "4" for pending payment, awaiting service, in
 * progress, completed and cancelled. onCreate builds the adapter over tileList and links the
 * ViewPager to the tab layout. initializeData then adds the six entries to that same list. The
 * adapter keeps a reference to tileList, not a copy, so the tabs and their titles come from
 * whatever the list holds when the pager asks.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import android.view.ViewGroup

import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.ClassifyNewBean
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.offices.aty.goods.order.GoodsBookingOrderAty
import kotlinx.android.synthetic.main.activty_contributors_sever_list_layout.*

/**
 *  描述： 特约服务订单列表界面
 */
class ServeicOrderListActivity: BaseAty() {
    private lateinit var mAdapter: ServeicOrderListAdapter
    // Each entry pairs a prebuilt fragment with its tab title; the list's order is the tab order.
    val tileList : MutableList<ClassifyNewBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.title_layout)
        center_tv1.text = "特约服务订单"
        mAdapter = ServeicOrderListAdapter(tileList, supportFragmentManager)
        viewPager.adapter = mAdapter
        bill_tab_layout.setupWithViewPager(viewPager)
        right_tv1.text = "预约订单"
        // When tapped, opens the booking-order screen and then closes this one. The view is hidden
        // right after this, so it cannot normally be tapped.
        right_tv1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View){
                startActivity(GoodsBookingOrderAty::class.java, null)
                onBackPressed()
            }
        })
        right_tv1.visibility = View.GONE
    }

    override fun initializeData() {
        // An empty status string is the filter used for the "all orders" tab.
        tileList.add(ClassifyNewBean(ServeicOrderListFrament.newInstance("") as Fragment, 0, "全部"))
        tileList.add(ClassifyNewBean(ServeicOrderListFrament.newInstance("0") as Fragment, 0, "待付款"))
        tileList.add(ClassifyNewBean(ServeicOrderListFrament.newInstance("1") as Fragment, 0, "待服务"))
        tileList.add(ClassifyNewBean(ServeicOrderListFrament.newInstance("2") as Fragment, 0, "进行中"))
        tileList.add(ClassifyNewBean(ServeicOrderListFrament.newInstance("3") as Fragment, 0, "已完成"))
        tileList.add(ClassifyNewBean(ServeicOrderListFrament.newInstance("4") as Fragment, 0, "已取消"))
    }

    /**
     * 加载布局
     */
    override fun getLayoutResId(): Int
        = R.layout.activty_contributors_sever_list_layout

    override fun requestData() {
    }


    // Returns the fragment instances built in initializeData rather than creating new ones per
    // position. Titles come from the same entries, so a position outside the list throws.
    class ServeicOrderListAdapter(private val list: List<ClassifyNewBean>, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(p0: Int): Fragment {
            return list[p0].fragment
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return list[position].title
        }

        /**
         * Only delegates to the base class; the fragment state saving of FragmentStatePagerAdapter
         * is left unchanged.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return super.isViewFromObject(view, `object`)
        }
    }
}
