/*
 * Shows a room's total prepaid balance and the list of cost items that can be prepaid, loaded
 * through ProjectPst.advance for the current roomId. The reply arrives in onResultSuccess, which
 * fills the header text views and replaces the adapter's data; a failed advance request closes the
 * screen. Tapping a list item opens PrepayAty with the room, the item's title, its is_park value
 * and its cost id. A room-change event overwrites roomId and reloads, so roomId is the state
 * shared by the request, the item taps and the event handler.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.prepay.PrepayAdvanceAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.prepay.PrepayAdvanceBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PaymentRecordsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

class PrepayPioneerAty : BaseAty(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private lateinit var projectPst: ProjectPst
    /**
     * Stays 0 when the intent has no "roomId" extra; later room events overwrite it.
     */
    private var roomId = 0 //房间id

    override fun initializeData() {
        projectPst = ProjectPst(this)
        roomId = intent.getIntExtra("roomId", 0)

    }

    override fun requestData() {
        // Relies on initializeData having created projectPst, since reading an unset lateinit
        // property throws.
        projectPst.advance(roomId)
    }

    /**
     * Created with the activity so that onCreate can attach it and onResultSuccess can refill it.
     */
    private val prepayAdvanceAdapter = PrepayAdvanceAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_right_tv).text = "预存记录"
        findViewById<TextView>(R.id.title_tv2).text = "预缴充值"

        findViewById<TextView>(R.id.change_plot_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_tv).setOnClickListener(this)

        RecyclerViewUtils.setLinearManager(findViewById(R.id.prepay_advance_rv))
        findViewById<RecyclerView>(R.id.prepay_advance_rv).adapter = prepayAdvanceAdapter
        prepayAdvanceAdapter.onItemClickListener = this
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.change_plot_tv -> {
                resetBundle()
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }
            R.id.title_right_tv -> {
                resetBundle()
                bundle.putInt("recordsType", 2)
                startActivity(PaymentRecordsAty::class.java, bundle)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val advanceListBean = prepayAdvanceAdapter.getItem(position)
        advanceListBean?.run {
            // An item whose cost_id is "0" or empty cannot be prepaid, so an error tip is shown;
            // because run is inline, this return leaves onItemClick and skips the navigation
            // below.
            if ("0" == cost_id || TextUtils.isEmpty(cost_id)) {
                showErrorTips(title + "不能预交费用")
                return
            }
            resetBundle()
            bundle.putInt("preType", is_park)
            // Sends the current roomId, which may have been replaced by a room event since the
            // screen opened.
            bundle.putInt("roomId", roomId)
            bundle.putString("preTitle", title)
            bundle.putString("cost_id", cost_id)
            startActivity(PrepayAty::class.java, bundle)
        }
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        // Only a failure of the advance request closes the screen; other failed requests get only
        // the base class handling.
        if (url.contains("property/advance")) {
            onBackPressed()
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("property/advance")) {
            val bean = GsonUtil.gsonToBean(json, PrepayAdvanceBean::class.java)
            findViewById<TextView>(R.id.house_name_tv).text = bean.data.room.room_info
            findViewById<TextView>(R.id.own_type_tv).text = bean.data.room.type
            findViewById<TextView>(R.id.own_info_tv).text =
                    "${bean.data.room.type}：${bean.data.room.username}   ${bean.data.room.mobile}"
            findViewById<TextView>(R.id.total_advance_tv).text = "￥${bean.data.total_advance}"

            // setNewData replaces the list rather than appending, so after a room change only the
            // new room's items remain.
            prepayAdvanceAdapter.setNewData(bean.data.advance_list)
        }
    }
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        when {
            allThingsEvent.isRoom -> {
                // The event carries the room id in a form that needs toInt(); requesting again
                // refreshes the header and list for that room.
                roomId = allThingsEvent.roomId.toInt()
                requestData()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_prepay_pioneer
    }
}
