/*
 * Runs the owner's decoration application form, either for a new application or, when launched
 * with a positive id extra, for editing an existing one. Three view-model header views (address
 * and description, drawings, licence images) sit above the list of unit managers in one
 * RecyclerView. Clicks from those headers and from the personnel dialog store a RoomType in the
 * shared type field, then open another screen or the image picker. Picked images are uploaded, and
 * the upload reply is routed by that same type into mApplyBean and the matching view. upData
 * validates mApplyBean and the adapter rows before posting the application.
 */
package com.zenlaria.tenement.ui.aty.newmodule.steward

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.newmodule.safety.AddPersonnelAdapter
import com.zenlaria.tenement.bean.common.MoreFileUploadBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.house.UserDetaultHouseBean
import com.zenlaria.tenement.bean.newmodule.safety.AddApplyBean
import com.zenlaria.tenement.bean.newmodule.safety.AddPersonnel
import com.zenlaria.tenement.bean.newmodule.safety.FitmentRecordBean
import com.zenlaria.tenement.http.presenter.RepairPst
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle.AddApplyClick
import com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle.AddApplyViewModle
import com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle.AddAptitudeViewModel
import com.zenlaria.tenement.ui.aty.newmodule.steward.VieModle.AddDecorateViewModel
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.AddPersonnelDialog
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_add_apply_layout.*
import java.io.File

/**
 * Describe: (业主装修申请)
 */
class AddApplyActivity : BaseAty(), AddApplyClick, View.OnClickListener {

    private lateinit var mAddApplyViewModle: AddApplyViewModle
    private lateinit var mAddDecorateViewModel: AddDecorateViewModel
    private lateinit var mAddAptitudeViewModel: AddAptitudeViewModel
    /**
     * Used for the default-house lookup and for every image upload.
     */
    private lateinit var repairPst: RepairPst
    /**
     * Used to load an existing application's detail and to submit the form.
     */
    private lateinit var projectPst: SafetyPst

    /** 编辑的装修申请 ID **/
    private var id = 0

    /** 头部按钮身份标识 **/
    private var type: RoomType = RoomType.APTITUDES_POSITIVE

    /**
     * Recreated on each ADD_DATA_INFOR click. ID-card upload results go to whichever dialog is
     * current, and nothing happens if none has been created yet.
     */
    private var addPersonnelDialog: AddPersonnelDialog? = null

    /**
     * Collects the values that upData sends. Its id is a string copy of the edit id, and it holds
     * image ids, not URLs.
     */
    private var mApplyBean = AddApplyBean()

    private var uid = ""

    /**
     * Copied from the launching intent's type extra and only forwarded in the submit request. It
     * stays empty when the extra is absent.
     */
    private var types = ""

