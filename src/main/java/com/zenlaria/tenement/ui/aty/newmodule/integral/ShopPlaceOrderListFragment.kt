/*
 * Lists the current user's mall orders for one status, with paging and pull-to-refresh.
 * newInstance stores the status. initializeData creates the presenter and reads the user id.
 * onViewCreated wires the list adapter and the refresh listeners. Every load calls
 * mShopPst.mallsOrderless with uid, status, page and limit. onComplete receives the rows, replaces
 * them on page 1 or appends them otherwise, toggles the empty view and stops both spinners. Row
 * buttons send cancel, urge or acceptance requests, and onResultSuccess matches the request URL to
 * show a message and reload where needed.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.integral.ShopOrderListAdapter
import com.zenlaria.tenement.bean.newmodule.integral.HopPlaceOrderListBean
import com.zenlaria.tenement.http.presenter.IntegralShopPst
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.frament_contributors_sever_list.*

class ShopPlaceOrderListFragment : BaseFgt(), OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private val mAdapter = ShopOrderListAdapter()
    private lateinit var mShopPst: IntegralShopPst
    private var uid: String = ""
    private var status: String = ""

    companion object {
        @JvmStatic
        fun newInstance(status: String): ShopPlaceOrderListFragment {
            val fragment = ShopPlaceOrderListFragment()
            fragment.status = status
            fragment.arguments = Bundle().apply { putString("status", status) }
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.frament_contributors_sever_list
    }

    override fun initializeData() {
        mShopPst = IntegralShopPst(this)
        arguments?.getString("status")?.let { status = it }
        // The user id is read once. The !! throws if the map has no "uid" entry, and the cast
        // throws if the value is not a String.
        uid = application.userInfo["uid"]!!
        // The empty view stays hidden until the first order-list response decides whether any rows
        // exist.
        empty_view.visibility = View.GONE
        textView.text = "暂无积分商城订单"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(2131296356)
        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this
        smart_layout.setOnRefreshListener(this)

        smart_layout.setOnLoadMoreListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = mAdapter.getItem(position) as HopPlaceOrderListBean
        resetBundle()
        // Passes the row's order id to the detail screen as an Int under the key "orderId".
        bundle.putInt("orderId", bean.id)
        startActivity(ShopPlaceOrderDetailActivity::class.java, bundle)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = mAdapter.getItem(position) as HopPlaceOrderListBean
        when (view!!.id) {
            R.id.cancel_tv -> {
                // 取消订单
                mShopPst.mallsCancel(bean.id)
            }

            R.id.pay_tv -> {
                // The right-hand button depends on the order's status. Status 1 sends an urge
                // request and status 2 confirms receipt. Any other status makes the button do
                // nothing.
                when (bean.status) {
                    1 -> {
                        mShopPst.mallsUrged(bean.id)
                    }
                    2 -> {
                        // 确定签收
                        mShopPst.mallsAccePtance(bean.id)
                    }
                    else -> {

                    }
                }

            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Responses are told apart by a substring match on the request URL. Cancel and acceptance
        // reload page 1 so the row shows its new state, while urge only shows a message.
        if (url.contains("Malls/cancel")) {
            showErrorTips("取消订单成功")
            onRefresh(smart_layout)
        } else if (url.contains("Malls/urged")) {
            showErrorTips("催促成功,我们将尽快发货")
        } else if (url.contains("Malls/acceptance")) {
            onRefresh(smart_layout)
            showErrorTips("确认收货成功,")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, so returning from the detail screen shows fresh data.
        requestData()
    }

    override fun requestData() {
        onRefresh(smart_layout)
    }

    private var page: Int = 1
    private var limit: Int = 20

    // Resetting page to 1 makes onComplete replace the adapter data instead of appending to it.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mShopPst.mallsOrderless(uid, status, page, limit)
    }

    // The page is bumped before the request. For example, after the first load (page 1, limit 20),
    // the next load-more asks for page 2 and its rows are appended.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        mShopPst.mallsOrderless(uid, status, page, limit)
    }

    override fun onComplete(url: String?, `object`: Any?) {
        super.onComplete(url, `object`)
        if (url!!.contains("Malls/orderList")) {
            // Unchecked cast. The presenter is expected to deliver the parsed order list as the
            // object for this URL.
            val list = `object` as MutableList<HopPlaceOrderListBean>
            // An empty result on a later page changes no rows, while page 1 always replaces the
            // current data before the empty-view check below runs.
            if (list.size > 0 || 1 == page) {
                if (1 == page) {
                    mAdapter.setNewData(list)
                } else {
                    mAdapter.addData(list)
                }
            }
            // The empty view is shown only while the adapter holds no rows at all, whatever page
            // was just loaded.
            if (null == mAdapter.data || mAdapter.data.size == 0) {
                if (empty_view.visibility != View.VISIBLE) {
                    empty_view.visibility = View.VISIBLE
                }
            } else {
                if (empty_view.visibility != View.GONE) {
                    empty_view.visibility = View.GONE
                }
            }
        }
        // Both spinners are stopped after every completed request, whatever the URL, so neither
        // refresh nor load-more stays spinning.
        smart_layout.finishRefresh()
        smart_layout.finishLoadMore()
    }

}
