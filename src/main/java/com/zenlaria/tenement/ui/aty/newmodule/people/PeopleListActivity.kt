/*
 * Builds a tabbed screen with one fragment page for each post label fetched from the server.
 * onCreate attaches the pager adapter to huatiList, which starts empty. requestData asks SafetyPst
 * for the labels, and onResultSuccess parses them, creates a PeopleListFrament for each label with
 * the user's uid and the room id, appends them to huatiList and notifies the adapter. Two header
 * views open the participation and add-post screens, and onDestroy reports how long the screen was
 * open.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.people.PeopleFragmentAdapter
import com.zenlaria.tenement.bean.newmodule.people.PeopleListFrtBean
import com.zenlaria.tenement.bean.newmodule.people.PeopleListNewBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import kotlinx.android.synthetic.main.activity_people_list_layout.*

class PeopleListActivity : BaseAty(){

    private var periodId = ""
    private var uid = ""
    private lateinit var projectPst: SafetyPst
    private lateinit var mAdapter: PeopleFragmentAdapter
    // Passed to PeopleFragmentAdapter in onCreate; label pages are appended to it and the adapter
    // is then notified.
    private val huatiList = ArrayList<PeopleListFrtBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        mAdapter = PeopleFragmentAdapter(huatiList, supportFragmentManager)
        viewPager.adapter = mAdapter
        if (huatiList.size > 4) {
            bill_tab_layout.setTabMode(32)
        }
        bill_tab_layout.setupWithViewPager(viewPager)
        // Both listeners route to onClick, which dispatches by view id.
        add_peple_iv.setOnClickListener {
            onClick(it)
        }
        textView4.setOnClickListener {
            onClick(it)
        }
    }

    override fun initializeData() {
        projectPst = SafetyPst(this)
        periodId = Config.getRoomId()
        uid = application.userInfo.get("uid")!!

    }

    override fun requestData() {
        projectPst.adjacentPostlabel()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_people_list_layout
    }

    override fun onDestroy() {
        // The end time is stamped just before the statistics call, paired with the inherited
        // durationStart.
        durationEnd = System.currentTimeMillis()

        onDestroyHomeModulestatistics("邻里圈", durationStart, durationEnd)
        super.onDestroy()

    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("Adjacent/postLabel")){
            if (!TextUtils.isEmpty(json)) {
                try {
                    val newBean: PeopleListNewBean = GsonUtil.gsonToBean(json, PeopleListNewBean::class.java)
                        // Pages are collected in a temporary list and appended only after the
                        // loop, so an exception while parsing or building leaves huatiList
                        // unchanged.
                        val huatiBeans = ArrayList<PeopleListFrtBean>()
                    // one fragment page per label
                    for (bean in newBean.data) {
                        // bean.id is converted with toInt for the fragment but passed unchanged to
                        // PeopleListFrtBean.
                        val frament = PeopleListFrament.newInstance(bean.id.toInt(), uid,periodId)
                        huatiBeans.add(PeopleListFrtBean(frament,bean.id,bean.label_name,bean.status))
                        }

                    // Appends rather than replaces, so every successful label response adds its
                    // pages after any already present.
                    huatiList.addAll(huatiBeans)
                    mAdapter.notifyDataSetChanged()
                    if (huatiList.size > 4) {
                        bill_tab_layout.setTabMode(32)
                    }
                } catch (e: Exception) {
                    showErrorTips("标签加载失败")
                }
            }
        }

    }

    fun onClick(view: View) {
        when(view.id){
            R.id.textView4 -> {
                startActivity(MyParticipationActivity::class.java)//我的参与
            }
            R.id.add_peple_iv -> {
                startActivity(AddPeopleActivity::class.java)
            }
        }
    }
}
