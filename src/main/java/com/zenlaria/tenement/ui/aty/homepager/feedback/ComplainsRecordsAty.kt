/*
 * Hosts four tabs of feedback records, each a FeedbackRepairsListFgt built with a different index.
 * initializeData builds the fragment list and the pager adapter, and onCreate attaches that
 * adapter to the ViewPager. Because vpAdapter is lateinit and read in onCreate, initializeData
 * must have run by the time super.onCreate returns.
 */
package com.zenlaria.tenement.ui.aty.homepager.feedback

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.MyRepairsVpAdapter
import com.zenlaria.tenement.bean.vp_page.PageFgtBean
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.feedback.FeedbackRepairsListFgt

class ComplainsRecordsAty:BaseAty() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_complains_records
    }

    /**
     * Immersion is turned off in the base class because onCreate sets up ImmersionBar itself,
     * against the custom title layout.
     */
    override fun isImmersionBarEnabled(): Boolean {
        return false
    }

    private lateinit var vpAdapter: MyRepairsVpAdapter
    override fun initializeData() {
        // The list order sets the tab order, and each fragment's index matches its position, 0 to
        // 3.
        val repairFgtList = ArrayList<PageFgtBean>()
        var fragment: FeedbackRepairsListFgt =
            FeedbackRepairsListFgt.newInstance(0)
        repairFgtList.add(
            PageFgtBean(
                fragment,
                "全部",
                0
            )
        )
        fragment = FeedbackRepairsListFgt.newInstance(1)
        repairFgtList.add(
            PageFgtBean(
                fragment,
                "未分派",
                0
            )
        )
        fragment = FeedbackRepairsListFgt.newInstance(2)
        repairFgtList.add(
            PageFgtBean(
                fragment,
                "处理中",
                0
            )
        )
        fragment = FeedbackRepairsListFgt.newInstance(3)
        repairFgtList.add(
            PageFgtBean(
                fragment,
                "已完成",
                0
            )
        )
        vpAdapter = MyRepairsVpAdapter(
            repairFgtList,
            supportFragmentManager
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // titleBar adjusts the top title layout so that it clears the status bar.
        ImmersionBar.with(this).titleBar(findViewById(R.id.top_title_layout)).init()
        findViewById<TextView>(R.id.title_tv2).text="投诉、建议记录"
        val vpRepair=findViewById<ViewPager>(R.id.repairs_vp)
        vpRepair.adapter=vpAdapter
        // The tab labels come from the adapter's page titles, so they follow the labels given to
        // each PageFgtBean.
        findViewById<TabLayout>(R.id.my_repairs_tab).setupWithViewPager(findViewById<ViewPager>(R.id.repairs_vp))
    }
    override fun requestData() {
    }
}
