/*
 * Shows a paged, pull-to-refresh list of votes, either the ones the user joined (type 0) or the
 * ones the user created (any other type). A refresh resets the page to 1 and a load-more raises
 * it; getData then picks the presenter call by type. Replies come back through onComplete, which
 * replaces the rows on page 1 or appends them on later pages, switches between the list and the
 * empty layout, and ends the refresh or load animation. Failures step the page back, and tapping a
 * row opens the vote details.
 */
package com.zenlaria.tenement.ui.fgt.vote

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.MyVoteAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.vote.list.VoteListBean
import com.zenlaria.tenement.http.presenter.VotePst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.homepager.vote.VoteDetailsAty
import com.zenlaria.tenement.ui.base.BaseLazyFgt
import com.zenlaria.tenement.utils.SmartUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_my_vote.*

/**
 *  类描述:我的投票Fgt
 */
class MyVoteFgt : BaseLazyFgt(), SmartLayoutListener, BaseQuickAdapter.OnItemClickListener {

    // Assigned in initializeData, so getData must not run before that or the lateinit access
    // throws.
    private lateinit var votePst: VotePst//投票
    // One-based page index; onComplete treats page 1 as a replace, not an append.
    private var page = 1
    // getData sends every value except 0 to the created list, but only 1 reacts to the save event.
    private var type = 0//0 我参与的   1 我发起的
    private val smartUtils = SmartUtils<VoteListBean>()
    private val myVoteAdapter = MyVoteAdapter()

    companion object {
        @JvmStatic
        fun newInstance(type: Int): MyVoteFgt {
            val fgt = MyVoteFgt()
            fgt.type = type
            // The type is also stored in the arguments because a fragment the system recreates
            // keeps its arguments but not this field; initializeData reads it back from there.
            fgt.arguments = Bundle().apply { putInt("type", type) }
            return fgt
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item does nothing, so the tap is ignored.
        val item = myVoteAdapter.getItem(position);
        when(item){
            null -> {}
            else -> {
                resetBundle()
                bundle.putInt("id", item.id)//主键id
                bundle.putInt("type", type)//类别 0 我参与的  1 我发起的
                // The auth list goes through the shared holder rather than the bundle, and each
                // tap overwrites the previous value.
                TransmitDataUtils.getInstance().authBean = item.auth //投票住户列表
                startActivity(VoteDetailsAty::class.java, bundle)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        myVoteAdapter.onItemClickListener = this
    }

    override fun initializeData() {
        // If the key is missing, the value already in the field is kept.
        arguments?.let { type = it.getInt("type", type) }
        votePst = VotePst(this)
        // This is set on the class, not on this instance, so it applies to every SmartUtils user.
        SmartUtils.autoRefresh = false
        smartUtils.setViews(smart_layout, smart_rv, myVoteAdapter, this)
        // The adapter starts empty, so the empty layout shows until the first reply arrives.
        replaceView()
    }

    override fun requestData() {
        smartUtils.refreshData()
    }

    /**
     * 判断RecyclerView是否显示
     */
    private fun replaceView() {
        // For example, a reply with three rows shows the list, and an empty first page shows the
        // no-data layout.
        if (!ListUtils.isEmpty(myVoteAdapter.data)) {
            smart_rv.visibility = View.VISIBLE
            no_data_layout.visibility = View.GONE
        } else {
            smart_rv.visibility = View.GONE
            no_data_layout.visibility = View.VISIBLE
        }
    }

    override fun onComplete(url: String?, any: Any?) {
        super.onComplete(url, any)
        // The payload must be a list of VoteListBean, or the cast throws.
        val list = any as MutableList<VoteListBean>
        // For example, page 1 replaces whatever was shown, while page 3 appends to pages 1 and 2.
        if (1 == page) {
            myVoteAdapter.setNewData(list)
        } else {
            myVoteAdapter.addData(list)
        }
        replaceView()
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // The guard keeps the page at 1 or higher: a failed load of page 3 steps back to 2, but a
        // failed refresh stays on 1.
        if (page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 1) page--
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onOffset(value: Int) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData()
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        // The page is raised before the request; a failed load steps it back, so the next
        // load-more asks for the same page again.
        page++
        getData()
    }

    private fun getData() {
        when (type) {
            0 -> votePst.joinLists(page)//我参与的

            else -> votePst.createLists(page)//我发起的
        }
    }


    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        when (type) {
            1 -> {
                // Only the created list reloads after a vote is saved, from page 1, so the reply
                // replaces the rows shown.
                if (allThingsEvent.isSaveVote) {//投票 保存后刷新
                    page = 1
                    getData()
                }
            }
        }
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_vote
    }
}
