/*
 * Shows the user's decoration process records in a paged pull-to-refresh list, with buttons that
 * open the process explanation and a new application. initializeData creates the presenter, reads
 * the uid and starts an automatic refresh. onRefresh and onLoadMore call decorationLists with the
 * page counter. onComplete then replaces or appends the adapter data depending on whether page is
 * 1. Successful approach, review and completed requests reload the list, and so does returning to
 * the screen in onRestart.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.safety.StewardProcessAdapter
import com.zenlaria.tenement.bean.newmodule.safety.SetStewardProcessBean
import com.zenlaria.tenement.bean.newmodule.safety.StewardProcessBean
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_add_steward_process_layout.*

class AddStewardProcessActivity : BaseAty(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    private lateinit var projectPst: SafetyPst
    // In onCreate the adapter is given the presenter and setBean, so it holds references to the
    // same objects this activity owns.
    private val mAdapter = StewardProcessAdapter()
    // This single instance is passed to the adapter, and its uid is filled in later by
    // initializeData.
    private var setBean = SetStewardProcessBean()
    private var uid = ""

    // page is 1-based: a result arriving while it is 1 replaces the list, and any higher value
    // appends to it. Each request asks for limit rows.
    private var page = 1
    private var limit = 20
    // The last page whose rows were received, restored into page when a request fails.
    private var loadedPage = 0

    @SuppressLint("ResourceAsColor")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        right_tv1.text = "装修办理流程说明"
        right_tv1.setTextColor(ContextCompat.getColorStateList(this, R.color.color_FE6E5C))
        right_tv1.compoundDrawablePadding = 20
        right_tv1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.image_specification, 0, 0, 0)
        right_tv1.setOnClickListener(this)
        button_add.setOnClickListener(this)

        RecyclerViewUtils.setLinearManager(add_data)
        add_data.adapter = mAdapter
        mAdapter.onItemClickListener = this
        // projectPst is lateinit, so it must already be created by initializeData when this line
        // runs.
        mAdapter.setProjectPst(projectPst, setBean)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The let below only skips a null row.
        val simpleList = adapter!!.getItem(position) as StewardProcessBean
        simpleList?.let {
            resetBundle()
            // The tapped record's id is passed to FitmentRecordActivity under the key "id".
            bundle.putInt("id", it.id)
            startActivity(FitmentRecordActivity::class.java, bundle)
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.right_tv1 -> startActivity(StewardProcessActivity::class.java)

                R.id.button_add -> startActivity(AddApplyActivity::class.java)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Returning from a child screen, for example after adding an application, reloads from
        // page 1 through onRefresh, so changes made there appear.
        smart_layout.autoRefresh()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_steward_process_layout
    }

    override fun requestData() {
    }

    override fun initializeData() {
        projectPst = SafetyPst(this)
        uid = application.userInfo.get("uid")!!
        setBean.uid = uid
        SmartUtils.autoRefresh=(false)
        smart_layout.setOnRefreshListener(this)
        smart_layout.setOnLoadMoreListener(this)
        // The first load starts here: autoRefresh invokes onRefresh, which sets page to 1 and
        // calls decorationLists.
        smart_layout.autoRefresh()
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Requests are matched by a substring of the URL. Both approach and review results only
        // reload the list from page 1.
        if (url.contains("decoration/approach")) {
            smart_layout.autoRefresh()
        } else if (url.contains("decoration/review")) {
            smart_layout.autoRefresh()
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Any URL other than decoration/completed is treated as a list response, so obj is cast to
        // a list of StewardProcessBean.
        if (url!!.contains("decoration/completed")) {
            showErrorTips("申请竣工验收成功")
            smart_layout.autoRefresh()
        } else {
            val list = obj as MutableList<StewardProcessBean>
            list?.let {
                // Example: after one load more, page is 2 and the next 20 rows are appended. A
                // pull-to-refresh resets page to 1, so its result replaces everything.
                if (1 == page) {
                    mAdapter.setNewData(it)
                } else {
                    mAdapter.addData(it)
                }
                loadedPage = page
            }
            smart_layout.finishRefresh()
            smart_layout.finishLoadMore()
            // The empty view is set after every list result, and BaseQuickAdapter shows it only
            // while the data is empty.
            mAdapter.setEmptyView(R.layout.empty_view_layout, add_data)
        }
    }

    override fun onError(retrofitResultBean: RetrofitResultBean<*>?) {
        super.onError(retrofitResultBean)
        page = loadedPage
        smart_layout.finishRefresh()
        smart_layout.finishLoadMore()
        // Rows that are already loaded stay on a failure, and the empty view is set only when
        // nothing has loaded.
        if (mAdapter.data.size == 0) {
            mAdapter.setEmptyView(R.layout.empty_view_layout, add_data)
        }
    }

    // This overload handles errors that are reported together with their URL, in the same way as
    // the single-argument one.
    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        page = loadedPage
        smart_layout.finishRefresh()
        smart_layout.finishLoadMore()
        if (mAdapter.data.size == 0) {
            mAdapter.setEmptyView(R.layout.empty_view_layout, add_data)
        }
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        page = loadedPage
        smart_layout.finishRefresh()
        smart_layout.finishLoadMore()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // With an empty uid no request is sent.
        if (!TextUtils.isEmpty(uid)) {
            projectPst.decorationLists(uid, page, limit)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page advances before the request is sent, and onComplete reads that value to decide
        // whether to append.
        page++
        if (!TextUtils.isEmpty(uid)) {
            projectPst.decorationLists(uid, page, limit)
        }
    }
}
