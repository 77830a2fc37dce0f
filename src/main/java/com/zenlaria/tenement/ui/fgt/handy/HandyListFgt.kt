/*
 * Shows a paged list of convenient-service items for one handyType, loaded through ConvenientPst,
 * and swaps the list for an empty-state layout when there is nothing to show. handyType comes from
 * the arguments Bundle written by newInstance. page is reset to 1 on refresh and raised before
 * each load-more request. onComplete replaces the adapter data for page 1 and appends for later
 * pages, and the error callbacks step page back. Tapping a row opens HandyDetailsAty with the
 * item's id as serviceId.
 */
package com.zenlaria.tenement.ui.fgt.handy

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.handy.HandyAdapter
import com.zenlaria.tenement.bean.homepager.handy.ConvenientListItemBean
import com.zenlaria.tenement.http.presenter.ConvenientPst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.homepager.handy.HandyDetailsAty
import com.zenlaria.tenement.ui.base.BaseLazyFgt
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_handy_list.*

class HandyListFgt : BaseLazyFgt(),SmartLayoutListener,BaseQuickAdapter.OnItemClickListener {

    private lateinit var convenientPst : ConvenientPst
    private val smartUtils = SmartUtils<ConvenientListItemBean>()
    private val handyAdapter = HandyAdapter()
    // Stays 0 when the arguments carry no "handyType" entry.
    private var handyType = 0
    // Number of the page last requested, starting at 1; onComplete reads it to choose between
    // replacing and appending.
    private var page = 1

    override fun getLayoutResId(): Int {
        return R.layout.fragment_handy_list
    }

    override fun initializeData() {
        // Read from arguments because a fragment recreated by the system gets only its Bundle
        // back, not the field set in newInstance.
        arguments?.let { handyType = it.getInt("handyType", handyType) }
        convenientPst = ConvenientPst(this)
        // autoRefresh is set on the SmartUtils class, not on smartUtils, so it is shared with
        // every other list that uses SmartUtils.
        SmartUtils.autoRefresh = false
        smartUtils?.setViews(smart_layout,smart_rv,handyAdapter,this)
        // The adapter is still empty here, so this first call shows no_data_layout.
        replaceView()
    }

    override fun requestData() {
        smartUtils.refreshData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        handyAdapter.onItemClickListener = this
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Both refresh and load-more send the current page with the same handyType.
        convenientPst?.conLists(page,handyType)
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        // Raised before the request, so after page 2 is shown a load-more asks for page 3.
        page ++
        convenientPst?.conLists(page,handyType)
    }

    override fun onOffset(value: Int) {

    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        obj as MutableList<ConvenientListItemBean>
        // Page 1 replaces all rows, so a refresh drops earlier pages; any later page is appended.
        if (1 == page)
        handyAdapter.setNewData(obj)
        else handyAdapter.addData(obj)
        replaceView()
        // Ends whichever indicator is running, refresh or load-more.
        smartUtils?.onOverRefreshAndLoadingMore()
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // Undoes the increment from onLoading, so a failed page 3 is asked for again as 3; page 1
        // is never lowered.
        if (page > 1) page--
        smartUtils?.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        if (page > 1) page--
        smartUtils?.onOverRefreshAndLoadingMore()
    }

    private fun replaceView(){
        if (!ListUtils.isEmpty(handyAdapter.data)){
            smart_rv?.visibility = View.VISIBLE
            no_data_layout?.visibility = View.GONE
        }else {
            smart_rv?.visibility = View.GONE
            no_data_layout?.visibility = View.VISIBLE
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = handyAdapter.getItem(position)
        // getItem can return null for a position outside the data, and the click is then ignored.
        item?:return
        resetBundle()
        bundle.putInt("serviceId",item.id)
        startActivity(HandyDetailsAty::class.java,bundle)
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {

    }

    companion object {
        @JvmStatic
        fun newInstance(handyType:Int)=HandyListFgt().apply {
            this.handyType = handyType
            arguments = Bundle().apply { putInt("handyType", handyType) }
        }
    }

}
