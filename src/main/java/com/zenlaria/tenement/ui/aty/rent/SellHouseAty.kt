/*
 * Drives a form that lists a house or a parking space for sale, for both a new listing and an edit
 * of an existing one. initializeData puts the houseId extra into the shared HouseSavePostBean, and
 * requestData fetches the base config. The config response fills the region, matching and
 * orientation choices and, when editing, starts the detail fetch that prefills every field. The
 * submit button checks the fields in order, uploads any newly picked images first, then saves; the
 * save response posts an AllThingsEvent and closes the screen. District and location choices come
 * back through allThingsEvent, and image picks come back through onActivityResult.
 */
package com.zenlaria.tenement.ui.aty.rent

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.brasaria.frame.utils.kit.MoneyUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.GlidImagAdapter
import com.zenlaria.tenement.adapter.pic.ImagPathAdapter
import com.zenlaria.tenement.bean.common.MoreFileUploadBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.rent.HouseDetailsBean
import com.zenlaria.tenement.bean.rent.RentOutTypeBean
import com.zenlaria.tenement.bean.rent.config.base.BaseConfigBean
import com.zenlaria.tenement.bean.request.HouseSavePostBean
import com.zenlaria.tenement.http.presenter.RentalSalePst
import com.zenlaria.tenement.manager.FullyGridLayoutManager
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SelectedUnitsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.OrientationDialog
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_sell_house.*
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

/**
 * Every form value is copied into houseSavePostBean, which is the single request object sent by
 * save, so any handler that changes a field must also update the bean.
 */
class SellHouseAty : BaseAty(), BaseQuickAdapter.OnItemChildClickListener, EasyPermissions.PermissionCallbacks, View.OnClickListener {
    private lateinit var imagePathAdapter: ImagPathAdapter
    private lateinit var rentalSalePst: RentalSalePst
    /**
     * Orientation names taken from the base config response, so the orientation dialog has items
     * only after that response arrives.
     */
    private var orgList: MutableList<String> = ArrayList()
    private var orientationDialog: OrientationDialog? = null
    /**
     * Edit-mode grid data that mixes server ImagesBean entries with picked LocalMedia entries; the
     * delete handler tells them apart by type.
     */
    private val listPath = mutableListOf<Any?>()
    /**
     * Images already stored on the server for the edited listing, whose ids are sent again on save
     * so they are kept.
     */
    private var tempPic = mutableListOf<HouseDetailsBean.DataBean.ImagesBean>()
    /**
     * Zero means a new listing; any other value is the id of the listing being edited.
     */
    private var houseId = 0
    private val houseSavePostBean = HouseSavePostBean()
    /**
     * Filled from the config rent types, with each entry's index as its id.
     */
    private val fzType = mutableListOf<RentOutTypeBean>()
    /**
     * 1 means house and 2 means parking space, matching the genre field sent to the server.
     */
    private var rentType = 1
    private lateinit var glideImageAdapter: GlidImagAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        tv10.text = "期望售价"
        zj_et.hint = "请输入期望价格"
        zj_tv.text = "万元"

        // Three columns, and each adapter is given a cell width of one third of the screen width
        // minus 48dp.
        val fullyGridLayoutManager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        house_pic_rv.layoutManager = fullyGridLayoutManager
        house_pic_rv.setHasFixedSize(true)
        // Relies on initializeData having already set id and created both adapters. A new listing
        // shows only local picks through glideImageAdapter, while an edit uses imagePathAdapter so
        // server images and local picks can share one list.
        if (houseSavePostBean.id == 0) {
            house_pic_rv.adapter = glideImageAdapter
            glideImageAdapter.setNewData(selectList)
            glideImageAdapter.setOnItemChildClickListener(this)
        } else {
            house_pic_rv.adapter = imagePathAdapter
            imagePathAdapter.setOnItemChildClickListener(this)
        }

        house_loc_tv.setOnClickListener(this)
        issue_sell_bt.setOnClickListener(this)
        select_zoom_tv.setOnClickListener(this)
        cx_tv.setOnClickListener(this)
        rent_house_tv.setOnClickListener(this)
        rent_park_tv.setOnClickListener(this)
        //设置zj_et输入样式
        MoneyUtils.setPricePoint(zj_et)

