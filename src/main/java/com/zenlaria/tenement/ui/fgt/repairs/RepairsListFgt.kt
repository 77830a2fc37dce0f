/*
 * Shows one type's repair records in a lazily loaded list, and opens a record's details when it is
 * tapped. newInstance stores the type, and initializeData reads it back, creates the presenter and
 * wires SmartUtils to the refresh layout, RecyclerView, adapter and this listener. onRefresh asks
 * RepairPst for records of that type. The reply arrives in onComplete, which replaces the adapter
 * data, switches between the list and the empty-state layout, and ends the refresh. Load-more is
 * turned off, so each refresh replaces the whole list.
 */
package com.zenlaria.tenement.ui.fgt.repairs

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.MyRepairsAdapter
import com.zenlaria.tenement.bean.homepager.repairs.RepairsItemBean
import com.zenlaria.tenement.http.presenter.RepairPst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.homepager.repairs.RepairsDetailsAty
import com.zenlaria.tenement.ui.base.BaseLazyFgt
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_repairs_list.*

class RepairsListFgt : BaseLazyFgt(), SmartLayoutListener, BaseQuickAdapter.OnItemClickListener {
    // Created in initializeData, so onRefresh must not run before it or the lateinit access
    // throws.
    private lateinit var repairPst: RepairPst
    private val smartUtil = SmartUtils<RepairsItemBean>()
    private val myRepairsAdapter: MyRepairsAdapter = MyRepairsAdapter()
    // Set both directly and through arguments, so that a fragment rebuilt by the system with only
    // its arguments still gets the type.
    private var type = 0
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The click listener is attached here, once the activity exists, rather than when the
        // adapter is constructed.
        myRepairsAdapter.onItemClickListener = this
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): RepairsListFgt {
            val fgt = RepairsListFgt()
            fgt.type = type
            fgt.arguments = Bundle().apply { putInt("type", type) }
            return fgt
        }
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
    }

    override fun initializeData() {
        // The current field value is the default, so a missing "type" key keeps what newInstance
        // set.
        arguments?.let { type = it.getInt("type", type) }
        repairPst = RepairPst(this)

        // autoRefresh lives on the SmartUtils companion, so this assignment is shared by every
        // SmartUtils user, SecurityMaxFgt included.
        SmartUtils.autoRefresh = false

        smartUtil.setViews(
            smart_layout, smart_rv, myRepairsAdapter, this
        )

        // Paging is off, which is why onLoading is left empty.
        smartUtil.setEnableLoadMore(false)
        no_data_tips_tv.text = "暂无报事记录"
        // Runs while the adapter is still empty, so the empty-state layout shows until the first
        // reply arrives.
        replaceView()
    }

    // Shows the list when there is data, otherwise the empty-state layout
    private fun replaceView() {
        // Synthetic view lookups yield null once the fragment's view is gone, so a late reply
        // changes nothing.
        if (smart_rv != null) {
            if (!ListUtils.isEmpty(myRepairsAdapter.data)) {
                smart_rv.visibility = View.VISIBLE
                no_data_layout.visibility = View.GONE
            } else {
                smart_rv.visibility = View.GONE
                no_data_layout.visibility = View.VISIBLE
            }
        }
    }

    override fun requestData() {
        smartUtil.refreshData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        repairPst.repairInde(
            type
        )
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_repairs_list
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Only replies whose url contains "repair/index" (case-sensitive) are handled here; the
        // rest are left to the base class.
        if (url!!.contains(
                "repair/index",
                false
            )
        ) {
            // The cast assumes the presenter hands over a list of RepairsItemBean for this url.
            val list = obj as MutableList<RepairsItemBean>
            myRepairsAdapter.setNewData(list)
            replaceView()
            smartUtil.onOverRefreshAndLoadingMore()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem gives null for a position outside the data, and the tap is then ignored.
        val item = myRepairsAdapter.getItem(position)
        if (item != null) {
            // For example, state "待受理" shows a toast and opens nothing, while any other state with
            // a non-empty id opens RepairsDetailsAty with that id.
            if ("待受理" != item.state) {
                if (!TextUtils.isEmpty(item.id)) {
                    resetBundle()
                    bundle.putString("id", item.id)
                    startActivity(
                        RepairsDetailsAty::class.java,
                        bundle
                    )
                } else {
                    Toast.makeText(activity, "记录id错误", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity, "该工单暂未受理", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOffset(value: Int) {
    }
}
