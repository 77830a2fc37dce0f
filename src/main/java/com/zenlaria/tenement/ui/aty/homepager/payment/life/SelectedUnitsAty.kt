/*
 * A picker screen that, depending on the integer extra dataType, shows one list (parking lots,
 * projects, periods, buildings, units, floors, rooms, visit times or regions) and reports the
 * tapped item to the rest of the app. initializeData reads the mode and builds the two presenters,
 * requestData asks a presenter for the list, onComplete converts the reply with a
 * DisposalDataUtils helper and replaces the single adapter's data, and onItemClick packs the
 * choice into an AllThingsEvent that is posted on EventBus before the screen closes. Mode 2 hands
 * over to a new instance in mode 11, and mode 8 walks through several levels inside the same
 * screen. setTitle and the search listener branch on dataType, so they depend on initializeData
 * having set it first.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.lift.TextAdapter
import com.zenlaria.tenement.bean.entrance.ApplicableBean
import com.zenlaria.tenement.bean.entrance.VisiTimeBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.payment.park.ParkListBean
import com.zenlaria.tenement.bean.project.FloorBean
import com.zenlaria.tenement.bean.project.LayerBean
import com.zenlaria.tenement.bean.project.PeriodBean
import com.zenlaria.tenement.bean.project.ProjectBean
import com.zenlaria.tenement.bean.project.RoomBean
import com.zenlaria.tenement.bean.project.UnitBean
import com.zenlaria.tenement.http.presenter.EntranceGuardPst
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.ui.aty.login.SelectCityAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.recycler.DividerItemDecoration
import com.zenlaria.tenement.utils.text.TextStyle
import org.greenrobot.eventbus.EventBus

class SelectedUnitsAty:BaseAty(),BaseQuickAdapter.OnItemClickListener,View.OnClickListener{

    /**
     * The one list shared by every mode; each response calls setNewData on it, replacing the
     * previous level's items.
     */
    private val textAdapter = TextAdapter()

    /**
     * Selects the mode; it stays 0 when the extra is absent, and requestData has no branch for 0,
     * so this class loads nothing in that mode.
     */
    private var dataType = 0
    /**
     * Drill-down step counter for mode 8: 0 asks for periods, 1 for floors, 2 for units, 3 for
     * layers and 4 for rooms, and every tap on an item without room_info raises it by one.
     */
    private var times = 0
    /**
     * Id of the item last tapped in mode 8, used as the parent id for the next level's request.
     */
    private var tempId = ""
    /**
     * In mode 8, a non-empty value marks the tapped item as a final choice rather than a level to
     * open.
     */
    private var roomInfo = ""

    /**
     * Used as the city filter for project queries; it is filled from the intent in modes 2, 11 and
     * 12, or from a city-selection event.
     */
    private var cityId = ""
    private var projectId = ""
    private var cityName = ""
    private var servicePhone = ""
    private var mtype = ""
    /**
     * Carried unchanged from the intent in mode 11 into the event posted on selection.
     */
    private var project_number = ""

    private lateinit var projectPst:ProjectPst
    private lateinit var entranceGuardPst:EntranceGuardPst

    /**
     * Project search keyword; it starts empty, so the first project query goes out with an empty
     * name, and it is changed only by a non-empty search.
     */
    private var name = ""

    override fun getLayoutResId() = R.layout.activity_selected_units

    /**
     * Presenters are given this screen, and results come back through onComplete.
     */
    override fun initializeData() {
        projectPst = ProjectPst(this)
        entranceGuardPst = EntranceGuardPst(this)
        dataType = intent.getIntExtra("dataType",0)
    }

    /**
     * Starts the request for the current mode; each branch reads only the intent keys it needs,
     * and the reply is handled in onComplete.
     */
    @SuppressLint("SetTextI18n")
    override fun requestData() {

        when(dataType){
            1 -> {
                projectPst.parkList()
            }
            2 -> {
                cityName = intent.getStringExtra("cityName")
                findViewById<TextView>(R.id.my_city_tv).text = "当前城市: $cityName"
                cityId = intent.getStringExtra("cityId")
                // Mode 12 runs the same query below, but setTitle has no branch for 12, so its
                // title text is left as the layout supplies it.
                projectPst.project(cityId,name)
            }
            3 -> {
                val periodId = intent.getStringExtra("period_id")
                projectPst.floor(periodId)
            }
            4 -> {
                val floor_id = intent.getStringExtra("layer_id")
                projectPst.room(floor_id)
            }
            5 -> {
                entranceGuardPst.visiTime()
            }
            6 -> {
                // Mode 6 needs no network call: it converts the region list already held by the
                // TransmitDataUtils singleton and shows it at once.
                textAdapter.setNewData(DisposalDataUtils.regionList(TransmitDataUtils.getInstance().regionBeans))
            }
            7 -> {
                /*
                *选择楼栋
                * */
                //选择期数
                val project_id = intent.getStringExtra("project_id")
                projectPst.period(project_id)
            }
            8 -> {
                //选择项目
                projectPst.project(cityId,name)
            }
            9 -> {
                //选择单元
                val floor_id = intent.getStringExtra("floor_id")
                projectPst.unit(floor_id)
            }
            10 -> {
                //选择楼层
                val unit_id = intent.getStringExtra("unit_id")
                projectPst.layer(unit_id)
            }
            11 -> {
                //期数
                cityName = intent.getStringExtra("cityName")
                cityId = intent.getStringExtra("cityId")
                projectId = intent.getStringExtra("project_id")
                servicePhone = intent.getStringExtra("servicePhone")
                mtype = intent.getStringExtra("mtype")
                project_number = intent.getStringExtra("project_number")
                // toInt requires project_id to be a decimal integer string; any other text throws
                // NumberFormatException.
                projectPst.apiperiod(projectId.toInt())
                Log.e("lxm","project_number="+project_number)
            }
            12 ->{
                cityName = intent.getStringExtra("cityName")
                findViewById<TextView>(R.id.my_city_tv).text = "当前城市: $cityName"
                cityId = intent.getStringExtra("cityId")
                projectPst.project(cityId,name)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setBarStyle(R.id.app_title_layout2)
        // The bottom title area is shown for every mode, and setTitle hides it again for modes 5
        // and 6, so this line must run before setTitle.
        findViewById<LinearLayout>(R.id.app_title_bottom_layout).visibility = View.VISIBLE

        setTitle()

        /*
        * 设置列表显示
        * */
        RecyclerViewUtils.setLinearManager(findViewById(R.id.selected_text_rv))
        // The adapter is attached once; later results only swap its data.
        findViewById<RecyclerView>(R.id.selected_text_rv).adapter = textAdapter
        findViewById<RecyclerView>(R.id.selected_text_rv).addItemDecoration(DividerItemDecoration(this))

        findViewById<TextView>(R.id.change_city_tv).setOnClickListener(this)
        textAdapter.onItemClickListener = this

        // Search is wired only in modes 2 and 8.
        if(dataType == 2 || dataType == 8){

            findViewById<EditText>(R.id.search_bar_et).setOnEditorActionListener { _, action_type, _ ->
                if(action_type == EditorInfo.IME_ACTION_SEARCH){
                    // The text is read when the IME search action fires; an empty box is ignored,
                    // so no request is sent for it.
                    name = findViewById<EditText>(R.id.search_bar_et).text.toString()
                    if(name.isNotEmpty()){
                        hideSoftKeyBoard()
                        // Reruns the mode 2 or mode 8 branch of requestData, which queries
                        // projects again with the new name.
                        requestData()
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                false
            }
        }
    }

    /**
     * Modes 5 and 6 use the centred title and hide the bottom bar; the other modes set title_tv2,
     * and mode 8 also shows the search bar and the city controls.
     */
    private fun setTitle(){

        when(dataType){
            0 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择缴费单位"
                findViewById<LinearLayout>(R.id.title_bottom_right_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.bottom_bottom_tv).text = "重庆市"
            }
            1 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择停车场"
            }
            2 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择项目"
                findViewById<TextView>(R.id.my_city_tv).visibility = View.VISIBLE
                // The city label's text is set later in requestData, after this styling call.
                TextStyle.setTextRelativeSize(findViewById<TextView>(R.id.my_city_tv),":",1.2f)
            }
            3 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择楼栋号"
            }
            4 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择房号"
            }
            5 -> {
                findViewById<TextView>(R.id.app_center_tv).text = "到访时间"
                findViewById<TextView>(R.id.app_center_tv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.app_title_bottom_layout).visibility = View.GONE
            }
            6 -> {
                findViewById<TextView>(R.id.app_center_tv).text = "所属区域"
                findViewById<TextView>(R.id.app_center_tv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.app_title_bottom_layout).visibility = View.GONE
            }
            7 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择楼栋"
            }
            8 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择项目"
                findViewById<EditText>(R.id.search_bar_et).visibility = View.VISIBLE
                findViewById<TextView>(R.id.my_city_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.change_city_tv).visibility = View.VISIBLE
                TextStyle.setTextRelativeSize(findViewById<TextView>(R.id.my_city_tv),":",1.2f)
                /*
                *显示当前城市
                * */
            }
            9 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择单元"
            }
            10 -> {
                findViewById<TextView>(R.id.title_tv2).text = "选择楼层"
            }
            11->{
                findViewById<TextView>(R.id.title_tv2).text = "选择期数"
            }
        }
    }

    /**
     * Turns a tapped row into a result: mode 2 opens the next screen, mode 8 may load a deeper
     * level in place, and every other mode posts an event and closes.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        val item = textAdapter.getItem(position)

        // getItem gives null for a position outside the data, and then the tap does nothing.
        if(item != null) {
            val allThingsEvent = AllThingsEvent()
            if(dataType == 2){
               // 点项目进入期数

                resetBundle()
                Log.e("lxm","item.room_info="+item.room_info)
                // The next screen runs in mode 11 and is given the item's room_info as its project
                // id and the item's id as project_number.
                bundle.putInt("dataType",11)
                bundle.putString("cityId",cityId)
                bundle.putString("servicePhone",item.servicePhone)
                bundle.putString("cityName",cityName)
                bundle.putString("project_id",item.room_info)
                bundle.putString("mtype",item.type)
                bundle.putString("project_number",item.id)
                startActivity(SelectedUnitsAty::class.java,bundle)
                // This screen closes right after starting the next one, so going back from mode 11
                // skips it.
                onBackPressed()

            }
            else {
                // Each branch sets one boolean flag that tells receivers which group of fields
                // holds the choice; dataType 2 never reaches this block.
                when (dataType) {

                    0 -> {
                        // Mode 0 posts fixed values and ignores the tapped item's contents.
                        allThingsEvent.isChoose = true
                        allThingsEvent.id = ""
                        allThingsEvent.text = "重庆川港燃气有限公司"
                    }
                    1 -> {
                        /*
                        * 选择停车场
                        * */
                        allThingsEvent.isSelectPark = true
                        allThingsEvent.parkId = item.id
                        allThingsEvent.parkName = item.name
                        allThingsEvent.shortName = item.room_info
                    }
                    3 -> {
                        /*
                        * 楼栋
                        * */
                        allThingsEvent.isFloor = true
                        allThingsEvent.floorName = item.name
                        allThingsEvent.floorId = item.id

                    }
                    4 -> {
                        /*
                         * 房间
                         * */
                        allThingsEvent.isRoom = true
                        allThingsEvent.roomName = item.name
                        allThingsEvent.roomId = item.id
                        allThingsEvent.room_info = item.room_info

                    }
                    5 -> {
                        /*
                        * 时间
                        * */
                        allThingsEvent.isValidTime = true
                        allThingsEvent.validDate = item.name
                        allThingsEvent.validId = item.id

                    }
                    6 -> {

                        allThingsEvent.isSelectedDistrict = true
                        allThingsEvent.districtName = item.name
                        allThingsEvent.districtId = item.id
                    }
                    7 -> {
                        /*
                        * 选择期数
                        * */
                        allThingsEvent.isPeriod = true
                        allThingsEvent.periodName = item.name
                        allThingsEvent.periodId = item.id
                    }
                    8 -> {
                        // Past the project level, an item with a non-empty room_info ends the
                        // walk as a room choice; otherwise the next level is requested with this
                        // item's id. For example,
                        // tapping a project at times 0 loads periods and sets times to 1, and a
                        // tap at times 4 loads rooms and sets it to 5.
                        roomInfo = item.room_info
                        tempId = item.id
                        if(times != 0 && !TextUtils.isEmpty(roomInfo)){
                            allThingsEvent.isRoom = true
                            allThingsEvent.roomId = item.id
                            allThingsEvent.roomName = item.name
                            allThingsEvent.room_info = roomInfo
                        }
                        else{
                            when(times){
                                0 -> {
                                    findViewById<TextView>(R.id.title_tv2).text = "选择期数"
                                    projectPst.period(tempId)

                                }
                                1 -> {
                                    findViewById<TextView>(R.id.title_tv2).text = "选择楼栋"
                                    projectPst.floor(tempId)

                                }
                                2 -> {
                                    findViewById<TextView>(R.id.title_tv2).text = "选择单元"
                                    projectPst.unit(tempId)
                                }
                                3 -> {
                                    findViewById<TextView>(R.id.title_tv2).text = "选择楼层"
                                    projectPst.layer(tempId)

                                }
                                4 -> {
                                    findViewById<TextView>(R.id.title_tv2).text = "选择房间"
                                    projectPst.room(tempId)

                                }
                            }
                            // At times 5 or higher no branch matches, so the counter still rises
                            // but no request is sent.
                            times++
                            return
                        }

                    }
                    9 -> {
                        /*
                        * 单元
                        * */
                        allThingsEvent.isUnit = true
                        allThingsEvent.unitName = item.name
                        allThingsEvent.bindUnitId = item.id
                    }
                    10 -> {
                        /*
                        * 楼层
                        * */
                        allThingsEvent.isLayer = true
                        allThingsEvent.layerName = item.name
                        allThingsEvent.layerId = item.id
                    }
                    11 ->{
                        /*
                        * 项目==》 期数==》跳页
                        * */
                        //现在是期数信息。

                        allThingsEvent.isPlot = true
                        allThingsEvent.plotName = item.name
                        // plotId and projectId2 both take the tapped period's id, while projectId
                        // keeps the project id received from the intent.
                        allThingsEvent.plotId = item.id
                        allThingsEvent.regionId = cityId
                        allThingsEvent.cityName = cityName
                        allThingsEvent.projectId = projectId
                        allThingsEvent.projectId2 = item.id
                        allThingsEvent.room_info = item.room_info
                        allThingsEvent.servicePhone = servicePhone
                        allThingsEvent.mtype = mtype
                        allThingsEvent.project_number = project_number
                    }
                    12 ->{

                        allThingsEvent.isPlot = false
                        // Mode 12 clears isPlot and sends only the item's room_info as projectId.
                        allThingsEvent.projectId = item.room_info


                    }
                }

                toDoThings(allThingsEvent)

            }
        }
    }

    /**
     * Posts to the default EventBus first and only then closes the screen, so subscribers receive
     * the choice as the screen goes away.
     */
    private fun toDoThings(allThingsEvent: AllThingsEvent){
        EventBus.getDefault().post(allThingsEvent)

        onBackPressed()
    }

    /**
     * The branch order matters: any project response is handled first, and then in mode 11 every
     * other reply is read as an ApplicableBean list whatever its URL. Otherwise the reply is
     * matched by URL substring, so a URL containing project/floor in mode 3 goes to flootList. The
     * casts are unchecked, so a list of the wrong element type fails only when the converter reads
     * it.
     */
    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)

        // url!! throws if a reply arrives without a URL.
        if(url!!.contains("project/project")){
            textAdapter.setNewData(DisposalDataUtils.projectListTwo(obj as MutableList<ProjectBean>))
        }
        else if(11 == dataType){
            textAdapter.setNewData(DisposalDataUtils.periodApplicableBean(obj as MutableList<ApplicableBean>))
        }
        else if(url.contains("project/period")){
            textAdapter.setNewData(DisposalDataUtils.periodList(obj as MutableList<PeriodBean>))
        }
        else if(url.contains("project/floor")){
            textAdapter.setNewData(DisposalDataUtils.flootList(obj as MutableList<FloorBean>))
        }
        else if(url.contains("project/unit")){
            textAdapter.setNewData(DisposalDataUtils.unitList(obj as MutableList<UnitBean>))
        }
        else if(url.contains("project/layer")){
            textAdapter.setNewData(DisposalDataUtils.layerList(obj as MutableList<LayerBean>))
        }
        else if(url.contains("project/room")){
            textAdapter.setNewData(DisposalDataUtils.roomList(obj as MutableList<RoomBean>))
        }
        else if(url.contains("parking/parkingList")){
            /*
            * 停车场
            * */
            textAdapter.setNewData(DisposalDataUtils.parkList(obj as MutableList<ParkListBean>))
        }
        else if(url.contains("entrance_guard/visitTime")){
            textAdapter.setNewData(DisposalDataUtils.visiTimeList(obj as MutableList<VisiTimeBean>))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)

        if(allThingsEvent.isSelectCity){

            cityId = allThingsEvent.cityId
            findViewById<TextView>(R.id.my_city_tv).text = "当前城市: ${allThingsEvent.cityname}"
            TextStyle.setTextRelativeSize(findViewById<TextView>(R.id.my_city_tv),":",1.2f)

            requestData()
        }
    }

    /**
     * Only the change-city view is handled here; it opens the city picker, whose result comes back
     * through allThingsEvent.
     */
    override fun onClick(view: View?) {
        when(view!!.id){
            R.id.change_city_tv -> {
                startActivity(SelectCityAty::class.java)
            }
        }
    }
}
