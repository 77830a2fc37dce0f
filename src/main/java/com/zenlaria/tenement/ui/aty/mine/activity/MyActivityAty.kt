/*
 * Hosts two tabbed fragment pages chosen by the "type" extra. Type 0 shows activity lists (joined,
 * favourites); any other value shows vote lists (joined, published) plus a title button that opens
 * IssueVoteAty. initializeData builds the pages and adapter, and onCreate binds them to the
 * ViewPager and the tab strip.
 */
package com.zenlaria.tenement.ui.aty.mine.activity

import android.os.Bundle

import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.MyRepairsVpAdapter
import com.zenlaria.tenement.bean.vp_page.PageFgtBean
import com.zenlaria.tenement.ui.aty.homepager.vote.IssueVoteAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.activity.MyActivityListFgt
import com.zenlaria.tenement.ui.fgt.vote.MyVoteFgt
import kotlinx.android.synthetic.main.activity_my.*

/**
 * 我的，包含我的投票,我的活动
 * @type == 0 ,我的活动
 */
class MyActivityAty : BaseAty() {
    private lateinit var myActivityAdapter: MyRepairsVpAdapter
    private var type = 0

    override fun getLayoutResId(): Int = R.layout.activity_my

    override fun initializeData() {
        // A missing extra defaults to 0, the activity variant.
        type = intent.getIntExtra("type", 0)
        val pageFgtBeans = mutableListOf<PageFgtBean>()
        if (type == 0) {
            // The int passed to newInstance selects the list mode: 1 for the joined tab and 0 for
            // favourites, while the vote branch uses the reverse mapping.
            pageFgtBeans.add(PageFgtBean(MyActivityListFgt.newInstance(1), "我参与的", 0))
            pageFgtBeans.add(PageFgtBean(MyActivityListFgt.newInstance(0), "我的收藏", 0))
        } else {
            pageFgtBeans.add(PageFgtBean(MyVoteFgt.newInstance(0), "我参与的", 0))
            pageFgtBeans.add(PageFgtBean(MyVoteFgt.newInstance(1), "我发布的", 0))
        }
        myActivityAdapter = MyRepairsVpAdapter(pageFgtBeans, supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.my_activity_title_view)
        // type and myActivityAdapter are read after super.onCreate, so initializeData must have
        // run by then.
        if (type == 0) {
            title_tv2.text = "我的活动"
        } else {
            title_tv2.text = "我的投票"
            title_right_tv.text = "+发布投票"
            title_right_tv.setOnClickListener { startActivity(IssueVoteAty::class.java) }
        }

        my_activity_view_pager.adapter = myActivityAdapter
        // The TabLayout takes its tab labels from the adapter's page titles.
        my_activity_tab.setupWithViewPager(my_activity_view_pager)
    }

    override fun requestData() {
    }
}
