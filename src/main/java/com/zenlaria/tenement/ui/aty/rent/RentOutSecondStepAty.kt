/*
 * Runs the second step of listing a property for rent. It fills the shared HouseSavePostBean with
 * facilities, description, contact name, sex, phone and image ids. When the publish button is
 * pressed, the input is checked. Any newly picked pictures are uploaded through RentalSalePst, and
 * then the bean is saved. Results come back by URL in onComplete and onResultSuccess. A bean id of
 * 0 means a new listing, which shows only picked media. Any other id means an existing listing is
 * being edited, which mixes the server images with new picks.
 */
package com.zenlaria.tenement.ui.aty.rent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayout
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.GlidImagAdapter
import com.zenlaria.tenement.adapter.pic.ImagPathAdapter
import com.zenlaria.tenement.bean.common.MoreFileUploadBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.rent.HouseDetailsBean
import com.zenlaria.tenement.bean.rent.RentOutTypeBean
import com.zenlaria.tenement.bean.request.HouseSavePostBean
import com.zenlaria.tenement.http.presenter.RentalSalePst
import com.zenlaria.tenement.manager.FullyGridLayoutManager
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.zenlaria.tenement.utils.text.TextStyle
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * 我要出租的第二步骤
 */
class RentOutSecondStepAty : BaseAty(), BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Handles both the multi-file upload and the save request. Their responses come back through
     * onComplete and onResultSuccess.
     */
    private lateinit var rentalSalePst: RentalSalePst


    /**
     * Used only when houseSavePostBean.id is 0 and backed directly by selectList. The cell width
     * is (displayWidth − 48dp) / 3. For example, 1080 px minus 144 px at density 3 gives 312 px.
     */
    private lateinit var glideImageAdapter: GlidImagAdapter
    /**
     * Used only when editing. It is backed by listPath, which holds existing images and newly
     * picked LocalMedia together.
     */
    private lateinit var imagePathAdapter: ImagPathAdapter

    /**
     * Existing ImagesBean entries come first and LocalMedia picks follow. It is typed Any so the
     * delete handler can tell the two kinds apart with an is-check.
     */
    private var listPath: MutableList<Any> = ArrayList()

    /**
     * The images already on the server. Their ids are sent again in images so they are kept. After
     * onCreate this is the same list object as houseDetailsBean.data.images.
     */
    private var tempPic: MutableList<HouseDetailsBean.DataBean.ImagesBean> = ArrayList()

    /**
     * The facility options. The isSelect flag on each one is toggled by its chip and read on
     * publish.
     */
    private val list: MutableList<RentOutTypeBean> = ArrayList()

    /**
     * The bean is shared with the first step. This screen writes matching, content, name, sex, tel
     * and images into that same object.
     */
    private val houseSavePostBean: HouseSavePostBean

    override fun getLayoutResId(): Int
        = R.layout.activity_rent_out_second_step

    override fun requestData() {

    }

    /**
     * Runs at construction, before onCreate, so the bean exists before any lifecycle method reads
     * it.
     */
    init {
        houseSavePostBean = TransmitDataUtils.getInstance().houseSavePostBean
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.issue_house_bt -> {
                // Facilities are only required for genre 1, the same condition that shows the
                // facility section.
                if (1 == houseSavePostBean.genre) {
                    //获取房源配套
                    val houseType = StringBuilder()
                    for (item in list) {
                        if (item.isSelect) {
                            houseType.append(item.name).append(",")
                        }
                    }
                    // A length under 2 means no usable name was appended. For example, picking two
                    // items named A and B gives "A,B,", which is trimmed to "A,B".
                    if (houseType.length < 2) {
                        showErrorTips("请选择设置配套")
                        return
                    }
                    houseSavePostBean.matching = houseType.substring(0, houseType.length - 1)
                }
                //获取房源描述
                val houseContent = findViewById<EditText>(R.id.house_content_et).text.toString()
                // Genre 1 gets the house-description prompt. Every other genre gets the
                // parking-space prompt.
                if (houseContent.isEmpty()) {
                    if (1 == houseSavePostBean.genre) {
                        showErrorTips("请输入房源描述")
                    } else {
                        showErrorTips("请输入车位描述")
                    }

                    return
                }
                houseSavePostBean.content = houseContent
                //获取联系人名字
                val linkName = findViewById<EditText>(R.id.link_name_et).text.toString()
                if (linkName.isEmpty()) {
                    showErrorTips("请输入联系人")
                    return
                }
                houseSavePostBean.name = linkName
                //获取性别
                if (1 > houseSavePostBean.sex || 2 < houseSavePostBean.sex) {
                    showErrorTips("请选择性别")
                    return
                }
                //获取电话号码
                val phone = findViewById<EditText>(R.id.link_phone_et).text.toString()
                if (phone.isEmpty()) {
                    showErrorTips("请输入手机号")
                    return
                }
                houseSavePostBean.tel = phone

                // A new listing must have pictures and always uploads them. An edit with no new
                // picks saves the existing ids directly. Otherwise it uploads first and merges the
                // ids in onComplete.
                if (houseSavePostBean.id == 0) {
                    if (ListUtils.isEmpty(selectList)) {
                        showErrorTips("请选择图片")
                        return
                    }
                    upImage()
                } else {
                    if (ListUtils.isEmpty(selectList)) {
                        //没有重新上传图片
                        val builder = StringBuilder()
                        if (houseSavePostBean.id != 0) {
                            if (!ListUtils.isEmpty(tempPic)) {
                                for (image in tempPic) {
                                    builder.append(image.id).append(",")
                                }
                            }
                        }
                        // Existing ids 5 and 8 build "5,8,", and the trailing comma is cut to give
                        // "5,8".
                        houseSavePostBean.images = builder.toString().removeSuffix(",")
                        this.rentalSalePst.save(houseSavePostBean)
                    } else {
                        upImage()
                    }
                }
            }
        }
    }

    /**
     * Turns the picked media into files and sends them with the token. The returned ids are
     * handled in onComplete.
     */
    private fun upImage() {
        val file = DisposalDataUtils.getFile(selectList)
        val fileToken = Config.getToken()

        rentalSalePst.uploadList(RetrofitFile.setData(fileToken), RetrofitFile.notOneKeyList("file", file))
    }

    /**
     * For a new listing, position indexes selectList. When editing, it indexes listPath.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (houseSavePostBean.id == 0) {
            when (view!!.id) {
                R.id.delete_iv -> {
                    selectList.removeAt(position)
                    glideImageAdapter.setNewData(selectList)
                }
                R.id.item_add_pic -> {
                    // The picker opens with the selection ticked, and its result replaces it; a
                    // cancelled picker keeps it.
                    getPermissions()
                }
            }
        } else {
            when (view!!.id) {
                R.id.delete_iv -> {
                    if (listPath[position] is LocalMedia) {
                        //删除新选择的图片
                        val media = listPath[position]
                        selectList.remove(media)
                    } else {
                        //删除之前的图片
                        val imagesBean = listPath[position]
                        tempPic.remove(imagesBean)
                        // Keeps the total at 9. With 3 existing images, deleting one leaves 2, so
                        // 7 new pictures may be picked.
                        maxSelectNum = 9 - tempPic.size
                    }
                    // Removed after the look-ups above, so position still pointed at the right
                    // entry while they ran.
                    listPath.removeAt(position)
                    imagePathAdapter.setNewData(listPath)
                }
                R.id.item_add_pic -> getPermissions()
            }
        }
    }

    /**
     * The facility list is built from the stored matching value. onCreate uses list, rentalSalePst
     * and both lateinit adapters, so this must have run before them.
     */
    override fun initializeData() {
        //获取房源配套
        val transactForm = houseSavePostBean.matching

        list.addAll(DataUtils.getHouseFacility(transactForm))

        rentalSalePst = RentalSalePst(this)

        glideImageAdapter = GlidImagAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 48f)) / 3)
        imagePathAdapter = ImagPathAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 48f)) / 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)

        findViewById<TextView>(R.id.center_tv1).text = "2/2我要出租"
        val picTipsTv = findViewById<TextView>(R.id.pic_tips_tv)
        TextStyle.setTextRelativeSize(picTipsTv, "（", 0.8f)
        //设置房源类型
        setRentOutType()

        val mManager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.house_pic_rv).layoutManager = mManager
        findViewById<RecyclerView>(R.id.house_pic_rv).setHasFixedSize(true)


        // Shows the facility section only for genre 1.
        if (1 == houseSavePostBean.genre) {
            //是住宅
            findViewById<LinearLayout>(R.id.house_facility_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.house_facility_layout).visibility = View.GONE
        }

        if (houseSavePostBean.id == 0) {
            findViewById<RecyclerView>(R.id.house_pic_rv).adapter = glideImageAdapter
            glideImageAdapter.setNewData(selectList)

        } else {
            findViewById<RecyclerView>(R.id.house_pic_rv).adapter = imagePathAdapter
            val houseDetailsBean = TransmitDataUtils.getInstance().houseDetailsBean
            // The existing images are taken from the house details held in TransmitDataUtils. The
            // picker limit is set to the slots that remain.
            tempPic = houseDetailsBean.data.images
            maxSelectNum = 9 - tempPic.size
            listPath.addAll(tempPic)
            imagePathAdapter.setNewData(listPath)
        }

        glideImageAdapter.setOnItemChildClickListener(this)
        imagePathAdapter.setOnItemChildClickListener(this)

        //显示之前填写的数据信息
        findViewById<EditText>(R.id.house_content_et).setText(houseSavePostBean.content)
        findViewById<EditText>(R.id.link_name_et).setText(houseSavePostBean.name)
        findViewById<EditText>(R.id.link_phone_et).setText(houseSavePostBean.tel)

        findViewById<RadioButton>(R.id.men_rb).isChecked = 1 == houseSavePostBean.sex
        findViewById<RadioButton>(R.id.women_rb).isChecked = 2 == houseSavePostBean.sex

        findViewById<Button>(R.id.issue_house_bt).setOnClickListener(this)
        // Writes the choice straight into the bean, so the sex check in onClick sees the current
        // value.
        findViewById<RadioGroup>(R.id.sex_rg).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.men_rb -> houseSavePostBean.sex = 1
                R.id.women_rb -> houseSavePostBean.sex = 2
            }
        }
    }

    /**
     * 设置房源设备
     */
    private fun setRentOutType() {
        // Clears the box before every redraw. Each chip toggle re-adds all chips, and without this
        // they would be duplicated.
        findViewById<FlexboxLayout>(R.id.house_facility_box).removeAllViews()
        for (item in list) {
            addRentTypeView(item)
        }
    }

    /**
     * 添加租房类型View
     */
    private fun addRentTypeView(item: RentOutTypeBean) {
        // Each chip takes the selected or unselected background and text colour from isSelect.
        val rentOutView = LayoutInflater.from(this).inflate(R.layout.app_flex_box_item_layout, null)
        val rentTypeTv = rentOutView.findViewById<TextView>(R.id.rent_type_tv)
        if (item.isSelect) {
            rentTypeTv.setBackgroundResource(R.drawable.shape_rent_out_2)
            rentTypeTv.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            rentTypeTv.setBackgroundResource(R.drawable.shape_rent_out_1)
            rentTypeTv.setTextColor(ContextCompat.getColor(this, R.color.rent_out_type_color))
        }
        rentTypeTv.text = item.name
        // Finds the item by equality in list, flips its flag, then redraws every chip.
        rentTypeTv.setOnClickListener {
            val index = list.indexOf(item)
            val newItem = list[index]
            newItem.isSelect = !item.isSelect
            setRentOutType()
        }
        findViewById<FlexboxLayout>(R.id.house_facility_box).addView(rentOutView)
    }

    override fun onComplete(url: String?, result: Any?) {
        // Builds the images field with existing ids first, followed by the uploaded ids. For
        // example, existing 5 plus uploads 12 and 13 gives "5,12,13".
        if (url!!.contains("common/upload")) {
            val moreFile = result as MutableList<MoreFileUploadBean>
            // An empty upload result stops the save and shows a failure tip.
            if (ListUtils.isEmpty(moreFile)) {
                showErrorTips("上传失败")
                return
            }
            val builder = StringBuilder()
            if (houseSavePostBean.id != 0) {
                if (!ListUtils.isEmpty(tempPic)) {
                    for (image in tempPic) {
                        builder.append(image.id).append(",")
                    }
                }
            }

            for (file in moreFile) {
                // Skips ids that are null or the literal text "null".
                if (file.id != null && file.id != "null") {
                    builder.append(file.id).append(",")
                }
            }
            houseSavePostBean.images = builder.toString().removeSuffix(",")
            this.rentalSalePst.save(houseSavePostBean)
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // After a successful save, it posts an AllThingsEvent marked as an issued house with
        // houseType 1, then closes this screen.
        if (url.contains("rental_sale/save")) {
            showRightTips("保存成功！")
            val event = AllThingsEvent()
            event.isIssueHouse = true
            event.houseType = 1
            EventBus.getDefault().post(event)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful picker result for CHOOSE_REQUEST.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {       //相册
            // 图片选择
            val selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
            // The new picks replace the previous selection completely.
            this.selectList = selectList
            if (houseSavePostBean.id == 0) {
                glideImageAdapter.setNewData(selectList)
            } else {
                // listPath is rebuilt as the current tempPic followed by the new picks. Existing
                // images deleted earlier stay removed.
                listPath.clear()
                listPath.addAll(tempPic)
                listPath.addAll(selectList)
                imagePathAdapter.setNewData(listPath)
            }
        }
    }


}
