/*
 * Lists the topics the logged-in user has taken part in. initializeData takes the uid from the
 * application's user info and creates the presenter. requestData asks for that user's
 * participation list, and onComplete hands the returned list to the adapter. An empty view with a
 * message covers the case where nothing arrives.
 */
package com.zenlaria.tenement.ui.aty.newmodule.people

import android.os.Bundle
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.people.MyParticipationAdapter
import com.zenlaria.tenement.bean.newmodule.people.PeopleListBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.EmptyView
import com.zenlaria.tenement.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_my_participation_layout.*

/**
 * 说明: 我参与的话题
 */
class MyParticipationActivity : BaseAty() {
    private lateinit var projectPst: SafetyPst
    private var uid = ""
    private val mAdapter = MyParticipationAdapter()
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_participation_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "我参与的话题"
        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter
        // Shown whenever the adapter holds no items, including before the first response.
        mAdapter.emptyView = EmptyView.newInstance().getEmptyView("暂无我参与的话题!", recyclerView)
    }

    override fun initializeData() {
        projectPst = SafetyPst(this)
        var map = application.userInfo
        // Throws if the user info has no "uid" entry.
        uid = map.get("uid")!!
    }

    override fun requestData() {
        projectPst.adjacentParticipate(uid)
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        if (null != obj) {
            // obj is cast to a list of ListsBean without checking; an empty list leaves the
            // adapter unchanged, so the empty view stays visible.
            var mList: MutableList<PeopleListBean.ListsBean>? = obj as MutableList<PeopleListBean.ListsBean>
            if (mList != null && mList!!.size > 0) {
                mAdapter.setNewData(mList as MutableList<com.zenlaria.tenement.bean.newmodule.people.MyParticipationBean>)
            }
        }
    }
}
