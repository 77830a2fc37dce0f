/*
 * A fragment shows a paged list of special-service orders for one status and lets the user open,
 * pay for or cancel each order. Requests go through a SeverShopPst presenter, and results return
 * asynchronously through the onComplete, onError and onResultSuccess callbacks. The page counter
 * is shared by every path: refresh resets it, load-more raises it, a failed request lowers it, and
 * onComplete reads it to decide whether to replace or append rows. initializeData must assign the
 * presenter before onResume triggers the first refresh.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.BaseApp
import com.brasaria.frame.base.RetrofitResultBean
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.contributors.ServerOrderListAdapter
import com.zenlaria.tenement.bean.newmodule.contributors.ServeicOrderListBean
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.frament_contributors_sever_list.*

//特约服务订单列表
class ServeicOrderListFrament : BaseFgt(), OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    // Both listeners are set to this fragment, so taps on a row go to onItemClick and taps on
    // buttons inside a row go to onItemChildClick.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBarStyle(2131296356)
        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this
    }

    override fun getLayoutResId(): Int = R.layout.frament_contributors_sever_list
    override fun requestData() {
    }

    private val mAdapter = ServerOrderListAdapter()

    private var status = ""
    private var uid = ""
    // Page numbers start at 1. For example, two load-mores after a refresh make it 3, and a
    // failure on that request brings it back to 2.
    private var page = 1
    private var limit = 20
    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        // A status found in the arguments replaces the one set in newInstance; without it, status
        // stays an empty string.
        arguments?.getString("status")?.let { status = it }
        val myApp = application as BaseApp
        // The uid must be present in the user info, because every list and cancel request sends
        // it.
        this.uid = myApp.userInfo["uid"]!!
        // The empty view stays hidden until the first result in onComplete decides whether it
        // should show.
        empty_view.visibility = View.GONE
        textView.text = "暂无特约服务订单"
        RecyclerViewUtils.setLinearManager(recyclerView)
        recyclerView.adapter = mAdapter
        smart_layout.setOnRefreshListener(this)
        smart_layout.setOnLoadMoreListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, so the list reflects changes made on the payment or
        // detail screens.
        onRefresh(smart_layout)
    }
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val itemBean = mAdapter.getItem(position) as ServeicOrderListBean
        when (view!!.id) {
            R.id.pay_btn -> {
                resetBundle()
                bundle.putString("order_num", itemBean.order_num)
                bundle.putString("money", itemBean.amount.toString())
                // The payment page receives the order number, the amount as a string and coatType
                // 3.
                bundle.putInt("coatType", 3)
                startActivity(PayPagerAty::class.java, this.bundle)
            }

            R.id.cancel_btn -> {
                // The outcome arrives in onResultSuccess, which reloads the list.
                mSeverPst.specialServiceCancel(uid, itemBean.id)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val itemBean = mAdapter.getItem(position) as ServeicOrderListBean
        resetBundle()
        // The detail screen gets the order id under the key "Oid".
        bundle.putInt("Oid",itemBean.id)
        startActivity(ServeOrderDetailActivity::class.java,bundle)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // With page reset to 1, onComplete replaces all rows instead of appending.
        mSeverPst.specialServiceOrder(status, uid, page, limit)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        mSeverPst.specialServiceOrder(status, uid, page, limit)
    }

    // Results are matched by a substring of the URL. A null result skips the list update, but both
    // loading indicators still finish.
    override fun onComplete(url: String?, `object`: Any?) {
        super.onComplete(url, `object`)
        if (`object` != null) {
            when {
                url!!.contains("special_service/order") -> {
                    // A null or empty later page leaves the list as it was, so the page counter
                    // still advances on load-more.
                    val result = `object` as MutableList<ServeicOrderListBean>?
                    if (1 == page) {
                        // A null or empty first page clears every row, which then shows the empty
                        // view.
                        mAdapter.setNewData(result)
                    } else if (result != null && result.size > 0) {
                        mAdapter.addData(result)
                    }
                    // Visibility depends on the total number of rows held, not only on the latest
                    // page.
                    if (mAdapter.data == null || mAdapter.data.size == 0) {
                        if (empty_view.visibility != View.VISIBLE) empty_view.visibility = View.VISIBLE
                    } else {
                        if (empty_view.visibility != View.GONE) empty_view.visibility = View.GONE
                    }
                }
            }
        }
        smart_layout.finishRefresh()
        smart_layout.finishLoadMore()
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // Rolling back the page lets the next load-more ask for the same page again.
        if (page > 1) page--
        smart_layout.finishRefresh()
        smart_layout.finishLoadMore()
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        when {
            // After a successful cancel, a tip is shown and the list reloads from page 1.
            url.contains("special_service/cancel") -> {
                showErrorTips("订单已取消")
                onRefresh(smart_layout)
            }
        }
    }

    // Reading this before initializeData assigns it throws UninitializedPropertyAccessException.
    private lateinit var mSeverPst: SeverShopPst

    companion object {
        @JvmStatic
        fun newInstance(status: String): ServeicOrderListFrament {
            val fra = ServeicOrderListFrament()
            // Status is set on the new instance and also passed through arguments, so it is
            // restored when the fragment is recreated.
            fra.status = status
            fra.arguments = Bundle().apply { putString("status", status) }
            return fra
        }
    }
}
