/*
 * Collects the first page of a rent-out listing, for either a house or a parking space, checks it
 * and passes it on to RentOutSecondStepAty. initializeData seeds one shared HouseSavePostBean with
 * the token, type, house id and genre. requestData asks the presenter for base config. That reply,
 * in onResultSuccess, fills the rent-method chips, the region and facility lists and the
 * orientations, then either loads an existing listing (when houseId is non-zero) or draws the
 * chips blank. Chip taps, the orientation dialog and allThingsEvent write straight into the bean,
 * while text fields are copied in only when next passes validation, with rentType deciding which
 * fields are shown and required.
 */
package com.zenlaria.tenement.ui.aty.rent

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.brasaria.frame.utils.kit.MoneyUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.project.TextBean
import com.zenlaria.tenement.bean.rent.HouseDetailsBean
import com.zenlaria.tenement.bean.rent.RentOutTypeBean
import com.zenlaria.tenement.bean.rent.config.base.BaseConfigBean
import com.zenlaria.tenement.bean.request.HouseSavePostBean
import com.zenlaria.tenement.http.presenter.RentalSalePst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.SelectedUnitsAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.OrientationDialog
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import kotlinx.android.synthetic.main.activity_rent_out_one_step.*

class RentOutFirstStepAty : BaseAty(), View.OnClickListener {
    // 0 means a new listing; any other value makes the base-config reply request that listing's
    // details so the form opens pre-filled for editing.
    private var houseId = 0
    // Replaced by the base-config reply; until then the orientation dialog is handed this empty
    // list.
    private var orientationList: MutableList<String> = ArrayList()
    // Rent-method chips drawn in yj_type_box (flag 1), built from the base config's rent_type
    // strings, each with its list position as a string id and none selected.
    private val fzType: MutableList<RentOutTypeBean> = ArrayList()
    private var orientationDialog: OrientationDialog? = null
    private lateinit var rentalSalePst: RentalSalePst
    // Single accumulator for what the two steps submit; choices land here as they are made, typed
    // fields only when the next button passes every check.
    private val houseSavePostBean = HouseSavePostBean()
    // Rental-type chips drawn in rent_out_type_box (flag 0); the tapped chip's id becomes the
    // bean's rental_type.
    private lateinit var rentOutType: List<RentOutTypeBean>
    // 1 means house, any other value (2 from the parking button) means parking space; setRentType
    // mirrors it into the bean's genre.
    private var rentType = 1
    override fun initializeData() {
        // A missing extra also gives 0, so the screen then behaves as a new listing.
        houseId = intent.getIntExtra("houseId", 0)
        houseSavePostBean.setUid(Config.getToken())
        houseSavePostBean.setType(1)
        houseSavePostBean.setId(houseId)
        houseSavePostBean.setGenre(rentType)
        // Must be assigned here, because requestData uses this lateinit presenter and would throw
        // if it were still unset.
        rentalSalePst = RentalSalePst(this)
        // Called with an empty argument at start; the details reply calls it again with the saved
        // rental type before redrawing the chips.
        rentOutType = DataUtils.getRentOutType("")
    }

    override fun requestData() {
        // Details are requested only from inside this reply's handler, so in edit mode the option
        // lists always exist before saved selections are applied to them.
        rentalSalePst.baseConfig()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_rent_out_one_step
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "我要出租"
        rent_out_next_bt.setOnClickListener(this)
        select_zoom_tv.setOnClickListener(this)
        house_loc_tv.setOnClickListener(this)
        cx_tv.setOnClickListener(this)
        rent_house_tv.setOnClickListener(this)
        rent_park_tv.setOnClickListener(this)
        MoneyUtils.setPricePoint(house_zj_et)
        MoneyUtils.setPricePoint(house_yj_et)
        // Draws the toggle and visible sections for the default rentType 1 before any server data
        // arrives.
        setRentType()
    }

