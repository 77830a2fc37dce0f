/*
 * Shows the user's repair reports in three tabs: all, completed and awaiting evaluation. Each tab
 * is a RepairsListFgt created with a type index of 0, 1 or 2. initializeData builds the page list
 * and adapter, and onCreate attaches the adapter to the ViewPager and links the tab layout to it.
 */
package com.zenlaria.tenement.ui.aty.homepager.repairs

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.MyRepairsVpAdapter
import com.zenlaria.tenement.bean.vp_page.PageFgtBean
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.repairs.RepairsListFgt
import kotlinx.android.synthetic.main.activity_my_repairs_list.*

/**
 *
 * 我的报事列表
 *
 */
class MyRepairsListAty : BaseAty() {

    private lateinit var vpAdapter: MyRepairsVpAdapter

    override fun initializeData() {

        // List order sets page order, so the index-0 list is the first tab.
        val list = ArrayList<PageFgtBean>()

        val allFgt = RepairsListFgt.newInstance(0)
        list.add(PageFgtBean(allFgt, "全部", 0))


        val nosFinishFgt = RepairsListFgt.newInstance(1)
        list.add(PageFgtBean(nosFinishFgt, "已完成", 0))

        val nosEvaluateFgt = RepairsListFgt.newInstance(2)
        list.add(PageFgtBean(nosEvaluateFgt, "待评价", 0))


        vpAdapter = MyRepairsVpAdapter(list, supportFragmentManager)

    }


    // Turns off the base immersion bar so that the ImmersionBar call in onCreate can place the top
    // title layout below the status bar.
    override fun isImmersionBarEnabled(): Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).titleBar(top_title_layout).init()
        title_tv2.text = "报事记录"

        repairs_vp.adapter = vpAdapter

        // Runs after the adapter is set, so the tabs are built from its pages.
        my_repairs_tab.setupWithViewPager(repairs_vp)

    }

    override fun requestData() {


    }

    override fun getLayoutResId(): Int = R.layout.activity_my_repairs_list

}
