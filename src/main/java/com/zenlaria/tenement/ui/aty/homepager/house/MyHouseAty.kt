/*
 * Lists the user's houses in one of two modes, chosen by the "houseType" intent extra. In mode 0
 * the user browses houses, can add one, and tapping a house opens EditHouseMemberAty. In any other
 * mode tapping a house sets it as the default room, saves its project id and name in Config, and
 * closes the screen. List data arrives through onComplete from either room/index or ownerRoom. A
 * successful addRoom reloads the list, while a failed one sends the user to HouseOwnerRegisterAty.
 * AllThingsEvent flags trigger reloads.
 */
package com.zenlaria.tenement.ui.aty.homepager.house

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.house.MyHouseAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.MyHouseBean
import com.zenlaria.tenement.bean.homepager.house.SetDetailsHouseBean
import com.zenlaria.tenement.bean.request.SetDefaultRoomBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.MainActivity
import com.zenlaria.tenement.ui.aty.login.HouseOwnerRegisterAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import kotlinx.android.synthetic.main.activity_my_house.*
import org.greenrobot.eventbus.EventBus

class MyHouseAty : BaseAty(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    // 0 selects browse mode; any other value selects the default-room picker.
    private var houseType: Int = 0

    private lateinit var memberPst: MemberPst

    private val myHouseAdapter: MyHouseAdapter = MyHouseAdapter()

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.my_house_add_house_bt -> {
                memberPst.addRoom()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_house
    }

    // With 0, MainActivity is started after a default room is chosen.
    private var regType: Int = 0

    override fun initializeData() {
        houseType = intent.getIntExtra("houseType", 0)
        regType = intent.getIntExtra("regType", 0)
        memberPst = MemberPst(this)
    }

    override fun requestData() {
        if (houseType == 0) {
            // Browse mode fetches rooms by token; picker mode fetches the owner's rooms.
            memberPst.roomIndex(Config.getToken())
        } else {
            memberPst.ownerRoom()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        if (houseType == 0) {
            title_tv2.text = "我的房屋"
            my_house_add_house_bt.visibility = View.VISIBLE
            // The add button ends up hidden only when getMyType() returns "2", whatever the line
            // above set.
            my_house_add_house_bt.visibility = if ("2" == Config.getMyType())
                View.GONE
            else
                View.VISIBLE
            my_house_add_house_bt.setOnClickListener(this)
        } else {
            title_tv2.text = "选择默认房屋"
            my_house_add_house_bt.visibility = View.GONE
        }
        RecyclerViewUtils.setLinearManager(my_house_rv)
        my_house_rv.adapter = myHouseAdapter
        myHouseAdapter.setOnItemClickListener(this)
    }


    override fun onComplete(api: String?, o: Any?) {
        super.onComplete(api, o)
        if (api!!.contains("room/index")) {
            // onComplete receives the already-parsed list, which is cast here; both endpoints fill
            // the same adapter.
            val data = o as MutableList<MyHouseBean>
            myHouseAdapter.setNewData(data)
        } else if (api.contains("room/ownerRoom")) {
            val data = o as MutableList<MyHouseBean>
            myHouseAdapter.setNewData(data)
        }
    }

    override fun onResultSuccess(api: String, json: String) {
        when {
            api.contains("room/setDefault") -> {
                // super is called only for setDefault, so a successful addRoom skips the base
                // handling.
                super.onResultSuccess(api, json)
                val setDetailsHouseBean = GsonUtil.gsonToBean(json, SetDetailsHouseBean::class.java)
                Config.setProjectId(setDetailsHouseBean.data.project_id.toString())
                // The room id is cleared while the project id and name take the new room's values.
                Config.setRoomId("")
                Config.setProjectName(setDetailsHouseBean.data.project_name)
                showRightTips("设置成功")
                // With any regType other than 0, finish alone returns the user to the previous
                // screen.
                if (regType == 0)
                    startActivity(MainActivity::class.java)
                val allThingsEvent = AllThingsEvent()
                allThingsEvent.isOwnerReg = true
                EventBus.getDefault().post(allThingsEvent)
                finish()

            }
            api.contains("room/addRoom") -> {
                requestData()
            }
        }
    }

    override fun onResultFailed(api: String, o: Any) {
        super.onResultFailed(api, o)
        if (api.contains("room/addRoom")) {
            resetBundle()
            // A failed addRoom opens owner registration with regType 1.
            bundle.putInt("regType", 1)
            startActivity(HouseOwnerRegisterAty::class.java, bundle)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = myHouseAdapter.getItem(position)
        if (bean != null) {
            // A house with status 0 is blocked in both modes with a pending-review tip.
            if (bean.status == 0) {
                showErrorTips("平台审核中")
                return
            }
            if (1 == houseType) {
                val wheel = SetDefaultRoomBean()
                // In picker mode the request carries the token as uid and the room id as a string.
                wheel.uid = Config.getToken()
                wheel.room_id = bean.room_id.toString()
                memberPst.setDefault(wheel)
            } else {
                resetBundle()
                bundle.putInt("id", bean.room_id)
                // The house's status is passed along with its id.
                bundle.putInt("status", bean.status)
                startActivity(EditHouseMemberAty::class.java, bundle)
            }

        }

    }

    override fun allThingsEvent(event: AllThingsEvent) {
        super.allThingsEvent(event)
        if (event.isAddHouse)// 添加新房屋
            requestData()
        else if (event.isAddHouseMember) // 添加家庭成员
            requestData()
        else if (event.isOwnerReg && houseType == 0)
            requestData()
    }
}
