/*
 * Lists notices in a pull-to-refresh list driven by SmartUtils and opens AnnouncementDetailsAty
 * for the tapped row, forwarding its id and the list type. The intent's type decides the source.
 * Type 3 pages through office notices with OfficesPresenter, ten per page, and the results arrive
 * as JSON in onResultSuccess. Other values fetch one unpaged list through IndexPst, which is
 * delivered to onComplete, with load-more turned off. requestData starts a refresh, which resets
 * page to 1.
 */
package com.zenlaria.tenement.ui.aty.homepager.announcement

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.announcement.AnnouncementAdapter
import com.zenlaria.tenement.bean.homepager.index.notice.NoticeNewListBean
import com.zenlaria.tenement.http.presenter.IndexPst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.offices.bean.AnnouncementListBean
import com.zenlaria.tenement.ui.offices.http.OfficesPresenter
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_announcement_list.*

/**
 * 物业公告列表
 */
class AnnouncementListAty : BaseAty(), SmartLayoutListener, BaseQuickAdapter.OnItemClickListener {

    // Types 1 and 3 title the screen as property notices and anything else as system messages;
    // only type 1 records viewing time on exit.
    private var type = 1
    private var projectId = ""
    // 1-based page for the office-notice endpoint; onRefresh resets it and onLoading increments it
    // before requesting.
    private var page = 1

    private val smartUtils = SmartUtils<NoticeNewListBean>()
    private val announcementAdapter = AnnouncementAdapter()

    private lateinit var mPresenter: OfficesPresenter
    private lateinit var indexPst: IndexPst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        if (1 == type) {
            title_tv2.setText("物业公告")
        }else if (3 == type) {
            title_tv2.setText("物业公告")
        }else {
            title_tv2.setText("系统消息")
        }

        announcementAdapter.setOnItemClickListener(this)
    }

    override fun onDestroy() {
        if (1 == type) {
            // Only type 1 reports how long the screen stayed open, measured from getDurationStart
            // to now.
            durationEnd = System.currentTimeMillis()
            onDestroyHomeModulestatistics("物业公告", durationStart, durationEnd)
        }
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_announcement_list
    }

    override fun initializeData() {
        type = intent.getIntExtra("type", 1)
        SmartUtils.autoRefresh = false
        smartUtils.setViews(smart_layout, smart_rv, announcementAdapter, this)
        // Only the office-notice endpoint takes a page number, so load-more is offered only for
        // type 3.
        if (3 == type) {
            smartUtils.setEnableLoadMore(true)
        }else {
            smartUtils.setEnableLoadMore(false)
        }
        projectId = Config.getProjectId()
        indexPst = IndexPst(this)
        mPresenter = OfficesPresenter(this)
    }

    override fun requestData() {
        smartUtils.refreshData()
    }

    override fun onOffset(value: Int) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        if (3 == type) {
            mPresenter?.officeNoticeLists(
                Config.getToken(),
                projectId,
                page.toString(),
                "10"
            )
        }else {
            // Non-office lists come back whole and are handled in onComplete.
            indexPst.noticeList(projectId, type)
        }
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        // Example: after the first page, a pull-up asks for page 2. For other types the counter
        // still rises, but no request is sent.
        page ++
        if (3 == type) {
            mPresenter?.officeNoticeLists(
                Config.getToken(),
                projectId,
                page.toString(),
                "10"
            )
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Replaces the whole list, since this path has no paging.
        var list = obj as MutableList<NoticeNewListBean>
        announcementAdapter.setNewData(list)
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // The list carried in the error bean's data is shown the same way as a normal result.
        var list = o?.data as? MutableList<NoticeNewListBean>
        if (list != null) announcementAdapter.setNewData(list)
        smartUtils.onOverRefreshAndLoadingMore()
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        when {
            url.contains("office_notice/lists") -> {//所有公告列表
                val bean = GsonUtil.gsonToBean(json, AnnouncementListBean::class.java)
                if (bean!!.data != null) {
                    // Page 1 replaces the rows and later pages append. For example, a refresh
                    // followed by one pull-up shows items 1–10 and then 11–20.
                    if (1 == page) {
                        announcementAdapter.setNewData(bean.data)
                    } else {
                        announcementAdapter.addData(bean!!.data!!)
                    }
                    // Ends the refresh or load-more state only after the data has been applied.
                    smartUtils.onOverRefreshAndLoadingMore()
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem returns null for a position outside the data, and such a tap is ignored.
        var bean = announcementAdapter.getItem(position)
        if (bean != null) {
            resetBundle()
            bundle.putInt("id", bean.id)
            // type is forwarded so that the details screen queries the matching endpoint.
            bundle.putInt("type", type)
            startActivity(AnnouncementDetailsAty::class.java, bundle)
        }
    }
}
