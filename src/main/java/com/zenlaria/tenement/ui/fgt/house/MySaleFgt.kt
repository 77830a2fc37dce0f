/*
 * Lists the user's own house listings for one saleType, paged through RentalSalePst, and handles
 * delete, edit and state-toggle actions on each row. Responses are told apart by URL. onComplete
 * handles the "rental_sale/create_lists" list call. onResultSuccess handles
 * "rental_sale/toggle_state" and "rental_sale/delete". page only moves forward when a load-more
 * response arrives, using the loadingMore flag set in onLoading, so a failed load leaves page
 * unchanged. operationPos and deleteId hold the row a pending toggle or delete belongs to, between
 * the click and the server's answer. An AllThingsEvent with isAddHouse reloads the whole list.
 */
package com.zenlaria.tenement.ui.fgt.house

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.mine.MySaleAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.rent.HouseToggleStatusBean
import com.zenlaria.tenement.bean.rent.MyRentalSaleItemBean
import com.zenlaria.tenement.http.presenter.RentalSalePst
import com.zenlaria.tenement.listener.SmartLayoutListener
import com.zenlaria.tenement.ui.aty.rent.HouseDetailsAty
import com.zenlaria.tenement.ui.aty.rent.RentOutFirstStepAty
import com.zenlaria.tenement.ui.aty.rent.SellHouseAty
import com.zenlaria.tenement.ui.base.BaseLazyFgt
import com.zenlaria.tenement.utils.SmartUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_my_sale.*

class MySaleFgt : BaseLazyFgt(), SmartLayoutListener,
        BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {

    // Last page shown. Load-more requests page + 1 and only stores it once the response comes
    // back.
    private var page = 1
    private var saleType = 0
    // Adapter position of the row with a pending toggle or delete, or -1 when there is none.
    private var operationPos = -1
    // Id of the house with a pending delete; onResultSuccess uses it to find that row again.
    private var deleteId = -1
    // True while a load-more request is outstanding, so onComplete knows the answer is for page +
    // 1.
    private var loadingMore = false
    private lateinit var mySaleAdapter : MySaleAdapter
    private lateinit var rentalSalePst : RentalSalePst
    private val smartUtils = SmartUtils<MyRentalSaleItemBean>()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_sale
    }

    override fun initializeData() {
        arguments?.let { saleType = it.getInt("saleType", saleType) }
        rentalSalePst = RentalSalePst(this)
        // context!! throws if the fragment is not attached when this runs.
        mySaleAdapter = MySaleAdapter(context!!)
        SmartUtils.autoRefresh = false
        smartUtils?.setViews(smart_layout,smart_rv,mySaleAdapter,this)
        replaceView()
    }

    override fun requestData() {
        smartUtils.refreshData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mySaleAdapter.onItemChildClickListener = this
        mySaleAdapter.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = mySaleAdapter.getItem(position)
        item?:return
        resetBundle()
        bundle.putInt("houseId",item.id)
        startActivity(HouseDetailsAty::class.java,bundle)
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Only list responses are handled here; toggle and delete answers arrive through
        // onResultSuccess.
        if (url!!.contains("rental_sale/create_lists")){
            obj as MutableList<MyRentalSaleItemBean>
            // With page 1 shown, onLoading asks for page 2; on success page becomes 2 and the rows
            // are appended below.
            if (loadingMore) page ++
            loadingMore = false
            // After onRefresh, page is 1 and loadingMore is false, so the list is replaced.
            if (1 == page)
                mySaleAdapter.setNewData(obj)
            else mySaleAdapter.addData(obj)
            replaceView()
            smartUtils.onOverRefreshAndLoadingMore()
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("rental_sale/toggle_state")){
            // The new state comes from the response's data, not from flipping the old value
            // locally.
            val base = GsonUtil.gsonToBean(json,HouseToggleStatusBean::class.java)
            showRightTips(base.message)
            // -1 means no row is waiting for this answer, so only the tip is shown.
            if (-1 != operationPos){
                val item = mySaleAdapter.getItem(operationPos)
                item?:return
                item.state = base.data.state
                mySaleAdapter.notifyItemChanged(operationPos)
            }
            // Cleared after each toggle answer, so a later answer cannot update a row by accident.
            operationPos = -1
            return
        }
        if (url.contains("rental_sale/delete")){
            showRightTips("删除成功")
            // indexOfFirst gives -1 when no row has that id, and then nothing is removed.
            val pos = mySaleAdapter.data.indexOfFirst { it.id == deleteId }
            if (-1 != pos){
                // The row is found again by the id of the deleted house, so a reloaded list does
                // not lose the wrong row.
                mySaleAdapter.data.removeAt(pos)
                mySaleAdapter.notifyItemRemoved(pos)
            }
            operationPos = -1
            // Shows the empty layout once the last row is deleted.
            replaceView()
            return
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // page is left alone here because it only advances in onComplete.
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onExceptions(exception: Throwable?) {
        super.onExceptions(exception)
        smartUtils.onOverRefreshAndLoadingMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Clears a flag left set by a failed load-more, so the refresh result replaces the list.
        loadingMore = false
        rentalSalePst.createLists(page,saleType)
    }

    override fun onLoading(refreshLayout: RefreshLayout) {
        loadingMore = true
        // Asks for the next page without changing page yet.
        rentalSalePst.createLists(page + 1,saleType)
    }

    override fun onOffset(value: Int) {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = mySaleAdapter.getItem(position)
        item?:return
        // view!! throws if the adapter reports a child click without a view.
        when(view!!.id){
            R.id.delete_house_tv->{
                operationPos = position
                deleteId = item.id
                rentalSalePst.houseDelete(item.id)
            }
            R.id.edit_house_tv->{
                resetBundle()
                bundle.putInt("type",saleType)
                bundle.putInt("houseId",item.id)
                // saleType 1 opens RentOutFirstStepAty; any other value opens SellHouseAty. Both
                // get type and houseId.
                if (1 == saleType)//编辑出租的房屋
                    startActivity(RentOutFirstStepAty::class.java,bundle)
                else //编辑出售的房屋
                    startActivity(SellHouseAty::class.java,bundle)
            }
            R.id.sold_out_tv->{
                operationPos = position
                // The row's position is kept so the answer in onResultSuccess can redraw that row.
                rentalSalePst.toggleState(item.id)
            }
        }
    }

    private fun replaceView(){
        if (!ListUtils.isEmpty(mySaleAdapter.data)){
            smart_rv.visibility = View.VISIBLE
            no_data_layout.visibility = View.GONE
        }else {
            smart_rv.visibility = View.GONE
            no_data_layout.visibility = View.VISIBLE
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Only events that report an added house reload the list; other events are passed to the
        // base class only.
        if (allThingsEvent.isAddHouse)
            smartUtils.refreshData()
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {

    }

    companion object {
        @JvmStatic
        fun newInstance(saleType:Int)=MySaleFgt().apply {
            // Sets both the field and the arguments; initializeData reads saleType back from the
            // arguments, keeping the field as the default.
            this.saleType = saleType
            arguments = Bundle().apply { putInt("saleType", saleType) }
        }
    }

}
