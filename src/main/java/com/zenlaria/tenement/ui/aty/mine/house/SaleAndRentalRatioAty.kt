/*
 * Shows the user's rental and sale listings as two swipeable tabs. Each tab holds a MySaleFgt:
 * type 1 is "my rentals" and type 2 is "my sales". The tabs are built in initializeData, attached
 * to the pager and tab layout in onCreate, and refreshed in onResume.
 */
package com.zenlaria.tenement.ui.aty.mine.house

import android.os.Bundle

import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.MyRepairsVpAdapter
import com.zenlaria.tenement.bean.vp_page.PageFgtBean
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.house.MySaleFgt

import kotlinx.android.synthetic.main.activity_sale_and_rental_ratio.*

class SaleAndRentalRatioAty : BaseAty() {
    // This is lateinit, so initializeData must run before onCreate reads it for the pager, or that
    // read throws.
    private lateinit var mySaleAdapter: MyRepairsVpAdapter

    override fun initializeData() {
        val fgtList = mutableListOf<PageFgtBean>()
        fgtList.add(PageFgtBean(MySaleFgt.newInstance(1), "我的出租", 0))
        fgtList.add(PageFgtBean(MySaleFgt.newInstance(2), "我的出售", 0))
        mySaleAdapter = MyRepairsVpAdapter(fgtList, supportFragmentManager)
    }

    override fun requestData() {
    }

    override fun onResume() {
        super.onResume()
        // Tells the pager adapter its data has changed each time the screen returns to the
        // foreground.
        mySaleAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.sale_top_title_layout)
        title_tv2.text = "我的租售"
        my_sale_view_pager.adapter = mySaleAdapter
        // Takes the tab titles from the adapter's pages, so the order in fgtList sets the tab
        // order.
        my_sale_tab_layout.setupWithViewPager(my_sale_view_pager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sale_and_rental_ratio
    }
}