    //单位管理人员
    private val mAdapter = AddPersonnelAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.color.colorPriexr)
        RecyclerViewUtils.setLinearManager(custodian_list)
        custodian_list.adapter = mAdapter
        // The header order sets the layout: address/description, then drawings, then licence
        // images, then the manager rows. The view models are created in initializeData, so that
        // must already have run here; otherwise the lateinit access throws.
        mAdapter.addHeaderView(mAddApplyViewModle.itemView)
        mAdapter.addHeaderView(mAddDecorateViewModel.itemView)
        mAdapter.addHeaderView(mAddAptitudeViewModel.itemView)
    }

    override fun initializeData() {
        repairPst = RepairPst(this)
        projectPst = SafetyPst(this)
        // The cast throws if the user info has no String under uid.
        uid = application.userInfo["uid"] as String
        //编辑根据ID操作查询详情
        if (intent != null) {
            val id = intent.getIntExtra("id", 0)
            this.id = intent.getIntExtra("id", 0)
            // Edit mode retitles the screen and the button, records the id in mApplyBean and
            // requests the detail. The detail comes back through onComplete.
            if (this.id > 0) {
                shop_text.text = "编辑装修申请"
                submit_bt.text = "重新提交"
                val uid = application.userInfo["uid"] as String
                mApplyBean.id = id.toString()
                projectPst.decorationDetail(uid, id)
            }
        }
        if (intent != null && intent.getStringExtra("type") != null) {
            val xz = intent.getStringExtra("type")
            types = xz
        }

        /* 第一个视图 */
        mAddApplyViewModle = AddApplyViewModle(this)
        // Each view model reports its clicks to AddApplyClick with a RoomType naming the slot.
        mAddApplyViewModle.setAddApplyClickListener(this)

        /* 第二个个视图 */
        mAddDecorateViewModel = AddDecorateViewModel(this)
        mAddDecorateViewModel.setAddDecorateClickListener(this)

        /* 第三个视图 */
        mAddAptitudeViewModel = AddAptitudeViewModel(this)
        mAddAptitudeViewModel.setAddDecorateClickListener(this)
        submit_bt.setOnClickListener(this)
    }

    /**
     * For a new application, the reply fills roomId and the address in onResultSuccess. This request is sent in edit mode
     * as well.
     */
    override fun requestData() {
        val projectId = Config.getProjectId()
        repairPst.getDefaultHouse(projectId)
    }

    /**
     * Every branch first stores the slot in type, because onActivityResult and the upload reply in
     * onComplete decide where an image goes from that field alone. For image slots, maxSelectNum
     * caps the picker: 6 for drawings and 1 for each licence side. selectList is cleared so
     * earlier picks are not uploaded again.
     */
    override fun AddApplyClick(view: View?, types: RoomType) {
        type = types
        when (types) {
            RoomType.SELECT_ROOMTYPE -> {
                resetBundle()
                bundle.putInt("selectType", 3)
                //选择房屋跳转
                startActivity(LiftPaymentAty::class.java, bundle)
            }
            // The shared bundle is passed without resetBundle, so it carries whatever extras were
            // last put into it.
            RoomType.DESCRIBE_TYPE -> {
                // 跳转APP次级装修描述界面
                startActivity(DescribeEditActivity::class.java, bundle)
            }
            RoomType.ADD_PIC_TYPE -> {
                // 获取到权限在进行相关操作
                maxSelectNum = 6
                selectList?.clear() //避免多次选择
                getPermissions()
            }
            RoomType.APTITUDES_POSITIVE -> {
                // 营业执照正面照片
                maxSelectNum = 1 //业执照正面照单张
                selectList?.clear()
                getPermissions()
            }
            RoomType.APTITUDES_REVERSE -> {
                // 营业执照反面照片
                maxSelectNum = 1 //营业执照反面照片单张
                selectList?.clear()
                getPermissions()
            }
            RoomType.ADD_DATA_INFOR -> {
                // 添加个人信息弹框
                maxSelectNum = 1
                selectList?.clear()
                //添加个弹框
                addPersonnelDialog = AddPersonnelDialog(this)
                //实现相关回调操作
                addPersonnelDialog!!.setonClickDailog(mCallBack)
                if (!addPersonnelDialog!!.isShowing) addPersonnelDialog!!.show()
            }
            else -> {}
        }
    }

    /**
     * roomType 1 sets the room id and the address text. roomType 2 sets the description in both
     * the bean and the view. Any other value is ignored.
     */
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (1 == allThingsEvent.roomType) {
            mApplyBean.roomId = allThingsEvent.roomId
            mAddApplyViewModle.setTextAddress(allThingsEvent.room_info)
        } else if (2 == allThingsEvent.roomType) {
            mApplyBean.description = allThingsEvent.roomName
            mAddApplyViewModle.setTextDescribeContent(allThingsEvent.roomName)
        }
    }


    /**
     * Only a successful CHOOSE_REQUEST result is handled. The picked media replace selectList and
     * are uploaded for the slot held in type. Drawings upload only when mApplyBean.isLocalMedia
     * accepts the list, and slots such as SELECT_ROOMTYPE or DESCRIBE_TYPE do nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    when (type) {
                        RoomType.ADD_PIC_TYPE -> {
                            if (mApplyBean.isLocalMedia(selectList)) commonUpload(selectList)
                        }
                        RoomType.APTITUDES_POSITIVE -> commonUpload(selectList!!)
                        RoomType.APTITUDES_REVERSE -> commonUpload(selectList!!)
                        RoomType.CARD_POSITIVE -> commonUpload(selectList!!)
                        RoomType.CAED_REVERSE -> commonUpload(selectList!!)
                        else -> {}
                    }
                }
            }
        }
    }


    /**
     * Converts the picked media to files and sends them with the token as a multipart list under
     * the name file. The reply is handled in onComplete under the upload URL.
     */
    private fun commonUpload(selectList: java.util.ArrayList<LocalMedia>) {
        val file: ArrayList<File> = DisposalDataUtils.getFile(selectList)
        val token =Config.getToken()
        repairPst.uploadList(RetrofitFile.setData(token), RetrofitFile.notOneKeyList("file", file))
    }

    /**
     * Handles two replies, told apart by URL: the decoration detail, which fills the form in edit
     * mode, and the upload list, which is routed by type.
     */
    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        if (url!!.contains("decoration/detail")) {
            val instance = obj as FitmentRecordBean
            mApplyBean.id = instance.id.toString()
            //房屋地址
            mApplyBean.roomId = instance.room_id
            mAddApplyViewModle.setTextAddress(instance.room_info)
            // In edit mode the address is shown but made non-clickable, so the room cannot be
            // changed. upData also skips the address check when id is non-zero.
            mAddApplyViewModle.isClickable(false)

            //装修描述
            mApplyBean.description = instance.description
            mAddApplyViewModle.setTextDescribeContent(instance.description)

            // 装修图纸
            if (instance.drawing!=null&& instance.drawing.size>0){
                mApplyBean.drawingList.clear()
                for (i in instance.drawing.indices){

                    val upload = MoreFileUploadBean()
                    upload.localPath=instance.drawing[i].images
                    upload.id=instance.drawing[i].images_id

                    mApplyBean.drawingList.add(upload)
                }
                mAddDecorateViewModel.setAdapterData(mApplyBean.drawingList)



            }



            // 营业执照正面照片
            if (!TextUtils.isEmpty(instance.business_id)){
                mApplyBean.business_license=instance.business_id
                mAddAptitudeViewModel.setImagePositive(instance.business_license)
            }
            //营业执照反面照片
            if (!TextUtils.isEmpty(instance.certifications_id)){
                mApplyBean.certifications=instance.certifications_id
                mAddAptitudeViewModel.setImageReverse(instance.certifications)
            }


            //单位管理人员
            if (instance.manager!=null && instance.manager.size>0){
                for (mList in instance.manager.indices){
                    // 添加管理人员相关数据信息.
                    var person = AddPersonnel()
                    person.name=instance.manager[mList].name
                    person.cardId=instance.manager[mList].id_card
                    person.cardFrontUrl=instance.manager[mList].card_front //身份证地址
                    person.cardIDimage=instance.manager[mList].front_id //身份证ID
                    person.cardBackUrl=instance.manager[mList].card_back
                    person.cardIDimageOne= instance.manager[mList].back_id // 身份证背面照片ID
                    mAdapter.addData(person) //设置数据

                }
            }


        } else if (url.contains("common/upload")) {
            val list = obj as MutableList<MoreFileUploadBean>
            // An empty upload reply ends here without changing the form.
            if (ListUtils.isEmpty(list)) {
                super.onComplete(url, obj)
                return
            }
            when (type) {
                // Drawings accumulate: new uploads are appended to drawingList, so repeated picks
                // add up rather than replace.
                RoomType.ADD_PIC_TYPE -> {
                    // 保存上传结果
                    mApplyBean.selectList = selectList
                    mApplyBean.drawingList.addAll(list)
                    mAddDecorateViewModel.setAdapterData(list)
                }
                // Single-image slots keep only the first uploaded item. Its id goes into the bean
                // and its local path into the view.
                RoomType.APTITUDES_POSITIVE -> {
                    //营业执照
                    mApplyBean.business_license = list[0].id
                    mAddAptitudeViewModel.setImagePositive(list[0].localPath)
                }
                RoomType.APTITUDES_REVERSE -> {
                    //营业反面执照
                    mApplyBean.certifications = list[0].id
                    mAddAptitudeViewModel.setImageReverse(list[0].localPath)
                }
                // ID-card images go to the open dialog, which holds the path and id with the
                // person being entered.
                RoomType.CARD_POSITIVE -> {
                    //身份证正面照
                    addPersonnelDialog?.setGlideImage(list[0].localPath, list[0].id)
                }
                RoomType.CAED_REVERSE -> {
                    //身份证反面照片
                    addPersonnelDialog?.setGlideImageOne(list[0].localPath, list[0].id)
                }
                else -> {}
            }
        }
    }

    /**
     * Only the submit button is wired to this listener.
     */
    override fun onClick(v: View?) {
        if (null != v) when (v.id) {
            //点击数据提交
            R.id.submit_bt -> {
                upData()
            }
        }
    }

    /**
     *数据提交
     */
    private fun upData() {
        // Checks run in order and stop at the first failure: address (new applications only),
        // description, drawings as reported by getDrawingPing, and then at least one manager.
        // Licence ids are not checked and are sent as they are.
        if (id == 0 && TextUtils.isEmpty(mApplyBean.roomId)) {
            showErrorTips("请选择地址")
            return
        }
        if (TextUtils.isEmpty(mApplyBean.description)) {
            showErrorTips("请选择装修描述")
            return
        }
        if (TextUtils.isEmpty(mApplyBean.getDrawingPing())) {
            showErrorTips("请选择装修图纸")
            return
        }

        if (mAdapter.data != null && mAdapter.data.size == 0) {
            showErrorTips("请添加单位管理人员")
            return
        }  //报体转成String 类型数据
        // All adapter rows, including those loaded from the detail, are serialized into one JSON
        // string.
        val gsonString = GsonUtil.gsonString(mAdapter.data)
        // 判断是编辑还是添加
        val id =
            if (id == 0) "" else mApplyBean.id
        projectPst.decorationApply(
            uid!!,
            mApplyBean.roomId,
            mApplyBean.description,
            mApplyBean.getDrawingPing(),
            mApplyBean.business_license,
            mApplyBean.certifications,
            gsonString,
            id,
            types )

    }


    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("room/defaultRoom") && id == 0) {
            // For a new application, the default house sets roomId and the address text.
            val gsonToBean = GsonUtil.gsonToBean(json, UserDetaultHouseBean::class.java)
            mApplyBean.roomId = gsonToBean.data.room_id.toString()
            val data1 = gsonToBean.data
            mAddApplyViewModle.setTextAddress(data1.room_info)

        }else if (url.contains("decoration/apply")){
            // An apply reply that reaches here shows an add or edit message, chosen by id, and
            // closes the screen.
            if (id>0){
                showErrorTips("编辑成功")
            }else{
                showErrorTips("添加成功")
            }

            finish()
        }
    }

    /** 添加人员弹框回调 **/
    private val mCallBack = object : AddPersonnelDialog.onClickDailog {
        // tpe is stored in type first, so the ID-card upload reply reaches the right image in the
        // dialog. ADD_DATA_INFOR with a non-null person appends a manager row; a null person is
        // ignored.
        override fun onClick(personnel: AddPersonnel?, tpe: RoomType) {
            //个人信息身份正反面照选择
            type = tpe
            when (tpe) {
                RoomType.ADD_DATA_INFOR -> if (personnel != null) {
                    // 成功获取到信息就添加到列表
                    mAdapter.addData(personnel)
                }
                RoomType.CARD_POSITIVE -> {
                    maxSelectNum = 1 //身份证正面照单张
                    selectList?.clear()
                    getPermissions()
                }
                RoomType.CAED_REVERSE -> {
                    maxSelectNum = 1 //身份证反面照片单张
                    selectList?.clear()
                    getPermissions()
                }
                else -> {}
            }
        }
    }

    /**
     * Layout that supplies custodian_list, shop_text and submit_bt.
     */
    override fun getLayoutResId() = R.layout.activity_add_apply_layout


}
