/*
 * Lists convenience services as swipeable tabs, one tab per category. requestData asks the
 * presenter for the categories. onComplete then builds one list fragment per category, plus an
 * "全部" tab with id 0, and binds them to the pager and tab bar. The title-bar icon is hidden. The
 * click handler only shows a "coming soon" tip for the search id. onDestroy reports how long the
 * screen was open.
 */
package com.zenlaria.tenement.ui.aty.homepager.handy

import android.os.Bundle
import android.view.View
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.MyRepairsVpAdapter
import com.zenlaria.tenement.bean.homepager.handy.HandyClassifyBean
import com.zenlaria.tenement.bean.vp_page.PageFgtBean
import com.zenlaria.tenement.http.presenter.ConvenientPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.fgt.handy.HandyListFgt
import kotlinx.android.synthetic.main.activity_handy_service.*

/**
 * 便民服务
 */
class HandyServiceAty : BaseAty(), View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the search icon id is handled; any other view id does nothing.
        when(v!!.id){
            R.id.right_search_iv->{
                showErrorTips("努力开发中，敬请期待")
            }
        }
    }

    private lateinit var convenientPst: ConvenientPst
    private lateinit var handyPagerAdapter: MyRepairsVpAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.handy_title_view)
        right_title_iv.visibility = View.GONE

        right_title_iv.setOnClickListener(this@HandyServiceAty)

        title_tv2.text = "便民服务"

    }

    override fun initializeData() {
        convenientPst = ConvenientPst(this)
    }

    override fun requestData() {
        convenientPst.classify()
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // The presenter has already parsed this reply, so obj is taken as the category list.
        if (url!!.contains("convenient_service/classify")) {

            val serviceList = obj as MutableList<HandyClassifyBean>

            val fgtList: MutableList<PageFgtBean> = ArrayList()

            // The leading tab always has id 0. With categories 3 and 5 the pages are 全部(0), then
            // 3, then 5.
            fgtList.add(PageFgtBean(HandyListFgt.newInstance(0), "全部", 0))

            for (handy in serviceList) {
                fgtList.add(PageFgtBean(HandyListFgt.newInstance(handy.id), handy.title, 0))
            }

            handyPagerAdapter = MyRepairsVpAdapter(fgtList, supportFragmentManager)
            handy_view_pager.adapter = handyPagerAdapter
            // Builds the tabs from the adapter's pages and keeps tab selection and paging in step.
            handy_tab_layout.setupWithViewPager(handy_view_pager)
        }
    }

    override fun onDestroy() {
        // The end time is stamped before it is reported and before super.onDestroy, so the
        // duration runs from the recorded start to this point.
        durationEnd = System.currentTimeMillis()
        onDestroyHomeModulestatistics("便民服务",durationStart,durationEnd)
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_handy_service
    }
}
