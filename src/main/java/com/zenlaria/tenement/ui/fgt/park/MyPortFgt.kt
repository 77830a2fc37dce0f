/*
 * Shows the user's long-term parking plates in a list, lets them renew or delete one, and opens
 * the add-plate screen. initializeData builds the presenter and the empty view, onActivityCreated
 * wires the list and the buttons, and requestData asks the presenter for the plates. Results come
 * back through onComplete and onResultSuccess, which tell requests apart by URL. A delete stores
 * the plate id in deleteId before the request, and the success callback uses it to remove the
 * matching row. An event flagged isAddPlatNum reloads the list.
 */
package com.zenlaria.tenement.ui.fgt.park

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.park.NoPayParkAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.pay.TempOrderPayBean
import com.zenlaria.tenement.bean.homepager.payment.park.LongVehicleBean
import com.zenlaria.tenement.bean.request.DeletePlateBean
import com.zenlaria.tenement.http.presenter.ParkPst
import com.zenlaria.tenement.ui.aty.homepager.payment.park.AddPlateNumAty
import com.zenlaria.tenement.ui.aty.homepager.payment.park.MyPortListAty
import com.zenlaria.tenement.ui.aty.homepager.payment.park.PlateRenewAty
import com.zenlaria.tenement.ui.base.BaseFgt
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils

class MyPortFgt : BaseFgt(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private var partType = 0
    /**
     * deletePos and deleteId hold -1 while no delete is pending; a delete tap sets them and a
     * successful delete reads them back.
     */
    private var deletePos = -1
    private var deleteId = -1

    private val noPayParkAdapter = NoPayParkAdapter()

    private lateinit var addPorkBt: Button
    private lateinit var emptyTipTv: TextView
    private lateinit var emptyView: View
    private lateinit var parkPst: ParkPst

    override fun initializeData() {
        parkPst = ParkPst(this)

        // The empty view is inflated with no parent so the adapter can host it, and addPorkBt is
        // assigned only here, so myLoc must not run before this.
        emptyView = layoutInflater.inflate(R.layout.no_pork_data, null)
        addPorkBt = emptyView.findViewById(R.id.add_pork_bt)
        emptyTipTv = emptyView.findViewById(R.id.empty_tip_tv)
        noPayParkAdapter.emptyView = emptyView
        noPayParkAdapter.isHeaderAndEmpty = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_myport
    }

    override fun requestData() {
        parkPst.longVehicle()
    }

    companion object {

        @JvmStatic
        fun newInstance(): MyPortFgt {
            return MyPortFgt()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        myLoc()
    }

    private fun myLoc() {
        addPorkBt.setOnClickListener(this)

        // The same RecyclerView is looked up twice: once to get its linear layout manager and once
        // to get the adapter.
        RecyclerViewUtils.setLinearManager(requireView().findViewById(R.id.port_all_price_rv))
        requireView().findViewById<RecyclerView>(R.id.port_all_price_rv).adapter = noPayParkAdapter

        requireView().findViewById<Button>(R.id.bottom_layout).setOnClickListener(this)

        noPayParkAdapter.setOnItemChildClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.add_pork_bt, R.id.bottom_layout -> {
                startActivity(AddPlateNumAty::class.java)
            }
            R.id.re_select_port_layout -> {
                // Only this branch passes partType to MyPortListAty, under the key "partType".
                resetBundle()
                bundle = Bundle()
                bundle.putInt("partType", partType)
                startActivity(MyPortListAty::class.java, bundle)
            }
        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        if (url!!.contains("parking/longVehicle")) {
            // The response is cast to a list of LongVehicleBean and replaces every row, so each
            // reload shows only the latest server list.
            noPayParkAdapter.setNewData(obj as MutableList<LongVehicleBean>)
            // The bottom button is shown only while the list has rows; the empty view carries its
            // own add button.
            if (!ListUtils.isEmpty(noPayParkAdapter.data)) {
                requireView().findViewById<Button>(R.id.bottom_layout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.bottom_layout).visibility = View.GONE
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("parking/longDelete")) {
            showRightTips("删除成功")
            // The row is looked up by the id of the plate whose delete was sent, so it is found in
            // the current list even after a reload.
            deletePos = noPayParkAdapter.data.indexOfFirst { it.id == deleteId }
            deleteId = -1
            if (deletePos != -1) {
                noPayParkAdapter.data.removeAt(deletePos)
                noPayParkAdapter.notifyItemRemoved(deletePos)
            }
            // When the last row goes, the bottom button is hidden and the empty view's own add
            // button takes over.
            if (ListUtils.isEmpty(noPayParkAdapter.data)) {
                requireView().findViewById<Button>(R.id.bottom_layout).visibility = View.GONE
            }
        }
    }

    //车牌续费与删除
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem gives null for a position outside the data, so such taps do nothing.
        val bean = noPayParkAdapter.getItem(position)
        if (bean != null) {
            when (view!!.id) {
                R.id.renew_tv -> {//续费
                    // The park name reaches PlateRenewAty through the TransmitDataUtils singleton,
                    // while the id, pid, end time and monthly fee travel in the bundle.
                    val orderPayBean = TempOrderPayBean()
                    orderPayBean.parkNam = bean.parking_title
                    TransmitDataUtils.getInstance().tempOrderPayBean = orderPayBean
                    resetBundle()
                    bundle.putInt("id", bean.id)
                    bundle.putInt("pid", bean.pid)
                    bundle.putString("time", bean.end_time)
                    bundle.putString("money", bean.month_fee)
                    startActivity(PlateRenewAty::class.java, bundle)
                }
                R.id.delete_plate_iv -> {//删除车牌
                    // The plate id is stored before the request so the success callback can find
                    // and remove the same row.
                    deletePos = position
                    deleteId = bean.id
                    val deleteBean = DeletePlateBean()
                    deleteBean.id = bean.id
                    // The request carries the plate id and the token from Config as uid.
                    deleteBean.uid = Config.getToken()
                    parkPst.longDelete(deleteBean)
                }
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // A plate added on another screen posts this flag, and the whole list is fetched again.
        if (allThingsEvent.isAddPlatNum) {
            requestData()
        }
    }
}
