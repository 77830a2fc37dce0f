/*
 * Shows service categories as tabs, with one ContributorsSeverListFrament page per category.
 * initializeData reads the wanted cid and binds a FragmentStatePagerAdapter over haitiList to the
 * ViewPager and TabLayout. requestData records the period id and asks for the classify list.
 * onComplete rebuilds haitiList from that list and moves the pager to the matching category. The
 * adapter keeps the same list object, so refilling it and calling notifyDataSetChanged updates the
 * tabs.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.ClassifyBean
import com.zenlaria.tenement.bean.newmodule.contributors.ClassifyNewBean
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.ui.base.BaseAty

/**
 * 服务  left - right 列表 页
 */
class ContributorsSeverListActivity : BaseAty() {
    override fun getLayoutResId(): Int {
        return R.layout.activty_contributors_sever_list_layout
    }

    private lateinit var mSeverPst: SeverShopPst
    /**
     * Comes from the "cid" intent extra, or 0 if absent, and decides which tab is selected first.
     */
    private var cid = 0
    /**
     * Read in requestData before the request and passed to every page fragment, so all pages share
     * the period id current at request time.
     */
    private var periodId = ""

    private val haitiList = mutableListOf<ClassifyNewBean>()

    private lateinit var mAdapter: ContributorsSeverListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.topbar)
        val view = findViewById<TextView>(R.id.center_tv1)
        view.text = "服务列表"
    }

    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        cid = intent.getIntExtra("cid", 0)

        mAdapter = ContributorsSeverListAdapter(haitiList, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter

        // More than four tabs gives fixed mode, otherwise scrollable. The check uses the list size
        // at this moment only.
        if (haitiList.size > 4)
            findViewById<TabLayout>(R.id.bill_tab_layout).tabMode = TabLayout.MODE_FIXED
        else
            findViewById<TabLayout>(R.id.bill_tab_layout).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<TabLayout>(R.id.bill_tab_layout).setupWithViewPager(
            findViewById(R.id.viewPager)
        )
    }

    override fun requestData() {
        periodId = Config.getRoomId()
        mSeverPst.specialServiceClassify()
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        if (obj == null) {
        } else {
            when {
                // Only the classify response is handled and other urls are ignored. A non-null
                // result with a null url throws here.
                url!!.contains("special_service/classify") -> {
                    val list = obj as MutableList<ClassifyBean>?
                    if (list != null && list.size > 0) {
                        // Stays 0 when no cid matches, so the first tab shows. If several match,
                        // the last one wins. For example, cids [3, 7, 9] with cid 7 give index 1.
                        var index = 0
                        haitiList.clear()
                        list.forEachIndexed { _index, classifyBean ->
                            if (classifyBean.cid == cid) {
                                index = _index
                            }
                            // Keeps the server order. Each category gets a new fragment built with
                            // its own cid and the stored periodId.
                            haitiList.add(
                                ClassifyNewBean(
                                    ContributorsSeverListFrament.newInstance(
                                        classifyBean.cid,
                                        periodId
                                    ), classifyBean.cid, classifyBean.title
                                )
                            )
                        }
                        // Notified before currentItem is set, so the pager already knows the new
                        // page count when it jumps.
                        mAdapter.notifyDataSetChanged()

                        findViewById<ViewPager>(R.id.viewPager).currentItem = index


                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }

    /**
     * Serves fragments kept in the beans and titles them from the same list.
     * FragmentStatePagerAdapter saves the state of pages it removes.
     */
    class ContributorsSeverListAdapter : FragmentStatePagerAdapter {
        private val list: List<ClassifyNewBean>

        constructor(list: List<ClassifyNewBean>, fragmentManager: FragmentManager) : super(fragmentManager) {
            this.list = list
        }

        override fun getItem(p0: Int): Fragment {
            // Returns the fragment built in onComplete rather than making a new one.
            return list[p0].fragment
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return list[position].title
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return super.isViewFromObject(view, obj)
        }
    }
}
