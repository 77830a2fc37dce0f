/*
 * Shows a paged, pull-to-refresh list of votes and lets the user open a vote that is still
 * running, or go to the screen that publishes a new one. The page field ties the paging callbacks
 * together: onRefresh resets it to 1, onLoading raises it, and both pass it to votePst.add.
 * onComplete then reads it to decide whether the returned list replaces the adapter data or is
 * appended to it. Success and failure both close the refresh or loading state through smartUtils.
 * An AllThingsEvent with isSaveVote set reloads the list, so a vote published elsewhere appears
 * without manual refresh.
 */
package com.zenlaria.tenement.ui.aty.homepager.vote

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.MyVoteAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.vote.list.VoteListBean
import com.zenlaria.tenement.http.presenter.VotePst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.SmartUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.time.TimeUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout

import kotlinx.android.synthetic.main.activity_interactive_voting.*

class InteractiveVotingAty : BaseAty(), SmartLayoutListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private val smartUtils = SmartUtils<VoteListBean>()
    private val voteAdapter = MyVoteAdapter()
    // Page numbers start at 1, and onComplete treats page 1 as a fresh list rather than a
    // continuation.
    private var page = 1
    private lateinit var votePst: VotePst
    override fun getLayoutResId() = R.layout.activity_interactive_voting

    override fun requestData() {
    }

    override fun initializeData() {
        votePst = VotePst(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "互动投票"
        title_right_tv.text = "+发布投票"
        // The layout, list and adapter are handed to smartUtils before refreshData, so the first
        // load has somewhere to show its result.
        smartUtils.setViews(smart_layout, smart_rv, voteAdapter, this)
        smartUtils.refreshData()
        voteAdapter.onItemClickListener = this
        title_right_tv.setOnClickListener(this)
    }

    override fun onDestroy() {
        // The end time is stamped here so that the statistics call reports how long this screen
        // was open, from the stored start time.
        durationEnd = System.currentTimeMillis()
        onDestroyHomeModulestatistics("互动投票", durationStart, durationEnd)
        super.onDestroy()
    }

    override fun onClick(p0: View?) {
        when (p0!!.id) {
            com.brasaria.frame.R.id.title_right_tv -> {
                startActivity(IssueVoteAty::class.java)
            }
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Only list responses are handled here; other urls go no further than super.
        if (url!!.contains("vote/lists")) {
            val list = obj as MutableList<VoteListBean>
            // With page 1 the adapter data is replaced; otherwise it is appended, so after two
            // loads (page 3) the third batch follows the first two.
            if (1 == page) {
                voteAdapter.setNewData(list)
            } else {
                voteAdapter.addData(list)
            }
            // A short page means there is nothing more to load
            val size = list.size
            // A full page of exactly 10 keeps loading enabled, so the next load may return 0
            // items, and 0 < 10 then ends paging.
            if (size < 10) {
                smartUtils.noMoreData()
            }
            smartUtils.onOverRefreshAndLoadingMore()
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        smartUtils.onOverRefreshAndLoadingMore()
        if (page > 1) {
            page--
        }
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        // Closes any running refresh or load animation when a request fails, so the list does not
        // stay stuck spinning.
        smartUtils.onOverRefreshAndLoadingMore()
        if (page > 1) {
            page--
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more is switched back on so that a list that earlier reached its end can page again
        // after a refresh.
        smartUtils.setEnableLoadMore(true)
        page = 1
        votePst.add(page)
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        page++
        votePst.add(page)
    }

    override fun onOffset(value: Int) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val voteListBean = voteAdapter.getItem(position)
        voteListBean?.let {
            val timeUtils = TimeUtils.getSystemTime()
            // The vote opens only while its end time is not earlier than the current system time;
            // an equal time still counts as running.
            if (TimeUtils.timeUtils(it.end_time) >= timeUtils) {
                resetBundle()
                bundle.putInt("id", it.id)
                // The vote's auth data goes through the TransmitDataUtils singleton, while only
                // the id travels in the bundle.
                TransmitDataUtils.getInstance().authBean = it.auth
                startActivity(VoteDetailsAty::class.java, bundle)
            } else {
                showErrorTips("活动已经结束,活动多关注")
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // IssueVoteAty posts this flag after a successful save, which reloads the list from page
        // 1.
        if (allThingsEvent.isSaveVote) {
            smartUtils.refreshData()
        }
    }
}