    // Resets both toggle buttons to the plain style, syncs genre, then highlights the button for
    // rentType and swaps the house-only sections against the parking section; callers only change
    // rentType and call this.
    private fun setRentType() {
        rent_house_tv.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.text_black
            )
        )
        rent_house_tv.setBackgroundResource(R.drawable.shape_rent_out_1)
        rent_park_tv.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.text_black
            )
        )
        rent_park_tv.setBackgroundResource(R.drawable.shape_rent_out_1)
        houseSavePostBean.setGenre(rentType)
        // Example: rentType 2 gives a white parking button on shape_rent_out_2, hides the
        // rental-type and house layouts, and shows the parking include and its divider.
        if (1 == rentType) {
            rent_house_tv.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            rent_house_tv.setBackgroundResource(R.drawable.shape_rent_out_2)
            tv3.text = "房源位置"
            rent_type_layout.visibility = View.VISIBLE
            house_layout.visibility = View.VISIBLE
            include_park_layout.visibility = View.GONE
            park_view_2.visibility = View.GONE
        } else {
            rent_park_tv.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            rent_park_tv.setBackgroundResource(R.drawable.shape_rent_out_2)
            tv3.text = "车位位置"
            rent_type_layout.visibility = View.GONE
            house_layout.visibility = View.GONE
            include_park_layout.visibility = View.VISIBLE
            park_view_2.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // The span from durationStart to now is reported under the rental-centre module name
        // before the base class tears down.
        durationEnd = System.currentTimeMillis()
        onDestroyHomeModulestatistics("租售中心", durationStart, durationEnd)
        super.onDestroy()
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Base-config reply: builds the rent-method chips, publishes regions and facilities
        // through TransmitDataUtils for other screens, then chooses between edit and new.
        if (url.contains("rental_sale/base_config")) {
            val baseConfig = GsonUtil.gsonToBean(json, BaseConfigBean::class.java)
            val baseConfigData = baseConfig.data
            // Example: rent_type ["A", "B"] gives chips A with id "0" and B with id "1", both
            // unselected.
            for (s in baseConfigData.rent_type) {
                fzType.add(
                    RentOutTypeBean(
                        s,
                        baseConfigData.rent_type.indexOf(
                            s
                        ).toString(), false
                    )
                )
            }
            // The region check in onClick reads this list, so the region picker is refused until
            // this reply has arrived.
            TransmitDataUtils.getInstance().regionBeans = baseConfigData.region
            TransmitDataUtils.getInstance().matchingList = baseConfigData.matching
            orientationList = baseConfigData.orientation
            // In edit mode the chips are drawn only after details arrive, so they appear with the
            // saved selections already marked.
            if (houseId != 0) {
                rentalSalePst.houseDetail(houseId, false)
            } else {
                setRentOutType(0)
                setRentOutType(1)
            }
        } else if (url.contains("rental_sale/detail")) {
            // Details reply: each saved value goes both into its view and into the bean, so a
            // field the user leaves untouched still passes validation.
            val houseDetailsBean = GsonUtil.gsonToBean(
                json,
                HouseDetailsBean::class.java
            )
            TransmitDataUtils.getInstance().houseDetailsBean = houseDetailsBean
            val houseDetailsData = houseDetailsBean.data
            input_plot_name_tv.setText(houseDetailsData.title)
            houseSavePostBean.setTitle(houseDetailsData.title)

            // 房屋类型
            rentType = houseDetailsData.genre
            houseSavePostBean.setGenre(houseDetailsData.genre)
            setRentType()

            // 出租保证金
            houseSavePostBean.setDeposit(houseDetailsData.deposit.toString())
            // The deposit view is filled from the bean's string copy of the number.
            house_yj_et.setText(houseSavePostBean.getDeposit())
            // 已定位的位置
            select_zoom_tv.text = houseDetailsData.region_name
            houseSavePostBean.setRegion_id(houseDetailsData.region_id.toString())
            // Only a fixed label is shown for the position; the saved lat and lng go into the
            // bean, which is what validation checks.
            house_loc_tv.text = "已定位"
            houseSavePostBean.setLat(houseDetailsData.lat)
            houseSavePostBean.setLng(houseDetailsData.lng)

            // 室,厅,卫
            shi_num_et.setText(houseDetailsData.room_num.toString())
            ting_num_et.setText(houseDetailsData.hall_num.toString())
            wei_num_et.setText(houseDetailsData.toilet_num.toString())
            houseSavePostBean.setRoom_num(houseDetailsData.room_num.toString())
            houseSavePostBean.setHall_num(houseDetailsData.hall_num.toString())
            houseSavePostBean.setToilet_num(houseDetailsData.toilet_num.toString())

            // 出租类型
            houseSavePostBean.setRental_type(houseDetailsData.rental_type.toString())
            // Rebuilt with the saved rental type instead of the empty string used at start; the
            // chips drawn at the end of this branch use this list.
            rentOutType = DataUtils.getRentOutType(houseDetailsData.rental_type.toString())

            // 建筑面积
            houseSavePostBean.setBuilding_area(houseDetailsData.building_area.toString())
            // 楼层
            houseSavePostBean.setFloor(houseDetailsData.floor.toString())
            houseSavePostBean.setTotal_floor(houseDetailsData.total_floor.toString())
            pf_et.setText(houseDetailsData.building_area.toString())
            ceng_et.setText(houseDetailsData.floor.toString())
            zongceng_et.setText(houseDetailsData.total_floor.toString())

            // 朝向
            cx_tv.text = houseDetailsData.orientation
            houseSavePostBean.setOrientation(houseDetailsData.orientation)

            // 租金
            house_zj_et.setText(houseDetailsData.rent.toString())
            houseSavePostBean.setRent(houseDetailsData.rent)

            // 租金类型
            houseSavePostBean.setRent_type(houseDetailsData.rent_type)
            // The saved rent method is matched by name, while the rental type above is carried by
            // id.
            for (rentOutTypeBean in fzType) {
                rentOutTypeBean.isSelect = rentOutTypeBean.name == houseDetailsData.rent_type
            }
            setRentOutType(0)
            setRentOutType(1)

            // 配套设施
            houseSavePostBean.setMatching(ListUtils.join(houseDetailsData.matching))

            houseSavePostBean.setContent(houseDetailsData.content)

            // 图片
            val stringBuffer = StringBuilder()
            // Joins image ids with commas and drops the trailing one, e.g. ids 5 and 9 give "5,9";
            // no images gives an empty string.
            for (houseImages in houseDetailsData.images) {
                stringBuffer.append(houseImages.id).append(",")
            }
            houseSavePostBean.setImages(
                if (stringBuffer.isNotEmpty()) stringBuffer.substring(0, stringBuffer.length - 1) else ""
            )

            // 联系人
            houseSavePostBean.setName(houseDetailsData.name)
            houseSavePostBean.setSex(houseDetailsData.sex)
            houseSavePostBean.setTel(houseDetailsData.tel)
        }
    }

    /**
     * 设置租房类型
     */
    private fun setRentOutType(flag: Int) {
        // Flag 0 redraws the rental-type box from rentOutType, flag 1 the rent-method box from
        // fzType; the box is emptied first so a redraw never duplicates chips.
        if (flag == 0) {
            rent_out_type_box.removeAllViews()
        } else {
            yj_type_box.removeAllViews()
        }
        val rentOutTypeBeans = if (flag == 0) rentOutType else fzType
        for (rentOutTypeBean in rentOutTypeBeans) {
            addRentTypeView(rentOutTypeBean, flag)
        }
    }

    // Inflates one chip, styles it from isSelect, and adds it to the box chosen by flag; the click
    // handler captures both the bean and the flag.
    private fun addRentTypeView(rentOutTypeBean: RentOutTypeBean, flag: Int) {
        val view = LayoutInflater.from(this).inflate(
            R.layout.app_flex_box_item_layout, null
        )
        val rentTypeTv = view.findViewById<TextView>(
            R.id.rent_type_tv
        )
        if (rentOutTypeBean.isSelect) {
            rentTypeTv.setBackgroundResource(R.drawable.shape_rent_out_2)
            rentTypeTv.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            rentTypeTv.setBackgroundResource(R.drawable.shape_rent_out_1)
            rentTypeTv.setTextColor(ContextCompat.getColor(this, R.color.rent_out_type_color))
        }
        rentTypeTv.text = rentOutTypeBean.name
        // Single choice: the tapped chip becomes the only selected one, its id (flag 0) or name
        // (flag 1) is written to the bean, and the whole box is redrawn.
        rentTypeTv.setOnClickListener {
            val rentOutTypeBeans = if (flag == 0) rentOutType else fzType
            // Example: tapping the second of three chips gives indexOf 1, so the flags become
            // false, true, false.
            val indexOf = rentOutTypeBeans.indexOf(rentOutTypeBean)
            for (i in 0 until rentOutTypeBeans.size) {
                if (flag == 0) {
                    rentOutType[i].isSelect = indexOf == i
                    // Set on every loop pass, always to the same tapped chip's value.
                    houseSavePostBean.setRental_type(rentOutType[indexOf].id)
                } else {
                    fzType[i].isSelect = indexOf == i
                    houseSavePostBean.setRent_type(fzType[indexOf].name)
                }
            }
            setRentOutType(flag)
        }
        if (flag == 0) {
            rent_out_type_box.addView(view)
        } else {
            yj_type_box.addView(view)
        }
    }

    override fun onClick(v: View?) {
        // Every view that registers this listener has its id handled below, so v is expected to be
        // non-null.
        when (v!!.id) {
            R.id.select_zoom_tv -> {
                // Regions come only from the base-config reply; an empty or missing list stops the
                // picker from opening.
                if (ListUtils.isEmpty(TransmitDataUtils.getInstance().regionBeans)) {
                    showErrorTips("暂无区域可选")
                    return
                }
                resetBundle()
                // The screen receives the chosen region only through the isSelectedDistrict branch
                // of allThingsEvent.
                bundle!!.putInt("dataType", 6)
                startActivity(
                    SelectedUnitsAty::class.java,
                    bundle
                )
            }
            R.id.house_loc_tv -> {
                // The location search needs the typed project name, so an empty name blocks it.
                val plotName = input_plot_name_tv.text.toString()
                if (TextUtils.isEmpty(plotName)) {
                    showErrorTips("请输入项目名称便于查找")
                    return
                }
                resetBundle()
                bundle!!.putString("plotName", plotName)
                startActivity(
                    HouseLocationAty::class.java,
                    bundle
                )
            }
            R.id.cx_tv -> {
                // One dialog is created lazily and reused; a tap while it is already showing is
                // ignored.
                if (null == orientationDialog) {
                    orientationDialog = OrientationDialog(this)
                }
                if (orientationDialog!!.isShowing) {
                    return
                }
                orientationDialog!!.show()
                // Data and listener are passed after show; picking an item sets both the label and
                // the bean's orientation, then closes the dialog.
                orientationDialog!!.setDataAndListener(
                    orientationList
                    //手动调用setDataAndListener传入数据
                , BaseQuickAdapter.OnItemClickListener { _, _, position ->
                        cx_tv.text = orientationDialog!!.textAdapter.getItem(position)!!
                            .name

                        houseSavePostBean.setOrientation(
                            orientationDialog!!.textAdapter
                                .getItem(position)!!.name
                        )
                        orientationDialog!!.dismiss()
                    })
            }
            R.id.rent_house_tv -> {
                //切换租房
                rentType = 1
                setRentType()
            }
            R.id.rent_park_tv -> {
                //切换租车位
                rentType = 2
                setRentType()
            }
            R.id.rent_out_next_bt -> {
                // Checks run in this order; the first failure shows its message and returns
                // without saving or navigating.
                val plotName = input_plot_name_tv.text.toString()
                if (TextUtils.isEmpty(plotName)) {
                    showErrorTips("请输入项目名称")
                    return
                }
                // Region id, lat and lng have no text field: they come only from the details reply
                // or from allThingsEvent.
                if (houseSavePostBean.getRegion_id().isEmpty()) {
                    showErrorTips("请选择区域")
                    return
                }
                if (houseSavePostBean.getLat()
                        .isEmpty() || houseSavePostBean.getLng().isEmpty()
                ) {
                    showErrorTips("请添加位置")
                    return
                }
                // Rental type, room counts, area, floors and orientation are required only for
                // houses; the parking number only for parking.
                if (1 == rentType) {
                    val rentalType = houseSavePostBean.getRental_type()
                    if (rentalType.isEmpty()) {
                        showErrorTips("请选择出租类型")
                        return
                    }
                }

                //车位编号
                val parkNum = park_num_et.text.toString()
                if (1 != rentType && parkNum.isEmpty()) {
                    showErrorTips("请补全车位编号")
                    return
                }

                // 室,厅，卫
                val shi = shi_num_et.text.toString()
                val ting = ting_num_et.text.toString()
                val wei = wei_num_et.text.toString()
                if (1 == rentType && (shi.isEmpty() || ting.isEmpty() || wei.isEmpty())) {
                    showErrorTips("请补全户型信息")
                    return
                }

                //建筑面积
                val pf = pf_et.text.toString()
                // Exactly "0" is rejected as an area, along with an empty field.
                if (1 == rentType && (pf.isEmpty() || "0" == pf)) {
                    showErrorTips("请补全建筑面积")
                    return
                }

                //楼层
                val ceng = ceng_et.text.toString()
                val zongceng = zongceng_et.text.toString()
                if (1 == rentType && (ceng.isEmpty() || zongceng.isEmpty())) {
                    showErrorTips("请补全楼层信息")
                    return
                }
                if (1 == rentType) {
                    val orientation = houseSavePostBean.getOrientation()
                    if (orientation.isEmpty()) {
                        showErrorTips("请选择朝向")
                        return
                    }
                }
                // Rent, rent method and deposit are required for both houses and parking spaces.
                val rent = house_zj_et.text.toString()
                if (rent.isEmpty()) {
                    showErrorTips("请补全租金")
                    return
                }
                val rentTypestr = houseSavePostBean.getRent_type()
                if (rentTypestr.isEmpty()) {
                    showErrorTips("请选择租金方式")
                    return
                }
                val deposit = house_yj_et.text.toString()
                if (deposit.isEmpty()) {
                    showErrorTips("请输入保证金")
                    return
                }
                // Typed fields reach the bean only here; fields hidden for the current type are
                // copied too, possibly as empty strings.
                houseSavePostBean.setTitle(plotName)
                houseSavePostBean.setRoom_num(shi)
                houseSavePostBean.setHall_num(ting)
                houseSavePostBean.setToilet_num(wei)
                houseSavePostBean.setBuilding_area(pf)
                houseSavePostBean.setFloor(ceng)
                houseSavePostBean.setTotal_floor(zongceng)
                houseSavePostBean.setRent(rent)
                houseSavePostBean.setSpace_num(parkNum)
                houseSavePostBean.setDeposit(deposit)
                // The second step reads this same bean object through TransmitDataUtils rather
                // than getting a copy in the bundle.
                TransmitDataUtils.getInstance().houseSavePostBean = houseSavePostBean
                resetBundle()
                // Passed so the next step knows whether the listing is a house or a parking space.
                bundle!!.putInt("rentType", rentType)
                startActivity(
                    RentOutSecondStepAty::class.java,
                    bundle
                )
            }
            else -> {}
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // A district choice updates the label and region id and returns, so no other flag in the
        // same event is handled.
        if (allThingsEvent.isSelectedDistrict) {
            select_zoom_tv.text = allThingsEvent.districtName
            houseSavePostBean.setRegion_id(allThingsEvent.districtId)
            return
        }
        // A location result updates the label and the coordinates that the "add location" check
        // reads.
        if (allThingsEvent.isHouseLoc) {
            house_loc_tv.text = allThingsEvent.housePlot
            houseSavePostBean.setLat(allThingsEvent.lat)
            houseSavePostBean.setLng(allThingsEvent.lng)
        }
        //退出页面
        if (allThingsEvent.isIssueHouse) {
            // An event with isIssueHouse set closes this screen, even when it also carried a
            // location.
            finish()
        }
    }
}
