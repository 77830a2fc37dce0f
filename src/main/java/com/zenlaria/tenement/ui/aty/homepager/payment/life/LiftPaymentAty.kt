/*
 * Lists the user's houses and acts on a tap according to the selectType extra. Modes 1, 2 and 3
 * hand the chosen room to other screens as an AllThingsEvent on EventBus, and mode 0 opens a page
 * for it. requestData loads the list through MemberPst, and the parsed result arrives in
 * onComplete. MemberPst.addRoom adds a house: success reloads the list and failure opens owner
 * registration. An isAddHouse event posted elsewhere also reloads the list.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.lift.AllMyHouseAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.MyHouseBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.aty.login.HouseOwnerRegisterAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.offices.aty.livingpayment.LivingPaymentHouseDetailsAty
import com.zenlaria.tenement.utils.RecyclerViewUtils

import kotlinx.android.synthetic.main.activity_lift_payment.*

import org.greenrobot.eventbus.EventBus

/**
 * **描述:** 我的房屋
 *
 */
class LiftPaymentAty : BaseAty(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private lateinit var memberPst: MemberPst
    /**
     * 0 opens a page for the tapped house. 1 and 2 post the room with isRoom true or false. 3
     * posts it with roomType 1. Any other value only closes the screen.
     */
    private var selectType: Int = 0

    private val allMyHouseAdapter: AllMyHouseAdapter = AllMyHouseAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBarStyle(R.id.app_title_layout2)

        title_tv2.text = "我的房屋"

        RecyclerViewUtils.setLinearManager(all_my_house_rv)
        all_my_house_rv.adapter = allMyHouseAdapter

        add_house_bt.setOnClickListener(this)


        allMyHouseAdapter.setOnItemClickListener(this)
    }

    override fun initializeData() {

        selectType = intent.getIntExtra("selectType", 0)

        memberPst = MemberPst(this)

        // The adapter gets the same mode that the click handler branches on.
        allMyHouseAdapter.type = selectType

        if ("2" == Config.getMyType()) {
            add_house_bt.visibility = View.GONE // 隐藏添加房屋
        }
    }

    override fun requestData() {
        memberPst.roomIndex(Config.getToken())
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Only the room/index reply is used. It replaces the whole adapter list, and the cast
        // needs the presenter to have already parsed it into MyHouseBean items.
        if (url?.contains("room/index")!!) {
            allMyHouseAdapter.setNewData(obj as MutableList<MyHouseBean>)
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        when {
            // A successful add is followed by a new room/index request, so the added house
            // appears.
            url.contains("room/addRoom") -> {
                requestData()
            }
        }
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
        when {
            url.contains("room/addRoom") -> {
                resetBundle()
                // A failed add sends the user to owner registration with regType 1.
                bundle?.putInt("regType", 1)
                startActivity(HouseOwnerRegisterAty::class.java, bundle)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val myHouse = allMyHouseAdapter.getItem(position)
        if (myHouse != null) {

            if (1 == selectType || 2 == selectType) {
                var addLift = AllThingsEvent()
                // Modes 1 and 2 send the same fields and differ only in isRoom. Mode 3 sends fewer
                // fields and sets roomType 1 instead.
                addLift.isRoom = if (1 == selectType) true else false
                addLift.room_info = myHouse.room_info
                addLift.roomId = myHouse.room_id.toString()
                addLift.service_phone = myHouse.service_phone
                addLift.roomName = myHouse.room_info
                addLift.mobile = myHouse.mobile
                addLift.type = myHouse.type
                addLift.username = myHouse.username
                EventBus.getDefault().post(addLift)
            } else if (3 == selectType) {
                var addLift = AllThingsEvent()
                addLift.roomType = 1
                addLift.room_info = myHouse.room_info
                addLift.roomId = myHouse.room_id.toString()
                addLift.service_phone = myHouse.service_phone
                addLift.roomName = myHouse.room_info
                EventBus.getDefault().post(addLift)
            }

            if (selectType == 0) {

                // In mode 0 the target depends on the user type. Type "2" opens
                // LivingPaymentHouseDetailsAty with string extras, and other types open
                // HousePaymentPageAty with an int roomId.
                if ("2" == Config.getMyType()) {
                    resetBundle()
                    bundle?.putString("type","1")
                    bundle?.putString("id", myHouse.room_id.toString())
                    startActivity(LivingPaymentHouseDetailsAty::class.java,bundle)
                } else {
                    resetBundle()
                    bundle?.putInt("roomId", myHouse.room_id)
                    startActivity(HousePaymentPageAty::class.java, bundle)
                }
            }


            // Runs after every tap on an existing item, whatever the mode, so the list is left
            // once a house is picked. In mode 0 the next page has already been started.
            onBackPressed()
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)

        when {
            // isAddHouse events reload the list. Other flags are ignored here.
            allThingsEvent.isAddHouse -> {
                requestData()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.add_house_bt -> { // 添加房屋
                memberPst.addRoom()
            }
        }
    }


    override fun getLayoutResId(): Int = R.layout.activity_lift_payment


}
