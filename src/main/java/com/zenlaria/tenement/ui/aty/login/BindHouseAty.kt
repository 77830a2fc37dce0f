/*
 * Collects the details needed to bind a house to the signed-in user and submits them through
 * projectPst.bound. The location is picked one level at a time, from project down through period,
 * building, unit and floor to room. Each picker is a separate screen opened from onClick, and its
 * choice comes back as an AllThingsEvent that allThingsEvent turns into a stored id and a shown
 * name. A level's picker refuses to open until the level above it has an id, so the ids fill in
 * top-down. The submit path checks the owner fields, every id and the relation type before the
 * request is sent, and this activity receives the result as an OtherView.
 */
package com.zenlaria.tenement.ui.aty.login

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.ToolsKit
import com.brasaria.frame.utils.kit.LogUtils
import com.brasaria.frame.utils.retrofit.callback.OtherView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.MainActivity
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SelectedUnitsAty
import com.zenlaria.tenement.ui.base.BaseAty

import org.greenrobot.eventbus.EventBus

/**
 * 绑定房屋页面
 */
class BindHouseAty : BaseAty(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, OtherView<LoginErrorBean> {

    private lateinit var projectPst : ProjectPst
    /**
     * Relation to the house set by onCheckedChanged: 1 owner, 2 relative, 3 tenant; 0 means no
     * radio button has been checked yet.
     */
    private var type : Int = 0
    /**
     * Read from the intent and never changed afterwards; it picks the title and skip-button
     * visibility in onCreate and whether onSuccess updates the user info and opens MainActivity.
     */
    private var addType = 0
    /**
     * Kept only so onSuccess can store it in the user info.
     */
    private var projectName = ""
    /**
     * Filled together with projectId from the project event and sent with the binding request.
     */
    private var regionId = ""
    private var projectId = ""
    private var periodId = ""
    private var floorId = ""
    private var bindUnitId = ""
    private var layerId = ""
    private var roomId = ""
    private var roomInfo = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_house
    }

    /**
     * A missing "addType" extra defaults to 0, the first-binding mode that shows the skip button.
     */
    override fun initializeData() {
        addType = intent.getIntExtra("addType",0)
        projectPst = ProjectPst(this)
    }

    override fun requestData() {
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            //选择小区
            R.id.house_plat_et -> {
                startActivity(SelectCityAty::class.java)
            }
            //选择期数
            R.id.house_period_et -> {
                // Each picker needs the id of the level above it, so an empty projectId blocks the
                // period list with a tip instead of opening an unfiltered picker.
                if (projectId.isEmpty()){
                    showErrorTips("请选择项目")
                    return
                }
                resetBundle()
                // All pickers share SelectedUnitsAty and differ only in the dataType code and the
                // parent id key; the codes are passed exactly as written here.
                bundle.putInt("dataType",7)
                bundle.putString("project_id",projectId)
                startActivity(SelectedUnitsAty::class.java,bundle)
            }
            //选择楼栋
            R.id.house_floor_et -> {
                if (periodId.isEmpty()){
                    showErrorTips("请选择期数")
                    return
                }
                resetBundle()
                bundle.putInt("dataType",3)
                bundle.putString("period_id",periodId)
                startActivity(SelectedUnitsAty::class.java,bundle)
               }
            //选择单元
            R.id.house_unit_et -> {
                if (floorId.isEmpty()){
                    showErrorTips("请选择楼栋")
                    return
                }
                resetBundle()
                bundle.putInt("dataType",9)
                bundle.putString("floor_id",floorId)
                startActivity(SelectedUnitsAty::class.java,bundle)
               }
            //选择楼层
            R.id.house_layer_et -> {
                if (bindUnitId.isEmpty()){
                    showErrorTips("请选择单元")
                    return
                }
                resetBundle()
                bundle.putInt("dataType",10)
                bundle.putString("unit_id",bindUnitId)
                startActivity(SelectedUnitsAty::class.java,bundle)

               }
            //选择房间
            R.id.zoom_num_et -> {
                if (layerId.isEmpty()){
                    showErrorTips("请选择楼层")
                    return
                }
                resetBundle()
                bundle.putInt("dataType",4)
                bundle.putString("layer_id",layerId)
                startActivity(SelectedUnitsAty::class.java,bundle)
            }
            // Skipping leaves without binding and closes this screen, so back does not return
            // here.
            R.id.skip_bind_tv -> {
                startActivity(MainActivity::class.java)
                finish()
            }
            //提交房屋信息
            R.id.bind_now_tv-> {
                val name = findViewById<EditText>(R.id.house_own_name_et).text.toString()
                val card = findViewById<EditText>(R.id.house_own_card_et).text.toString()
                val phone = findViewById<EditText>(R.id.house_own_phone_et).text.toString()
                if (name.isEmpty()){
                    showErrorTips("请输入姓名")
                    return
                }
                if (card.isEmpty()){
                    showErrorTips("请输入身份证号")
                    return
                }
                // The phone is rejected unless ToolsKit.checkMobile accepts it, so an empty field
                // also gets this tip.
                if (!ToolsKit.checkMobile(phone)){
                    showErrorTips("请输入手机号")
                    return
                }
                // roomInfo is not checked; it is sent even when the room event left it empty.
                if (regionId.isEmpty() || projectId.isEmpty() || periodId.isEmpty() ||
                        floorId.isEmpty() || bindUnitId.isEmpty() || layerId.isEmpty() || roomId.isEmpty()){
                    showErrorTips("请补全房间信息")
                    return
                }
                // With no radio checked type is still 0, falls outside 1..3 and this tip stops the
                // request.
                if (type !in 1..3){
                    showErrorTips("请选择住房关系")
                    return
                }
                // Requires a logged-in user whose info map holds "uid"; without it the !! throws
                // before any request is made.
                val uid = application.userInfo["uid"]!!
                projectPst.bound(uid, name, card, phone, regionId, projectId, periodId, floorId, bindUnitId, layerId, roomId, roomInfo, type,this)
            }
        }
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setBarStyle(R.id.app_title_layout2)
        // Depends on addType having already been read from the intent; if it were still 0 here the
        // skip button would show in every mode.
        when(addType){
            0 -> {
                findViewById<TextView>(R.id.title_tv2).text = "绑定房屋"
                findViewById<TextView>(R.id.skip_bind_tv).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<TextView>(R.id.title_tv2).text = "新增房屋"
                findViewById<TextView>(R.id.skip_bind_tv).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.title_tv2).text = "绑定房屋"
                findViewById<TextView>(R.id.skip_bind_tv).visibility = View.GONE
            }
        }

        findViewById<TextView>(R.id.house_plat_et).setOnClickListener(this)
        findViewById<TextView>(R.id.zoom_num_et).setOnClickListener(this)
        findViewById<TextView>(R.id.skip_bind_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.bind_now_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.house_period_et).setOnClickListener(this)
        findViewById<TextView>(R.id.house_floor_et).setOnClickListener(this)
        findViewById<TextView>(R.id.house_unit_et).setOnClickListener(this)
        findViewById<TextView>(R.id.house_layer_et).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.gx_rb).setOnCheckedChangeListener(this)
    }

    override fun allThingsEvent(event: AllThingsEvent) {
        super.allThingsEvent(event)
        //选择小区
        if (event.isPlot){
            projectName = event.plotName
            findViewById<TextView>(R.id.house_plat_et).text = event.plotName
            projectId = event.plotId
            regionId = event.regionId
            periodId = ""
            floorId = ""
            bindUnitId = ""
            layerId = ""
            roomId = ""
            //选择期
        }else if (event.isPeriod){
            findViewById<TextView>(R.id.house_period_et).text = event.periodName
            periodId = event.periodId
            floorId = ""
            bindUnitId = ""
            layerId = ""
            roomId = ""
            //选择楼栋
        }else if (event.isFloor){
            findViewById<TextView>(R.id.house_floor_et).text = event.floorName
            floorId = event.floorId
            bindUnitId = ""
            layerId = ""
            roomId = ""
            //选择单元
        }else if (event.isUnit){
            findViewById<TextView>(R.id.house_unit_et).text = event.unitName
            bindUnitId = event.bindUnitId
            layerId = ""
            roomId = ""
            //选择楼层
        }else if (event.isLayer){
            findViewById<TextView>(R.id.house_layer_et).text = event.layerName
            layerId = event.layerId
            roomId = ""
            //选择房间
        }else if (event.isRoom){
            findViewById<TextView>(R.id.zoom_num_et).text = event.roomName
            roomId = event.roomId
            // room_info is passed back to the server unchanged as roomInfo in the binding request.
            roomInfo = event.room_info
            Log.e("=====房间信息=====",roomInfo)
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Ids not listed, such as -1 when the group is cleared, leave type at its last value.
        when(checkedId){
            R.id.zk_tv -> { //租客
                type = 3
            }
            R.id.yz_rb -> { //业主
                type = 1
            }
            R.id.qs_rb -> { //亲属
                type = 2
            }
        }
    }

    override fun onSuccess(t: LoginErrorBean?) {
        hideProgress()
        // Only a first-time binding (addType 0) marks the room as bound and saves the chosen
        // project in the user info.
        if (addType == 0){
            startActivity(MainActivity::class.java)
            val userMap = application.userInfo
            userMap.put("bound_room","1")
            userMap.put("projectName",projectName)
            userMap.put("projectId",projectId)
            // The edited map is assigned back so the setter receives the new keys, whatever the
            // getter returned.
            application.userInfo = userMap
            LogUtils.e(Config.getTag("数据"),application.userInfo.toString())
        }
        if (addType == 1){
            val event = AllThingsEvent()
            event.isAddHouse = true
            EventBus.getDefault().post(event)
        }
        // Runs for every addType, so other modes just close and return to the screen that opened
        // this one.
        finish()
    }

    override fun onBeDefeated(t: Any?) {
        // Only hides progress; no error is shown from here when the binding fails.
        hideProgress()
    }
}
