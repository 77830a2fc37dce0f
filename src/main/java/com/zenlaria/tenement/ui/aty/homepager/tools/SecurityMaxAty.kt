/*
 * A tabbed screen of four SecurityMaxFgt pages in a ViewPager, with a TabLayout on top.
 * initializeData builds the page list and the adapter. onCreate then attaches that adapter to the
 * pager, so vpAdapter must be assigned during super.onCreate, or the lateinit read throws.
 */
package com.zenlaria.tenement.ui.aty.homepager.tools

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.MyRepairsVpAdapter
import com.zenlaria.tenement.bean.vp_page.PageFgtBean
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.tools.SecurityMaxFgt

class SecurityMaxAty : BaseAty() {
    override fun requestData() {}

    private lateinit var vpAdapter: MyRepairsVpAdapter

    override fun getLayoutResId(): Int = R.layout.activity_security_max

    override fun initializeData() {
        val frg = ArrayList<PageFgtBean>()
        // Each page gets its index 0 to 3 through newInstance, and that index is how the fragments
        // differ; every page passes 0 as the third value.
        frg.add(PageFgtBean(SecurityMaxFgt.newInstance(0), "全部", 0))
        frg.add(PageFgtBean(SecurityMaxFgt.newInstance(1), "区域一", 0))
        frg.add(PageFgtBean(SecurityMaxFgt.newInstance(2), "区域二", 0))
        frg.add(PageFgtBean(SecurityMaxFgt.newInstance(3), "区域三", 0))



        vpAdapter = MyRepairsVpAdapter(frg, supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)

        findViewById<TextView>(R.id.title_tv2).text = "安全卫视"
        findViewById<ViewPager>(R.id.security_max_vp).adapter = vpAdapter
        // With four pages, a limit of 4 covers every neighbour, so once created no page is
        // destroyed when the user switches tabs.
        findViewById<ViewPager>(R.id.security_max_vp).offscreenPageLimit = 4
        // The tabs are created from the pager's adapter, so tab count and order follow the frg
        // list.
        findViewById<TabLayout>(R.id.security_max_tab).setupWithViewPager(findViewById(R.id.security_max_vp))
    }
}
