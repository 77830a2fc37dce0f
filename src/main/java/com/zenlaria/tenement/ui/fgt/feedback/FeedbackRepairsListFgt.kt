/*
 * Shows the complaint or repair list for one type as a single refreshable page. The type travels
 * in the fragment arguments and is read in initializeData, which also creates the presenter, so
 * that must happen before any refresh. Pulling to refresh asks RepairPst for suggestions, and
 * onComplete replaces the whole list and toggles the empty view. onError and onExceptions also end
 * the refresh so that the loading state always finishes. Tapping an item opens the repair details
 * screen unless its state is still pending acceptance.
 */
package com.zenlaria.tenement.ui.fgt.feedback

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.feedback.FeedbackItemAdapter
import com.zenlaria.tenement.bean.homepager.feedback.FeedbackItemBean
import com.zenlaria.tenement.http.presenter.RepairPst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.homepager.repairs.RepairsDetailsAty
import com.zenlaria.tenement.ui.base.BaseLazyFgt
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout

import kotlinx.android.synthetic.main.activity_feedback_repairs_list.*

/**
 * 投诉/报修列表
 */
class FeedbackRepairsListFgt : BaseLazyFgt(), SmartLayoutListener, BaseQuickAdapter.OnItemClickListener {

    private lateinit var repairPst: RepairPst
    private var type = 0

    private val smartUtils = SmartUtils<FeedbackItemBean>()
    private val feedbackAdapter = FeedbackItemAdapter()

    companion object {
        @JvmStatic
        fun newInstance(type: Int) =
                FeedbackRepairsListFgt().apply {
                    // Storing the type in the arguments bundle lets it be read back in
                    // initializeData.
                    arguments = Bundle().apply {
                        putInt("KEY", type)
                    }
                }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_feedback_repairs_list
    }

    override fun initializeData() {
        // The `!!` throws if the fragment was created without arguments, as when newInstance is
        // not used. A missing key falls back to 0.
        type = arguments!!.getInt("KEY", 0)
        repairPst = RepairPst(this)

        SmartUtils.autoRefresh = false
        smartUtils.setViews(smart_layout, smart_rv, feedbackAdapter, this)
        // Load-more is disabled because each response is the complete list, so onLoading is never
        // needed.
        smartUtils.setEnableLoadMore(false)
        no_data_tips_tv.text = "暂无投诉记录"
        replaceView()
    }

    override fun requestData() {
        smartUtils.refreshData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        feedbackAdapter.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = feedbackAdapter.getItem(position)
        if (null == item) return

        if ("待受理" != item.state) {//非待受理转至详情，其他情况限制
            resetBundle()
            bundle.putString("id", item.id)
            // Type 1 is passed to the details screen together with the item id.
            bundle.putInt("type", 1)
            startActivity(RepairsDetailsAty::class.java, bundle)
        } else {
            Toast.makeText(activity, "该工单暂未受理", Toast.LENGTH_SHORT).show()
        }
    }


    private fun replaceView() {
        // The safe call skips the update when the synthetic view is null, for example when no view
        // exists yet.
        smart_rv?.let {
            if (ListUtils.isEmpty(feedbackAdapter.data)) {
                smart_rv.visibility = View.GONE
                no_data_layout.visibility = View.VISIBLE
            } else {
                smart_rv.visibility = View.VISIBLE
                no_data_layout.visibility = View.GONE
            }
        }
    }

    override fun onOffset(value: Int) {

    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {

    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Only the suggestions response is handled here, and each one replaces the adapter data
        // entirely.
        if (url!!.contains("repair/suggestions")) {
            val lst = obj as MutableList<FeedbackItemBean>
            feedbackAdapter.setNewData(lst)
            replaceView()
            smartUtils.onOverRefreshAndLoadingMore()
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // Finishing the refresh on failure as well stops the refresh indicator from staying
        // active.
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        repairPst.suggestions(type)
    }

    override fun onLoading(refreshLayout: RefreshLayout) {

    }

}