        // Only these two buttons set sex, and submit rejects any value outside 1..2, so a form
        // with neither button checked cannot be saved.
        sex_rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.men_rb -> {
                    houseSavePostBean.sex = 1
                }
                R.id.women_rb -> {
                    houseSavePostBean.sex = 2
                }
            }
        }

        setRentType()
    }

    /**
     * The end time is recorded before super.onDestroy so the visit duration is reported while the
     * activity still exists.
     */
    override fun onDestroy() {
        durationEnd = System.currentTimeMillis()
        onDestroyHomeModulestatistics("租售中心", durationStart, durationEnd)
        super.onDestroy()
    }

    /**
     * Both toggles are reset to the unselected style first, then only the active one is
     * highlighted, so switching type never leaves two toggles highlighted. The call also writes
     * genre into the bean, so the saved type always follows the toggle.
     */
    private fun setRentType() {
        rent_house_tv.setTextColor(ContextCompat.getColor(this@SellHouseAty, R.color.text_black))
        rent_house_tv.setBackgroundResource(R.drawable.shape_rent_out_1)
        rent_park_tv.setTextColor(ContextCompat.getColor(this@SellHouseAty, R.color.text_black))
        rent_park_tv.setBackgroundResource(R.drawable.shape_rent_out_1)
        houseSavePostBean.genre = rentType
        if (1 == rentType) {
            center_tv1.text = "我要出售"
            rent_house_tv.setTextColor(ContextCompat.getColor(this@SellHouseAty, R.color.white))
            rent_house_tv.setBackgroundResource(R.drawable.shape_rent_out_2)
            tv3.text = "房源位置"
            house_layout.visibility = View.VISIBLE
            include_park_layout.visibility = View.GONE
            park_view.visibility = View.GONE
            house_content_et.hint = "对房源进行简要描述，请输入..."
        } else {
            center_tv1.text = "我要出售"
            rent_park_tv.setTextColor(ContextCompat.getColor(this@SellHouseAty, R.color.white))
            rent_park_tv.setBackgroundResource(R.drawable.shape_rent_out_2)
            tv3.text = "车位位置"
            house_layout.visibility = View.GONE
            include_park_layout.visibility = View.VISIBLE
            park_view.visibility = View.VISIBLE
            house_content_et.hint = "对车位进行简要描述，请输入..."
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sell_house
    }

    override fun initializeData() {
        // houseId is the only input that decides between add and edit mode; it is copied into the
        // bean id, which the rest of the class checks.
        houseId = intent.getIntExtra("houseId", 0)
        houseSavePostBean.uid = Config.getToken()
        // Type 2 marks the request as a sale listing; the save event also reports houseType 2.
        houseSavePostBean.type = 2
        houseSavePostBean.id = houseId
        houseSavePostBean.genre = rentType
        rentalSalePst = RentalSalePst(this)
        glideImageAdapter = GlidImagAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 48f)) / 3)
        imagePathAdapter = ImagPathAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 48f)) / 3)
    }

    override fun requestData() {
        // Base config is always loaded first; the edit detail is fetched only after it arrives, so
        // orientation and region data exist before the form is prefilled.
        rentalSalePst.baseConfig()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rent_house_tv -> {
                rentType = 1
                setRentType()
            }
            R.id.rent_park_tv -> {
                rentType = 2
                setRentType()
            }
            R.id.cx_tv -> {
                // The dialog is created once and reused. Its item listener is set again on every
                // show and writes the chosen name to both the label and the bean.
                if (null == orientationDialog) {
                    orientationDialog = OrientationDialog(this)
                }
                if (!orientationDialog!!.isShowing) {
                    orientationDialog!!.show()
                    orientationDialog!!.setDataAndListener(orgList, BaseQuickAdapter.OnItemClickListener { _, _, position ->
                        cx_tv.text = orientationDialog!!.textAdapter.getItem(position)!!.name
                        houseSavePostBean.orientation = orientationDialog!!.textAdapter.getItem(position)!!.name
                        orientationDialog!!.dismiss()
                    })
                }
            }
            R.id.select_zoom_tv -> { //选区域
                val transmitDataUtils = TransmitDataUtils.getInstance()
                // The region list is filled by the base config response, so until that response
                // arrives the picker cannot open.
                if (!ListUtils.isEmpty(transmitDataUtils.regionBeans)) {
                    resetBundle()
                    bundle.putInt("dataType", 6)
                    startActivity(SelectedUnitsAty::class.java, bundle)
                } else {
                    showErrorTips("暂无区域可选")
                }
            }
            R.id.house_loc_tv -> { //添加位置
                val inputPlotNameTv = input_plot_name_tv.text.toString()
                // The project name is passed on to the location screen to help it search.
                if (TextUtils.isEmpty(inputPlotNameTv)) {
                    showErrorTips("请输入项目名称便于查找")
                    return
                }
                resetBundle()
                bundle.putString("plotName", inputPlotNameTv)
                startActivity(HouseLocationAty::class.java, bundle)
            }
            // Checks run in form order and stop at the first failure, so only one error is shown
            // at a time. Room, hall, toilet, area, floor and orientation are required only for
            // houses (rentType 1), and the space number only for parking spaces.
            R.id.issue_sell_bt -> { //提交
                val plotName = input_plot_name_tv.text.toString()
                if (TextUtils.isEmpty(plotName)) {
                    showErrorTips("请输入项目名称")
                    return
                }
                if (houseSavePostBean.region_id.isEmpty()) {
                    showErrorTips("请选择区域")
                    return
                }
                // lat and lng are set together by the location result or the edit detail; checking
                // both guards against a half-filled position.
                if (houseSavePostBean.lat.isEmpty()) {
                    showErrorTips("请添加位置")
                    return
                }
                if (houseSavePostBean.lng.isEmpty()) {
                    showErrorTips("请添加位置")
                    return
                }
                val parkNum = park_num_et.text.toString()
                if (1 != rentType && parkNum.isEmpty()) {
                    showErrorTips("请输入车位编号")
                    return
                }
                val shiNum = shi_num_et.text.toString()
                val tingNum = ting_num_et.text.toString()
                val weiNum = wei_num_et.text.toString()
                if (1 == rentType && (shiNum.isEmpty() || tingNum.isEmpty() || weiNum.isEmpty())) {
                    showErrorTips("请补全户型信息")
                    return
                }
                val pfEt = pf_et.text.toString()
                if (1 == rentType && pfEt.isEmpty()) {
                    showErrorTips("请补全建筑面积")
                    return
                }

                val cengEt = ceng_et.text.toString()
                val zongcengEt = zongceng_et.text.toString()
                if (1 == rentType && (cengEt.isEmpty() || zongcengEt.isEmpty())) {
                    showErrorTips("请补全楼层信息")
                    return
                }
                if (1 == rentType && houseSavePostBean.orientation.isEmpty()) {
                    showErrorTips("请选择朝向")
                    return
                }

                val amount = zj_et.text.toString()
                if (amount.isEmpty()) {
                    showErrorTips("请补全期望价格")
                    return
                }
                // Fields that the current type did not require are still copied, possibly as empty
                // strings.
                houseSavePostBean.title = plotName
                houseSavePostBean.room_num = shiNum
                houseSavePostBean.hall_num = tingNum
                houseSavePostBean.toilet_num = weiNum
                houseSavePostBean.building_area = pfEt
                houseSavePostBean.floor = cengEt
                houseSavePostBean.total_floor = zongcengEt
                houseSavePostBean.sale_price = amount
                houseSavePostBean.space_num = parkNum

                val houseContent = house_content_et.text.toString()
                if (houseContent.isEmpty()) {
                    if (1 == rentType) {
                        showErrorTips("请输入房源描述")
                    } else {
                        showErrorTips("请输入车位描述")
                    }
                    return
                }
                houseSavePostBean.content = houseContent

                val linkNameEt = link_name_et.text.toString()
                if (linkNameEt.isEmpty()) {
                    showErrorTips("请输入联系人")
                    return
                }
                houseSavePostBean.name = linkNameEt

                if (houseSavePostBean.sex < 1 || houseSavePostBean.sex > 2) {
                    showErrorTips("请选择性别")
                    return
                }

                val linkPhoneEt = link_phone_et.text.toString()
                if (linkPhoneEt.isEmpty()) {
                    showErrorTips("请输入手机号")
                    return
                }
                houseSavePostBean.tel = linkPhoneEt

                // A new listing must include at least one picked image. An edit uploads only when
                // new images were picked; otherwise it saves straight away with the kept server
                // image ids.
                if (houseSavePostBean.id == 0) {//添加
                    if (ListUtils.isEmpty(selectList)) {
                        showErrorTips("请选择图片")
                        return
                    }
                    upImage()
                } else {//编辑
                    if (!ListUtils.isEmpty(selectList)) {
                        upImage()
                    } else {
                        // Joins the kept ids with commas and drops the trailing comma, so ids 12
                        // and 15 become "12,15"; with no images left the field is sent empty.
                        val ids = StringBuilder()
                        if (houseId != 0) {
                            if (!ListUtils.isEmpty(tempPic)) {
                                for (m in tempPic) {
                                    ids.append(m.id).append(",")
                                }
                            }
                        }
                        houseSavePostBean.images = if (ids.isNotEmpty()) ids.substring(0, ids.length - 1) else ""
                        rentalSalePst.save(houseSavePostBean)
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun upImage() {
        // Picked media are turned into files and sent in one multipart request under the key
        // "file", with the token as uid; the result comes back in onComplete.
        val data = DisposalDataUtils.getFile(selectList)
        val uid = Config.getToken()
        rentalSalePst.uploadList(RetrofitFile.setData(uid), RetrofitFile.notOneKeyList("file", data))
    }

    override fun onComplete(url: String?, result: Any?) {
        // Only the upload response is handled here; save, detail and config responses go to
        // onResultSuccess.
        if (url!!.contains("common/upload")) {
            val uploadBeans = result as MutableList<MoreFileUploadBean>
            if (ListUtils.isEmpty(uploadBeans)) {
                showErrorTips("上传失败")
                return
            } else {
                val ids = StringBuilder()
                // When editing, kept server image ids come first, followed by the ids of the new
                // uploads.
                if (houseId != 0) {
                    if (!ListUtils.isEmpty(tempPic)) {
                        for (m in tempPic) {
                            ids.append(m.id).append(",")
                        }
                    }
                }
                for (fileBean in uploadBeans) {
                    // Upload entries whose id is null or the text "null" are skipped, so only real
                    // ids are joined.
                    if (fileBean.id != "null" && null != fileBean.id) {
                        ids.append(fileBean.id).append(",")
                    }
                }
                // Drops the trailing comma, for example "3,8," becomes "3,8".
                houseSavePostBean.images = if (ids.isNotEmpty()) ids.substring(0, ids.length - 1) else ""
                rentalSalePst.save(houseSavePostBean)
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("rental_sale/base_config")) {
            val configBean = GsonUtil.gsonToBean(json, BaseConfigBean::class.java)
            // Each rent type becomes a RentOutTypeBean whose id is its index as text, so ["a","b"]
            // gives ids "0" and "1". indexOf returns the first match, so a repeated name gets the
            // earlier index.
            configBean.data.rent_type.mapTo(fzType) {
                RentOutTypeBean(it, configBean.data.rent_type.indexOf(it).toString(), false)
            }
            val transmitDataUtils = TransmitDataUtils.getInstance()
            transmitDataUtils.regionBeans = configBean.data.region
            val dataUtils = TransmitDataUtils.getInstance()
            dataUtils.matchingList = configBean.data.matching
            orgList = configBean.data.orientation

            // Only in edit mode, and only after the config lists are stored, is the existing
            // listing fetched.
            if (houseSavePostBean.id != 0) {
                rentalSalePst.houseDetail(houseId, false)
            }
        } else if (url.contains("rental_sale/detail")) {
            val houseDetailsBean = GsonUtil.gsonToBean(json, HouseDetailsBean::class.java)
            val transmitDataUtils = TransmitDataUtils.getInstance()
            // The detail is also stored in the shared TransmitDataUtils instance so other screens
            // can read it.
            transmitDataUtils.houseDetailsBean = houseDetailsBean
            val dataBean = houseDetailsBean.data

            //项目名称
            input_plot_name_tv.setText(dataBean.title)
            houseSavePostBean.title = dataBean.title

            //类型 （1）房源  （2）车位
            rentType = dataBean.genre
            houseSavePostBean.genre = dataBean.genre
            setRentType()

            //区域
            select_zoom_tv.text = dataBean.region_name
            houseSavePostBean.region_id = dataBean.region_id.toString()

            //位置
            house_loc_tv.text = "已定位"
            houseSavePostBean.lat = dataBean.lat
            houseSavePostBean.lng = dataBean.lng

            //几室
            shi_num_et.setText(dataBean.room_num.toString())
            //几厅
            ting_num_et.setText(dataBean.hall_num.toString())
            //几卫
            wei_num_et.setText(dataBean.toilet_num.toString())
            houseSavePostBean.room_num = dataBean.room_num.toString()
            houseSavePostBean.hall_num = dataBean.hall_num.toString()
            houseSavePostBean.toilet_num = dataBean.toilet_num.toString()

            //建筑面积
            pf_et.setText(dataBean.building_area)
            houseSavePostBean.building_area = dataBean.building_area

            //第几层
            ceng_et.setText(dataBean.floor.toString())
            houseSavePostBean.floor = dataBean.floor.toString()
            //总层
            zongceng_et.setText(dataBean.total_floor.toString())
            houseSavePostBean.total_floor = dataBean.total_floor.toString()
            //朝向
            cx_tv.text = dataBean.orientation
            houseSavePostBean.orientation = dataBean.orientation

            //期望售价
            zj_et.setText(dataBean.sale_price)
            houseSavePostBean.sale_price = dataBean.sale_price


            house_content_et.setText(dataBean.content) //描述
            houseSavePostBean.content = dataBean.content

            // tempPic holds the server images and listPath starts as a copy of them; later picks
            // are appended in onActivityResult.
            tempPic = dataBean.images
            listPath.addAll(tempPic)
            imagePathAdapter.setNewData(listPath)

            link_name_et.setText(dataBean.name)
            houseSavePostBean.name = dataBean.name

            // Setting the checked state fires the group listener, which also writes sex; the
            // direct assignment below keeps the bean correct in any case.
            men_rb.isChecked = dataBean.sex == 1
            women_rb.isChecked = dataBean.sex == 2
            houseSavePostBean.sex = dataBean.sex

            link_phone_et.setText(dataBean.tel)
            houseSavePostBean.tel = dataBean.tel

        } else if (url.contains("rental_sale/save")) {
            // The event sets issueHouse with houseType 2 so that screens listening for it know a
            // sale listing changed, and then this screen closes.
            showRightTips("保存成功！")
            val allThingsEvent = AllThingsEvent()
            allThingsEvent.isIssueHouse = true
            allThingsEvent.houseType = 2
            EventBus.getDefault().post(allThingsEvent)
            finish()
        }
    }

    /**
     * Results from the district picker and the location screen arrive as events rather than
     * activity results. The branches are checked in order, so only the first flag that is set is
     * applied.
     */
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent.isSelectedDistrict) { //选区
            select_zoom_tv.text = allThingsEvent.districtName
            houseSavePostBean.region_id = allThingsEvent.districtId
        } else if (allThingsEvent.isHouseLoc) { //房源位置
            house_loc_tv.text = allThingsEvent.housePlot
            houseSavePostBean.lat = allThingsEvent.lat
            houseSavePostBean.lng = allThingsEvent.lng
        }
    }

    /**
     * The branch follows the same add/edit split as the adapters set in onCreate, so position
     * always indexes the list shown by the active adapter.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (houseSavePostBean.id == 0) {
            when (view!!.id) {
                R.id.delete_iv -> {//删除图片
                    selectList.removeAt(position)
                    glideImageAdapter.setNewData(selectList)
                }
                R.id.item_add_pic -> { //添加图片
                    getPermissions()
                }
            }

        } else {
            when (view!!.id) {
                R.id.delete_iv -> {//删除图片
                    // A picked local image is removed from selectList so it is not uploaded; a
                    // server image is removed from tempPic so its id is not sent again.
                    if (listPath[position] is LocalMedia) {
                        selectList.remove(listPath[position] as LocalMedia)
                    } else {
                        tempPic.remove(listPath[position])
                        // Up to nine images are allowed in total, so after a delete leaves 4
                        // server images, up to 5 new ones may be picked.
                        maxSelectNum = 9 - tempPic.size
                    }
                    listPath.removeAt(position)
                    imagePathAdapter.setNewData(listPath)

                }
                R.id.item_add_pic -> { //添加图片
                    getPermissions()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {// 图片选择结果回调
                    // The picker returns the full selection, which replaces selectList rather than
                    // being appended to it.
                    selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    // In edit mode the grid is rebuilt as server images followed by the new picks,
                    // so earlier picks are not listed twice.
                    if (houseId != 0) {
                        listPath.clear()
                        listPath.addAll(tempPic)
                        listPath.addAll(selectList)
                        imagePathAdapter.setNewData(listPath)
                    } else {
                        glideImageAdapter.setNewData(selectList)
                    }
                }
            }
        }
    }
}
