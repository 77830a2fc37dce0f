/*
 * A complaint and suggestion form: it loads the user's default house, fetches the feedback types
 * for that room, lets the user pick a type, write text and attach images, then submits the form.
 * Opening the screen runs a chain: requestData asks for the default house, onResultSuccess stores
 * roomId and the hotline and then requests the type list, and onComplete stores that list.
 * Submitting with images takes two steps. The images are uploaded first, and the upload callback
 * joins the returned ids into body before sending it. The shared body, roomId, list and is_advice
 * fields carry state between the click handlers and the network callbacks.
 */
package com.zenlaria.tenement.ui.aty.homepager.feedback

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.ListUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.repairs.GlidImagAdapter
import com.zenlaria.tenement.bean.common.MoreFileUploadBean
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.feedback.FeedbackTypeBean
import com.zenlaria.tenement.bean.homepager.house.UserDetaultHouseBean
import com.zenlaria.tenement.bean.request.RepairPostBean
import com.zenlaria.tenement.http.presenter.RepairPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.manager.FullyGridLayoutManager
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog
import com.zenlaria.tenement.utils.data.DisposalDataUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.zenlaria.tenement.utils.text.TextStyle
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_feedback.*

import java.io.File

/**
 * Acts as its own picker listener, click listener, call-dialog listener and image-grid child
 * listener, so all callbacks land in this class.
 */
class FeedbackAty() : BaseAty(), OnOptionsSelectListener, View.OnClickListener,
    DialogViewListener
    , BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var repairPst: RepairPst

    // Built once in initializeData. It is given its data only when it is about to be shown.
    private lateinit var yearAndCourseOptions: OptionsPickerView<FeedbackTypeBean>

    override fun getLayoutResId(): Int {
        return R.layout.activity_feedback
    }

    // Index of the last picked type. It is passed to setSelectOptions when the picker is built,
    // and onOptionsSelect updates it.
    private var typeSelect = 0//选中的是哪一个

    private lateinit var glideImageAdapter: GlidImagAdapter

    //工单参数
    private val body = RepairPostBean()
    // Holds the feedback types from the last type-list response. onOptionsSelect indexes into it,
    // so it must be the same list the picker was shown.
    private var list: MutableList<FeedbackTypeBean> = mutableListOf()
    private var roomId = ""
    // False only while a type list requested by tapping the type row is pending. The response then
    // opens the picker and sets this back to true. The request made after the default house loads
    // leaves it true, so the list is stored silently.
    private var isSuggestionType = true//是否点击的获取类型列表

    override fun initializeData() {
        phones = Config.getProjectPhone()
        name = Config.getProjectName()
        repairPst = RepairPst(this)
        // Each grid cell gets a third of the screen width after subtracting dip2px(48f). If that
        // leaves 936 pixels, each cell is 312 pixels wide.
        glideImageAdapter =
                GlidImagAdapter((Settings.displayWidth - DensityUtil.dip2px(this, 48f)) / 3)
        //初始化选择类型
        initOperationView()
    }

    // Starts the loading chain. The type list is requested only after this response supplies
    // roomId.
    override fun requestData() {
        repairPst.getDefaultHouse(Config.getProjectId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "业主投诉、建议"
        title_right_tv.text = "投诉、建议记录"
        TextStyle.setUnderLine(call_phone_tips_tv)//加下划线
        title_right_tv.setOnClickListener(this)
        call_phone_tips_tv.setOnClickListener(this)
        select_type_layout.setOnClickListener(this)//选择投诉类型
        feedback_bt.setOnClickListener(this)
        feed_bt.setOnClickListener(this)

        val manager = FullyGridLayoutManager(this, 3, FullyGridLayoutManager.VERTICAL, false)
        pic_select_rv.layoutManager = manager
        pic_select_rv.setHasFixedSize(true) //该设置是说这个RecycleView的长和宽都是固定的。
        pic_select_rv.adapter = glideImageAdapter
        // Shows the current selection, so the grid can start with images kept from an earlier
        // selection.
        glideImageAdapter.setNewData(selectList)
        glideImageAdapter.setOnItemChildClickListener(this)
        change_zoom_tv.setOnClickListener(this)//调换房屋
        room_info_tv.setOnClickListener(this)//调换房屋
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // Type-list response. It replaces list every time, but opens the picker only for a request
        // made by tapping the type row.
        if (url!!.contains("repair/suggestionsType")) {
            list = obj as MutableList<FeedbackTypeBean>
            Log.e("=====列表=====", list.toString())
            if (!isSuggestionType) {
                isSuggestionType = true
                showOperationView(list)
            }

        }
        // Image upload finished. The ids must be written into body before the form is sent, which
        // is why submission continues here and not in onClick.
        if (url.contains("common/upload")) {
            val moreFileUpload = obj as MutableList<MoreFileUploadBean>
            // With an empty upload result, nothing is submitted and the form stays open.
            if (ListUtils.isEmpty(moreFileUpload)) {
                super.onComplete(url, obj)
                return
            }
            // Joins the ids with a trailing comma and then cuts off the last character. For ids
            // 12, 15 and null, the builder holds "12,15," and image becomes "12,15".
            val builder = StringBuilder()
            for (index in moreFileUpload.indices) {//图片id 以逗号隔开
                if (moreFileUpload[index].id == null) {
                    continue
                }
                builder.append(moreFileUpload[index].id).append(",")
            }
            body.image = builder.toString().removeSuffix(",")
            // is_advice was set by whichever button started the upload. "0" sends a complaint, and
            // anything else sends a repair-style suggestion.
            if (TextUtils.equals("0", is_advice)) {
                repairPst.addSuggestions(body)
            } else {
                repairPst.repairAdd(body)
            }

        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("room/defaultRoom")) {//默认房屋
            val bean = GsonUtil.gsonToBean(json, UserDetaultHouseBean::class.java)
            // Later house changes arrive through allThingsEvent and overwrite these same fields.
            roomId = bean.data!!.room_id.toString()
            room_info_tv.text = "" + bean.data!!.room_info
            phones = bean.data!!.service_phone
            name = "客服热线"

            // The type list depends on the room, so it can only be fetched once roomId is known.
            repairPst.suggestionType(roomId, false)
        } else if (url.contains("repair/addSuggestions")) {
            showRightTips("提交投诉成功")
            finish()
        } else if (url.contains("repair/addRepair")) {
            showRightTips("提交建议成功")
            finish()
        }

    }

    // Written by the two submit buttons just before they send or upload. The upload callback reads
    // it to choose the endpoint.
    private var is_advice = "0"//是否是建议 1-1是 2-0否

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.select_type_layout -> {//选择投诉类型
                // If the list has not arrived yet, it is fetched on demand. The picker then opens
                // from onComplete instead of here.
                if (list.isEmpty()) {
                    isSuggestionType = false
                    repairPst.suggestionType(roomId, true)
                    return
                }
                showOperationView(list)
            }
            R.id.change_zoom_tv, R.id.room_info_tv -> {//调换房屋
                resetBundle()
                // selectType 1 is passed to the house list screen. The chosen house comes back
                // through allThingsEvent.
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }
            R.id.title_right_tv -> {//投诉、建议记录
                startActivity(ComplainsRecordsAty::class.java)
            }
            // Suggestion button. It writes is_advice into body as well, and sends through
            // repairAdd when there are no images.
            R.id.feedback_bt -> {//建议
                is_advice = "1"
                val content = feedback_content_tv.text.toString()
                if (content.isEmpty()) {
                    showErrorTips("请输入您的投诉和建议")
                    return
                }
                body.uid = Config.getToken()
                body.room_id = roomId
                body.content = content
                body.is_advice = is_advice
                // With images attached, the form is not sent here. The upload response in
                // onComplete sends it.
                if (selectList != null && selectList.size > 0) {//有图片，先上传返回图片id
                    val pictureList = DisposalDataUtils.getFile(selectList)
                    repairPst.uploadList(
                            RetrofitFile.setData(Config.getToken())
                            , RetrofitFile.notOneKeyList("file", pictureList)
                    )
                } else {
                    repairPst.repairAdd(body)
                }
            }
            // Complaint button. It sends through addSuggestions, either directly or after the
            // image upload.
            R.id.feed_bt -> {//投诉
                is_advice = "0"
                body.uid = Config.getToken()
                body.room_id = roomId
                val content = feedback_content_tv.text.toString()
                if (content.isEmpty()) {
                    showErrorTips("请输入您的投诉和建议")
                    return
                }
                body.content = content
                if (selectList != null && selectList.size > 0) {//有图片，先上传返回图片id
                    val pictureList = DisposalDataUtils.getFile(selectList)
                    repairPst.uploadList(
                            RetrofitFile.setData(Config.getToken())
                            , RetrofitFile.notOneKeyList("file", pictureList)
                    )
                } else {
                    repairPst.addSuggestions(body)
                }

            }
            R.id.call_phone_tips_tv -> {//拨打电话
                getCallPermissions()
            }
        }

    }

    /*********************************************选择投诉类型 */
    private fun initOperationView() {

        // Built before any data exists. setSelectOptions uses typeSelect's value at build time,
        // which is 0.
        val pvOptions = OptionsPickerBuilder(
                context, this
        )
                .setTitleText("反馈类型")
                .setContentTextSize(18)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.text_black))
                .setSelectOptions(typeSelect)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(context!!, R.color.bg_color))
                .setTitleColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                .setSubmitColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                .setTextColorCenter(ContextCompat.getColor(context!!, R.color.colorAccent))
                .setOutSideColor(Color.LTGRAY)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build<FeedbackTypeBean>()
        yearAndCourseOptions = pvOptions
    }

    /**
     * 显示类型列表
     */
    private fun showOperationView(typeList: MutableList<FeedbackTypeBean>?) {
        // A null or empty list leaves the picker closed.
        if (ListUtils.isEmpty(typeList)) {
            return
        }
        yearAndCourseOptions.setPicker(typeList)
        yearAndCourseOptions.show()
    }

    // Only the first level is used, because the picker is given a flat list.
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        this.typeSelect = options1
        // Stores the chosen type id in the outgoing body and shows the chosen name on the type
        // row.
        body.type_id = list[typeSelect].type_id
        feedback_type_tv.text = list[typeSelect].pickerViewText
    }
    /**************************************************拨打电话 */
    private var phones = ""
    private var name = ""

    // Called by the call dialog when its confirm view is tapped. It opens the dialer with the
    // number filled in, without placing the call.
    override fun onViewClick(v: View) {
        if (v.id == R.id.dialog_call_tv) {//拨打电话
            if (!TextUtils.isEmpty(phones)) {
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$phones")
                intent.data = data
                startActivity(intent)
            }
        }
    }

    /**
     * 弹出电话
     */
    override fun getMobile() {
        // phones starts as the project phone from Config. The default-house response or a room
        // change replaces it.
        if (!TextUtils.isEmpty(phones)) {
            // The dialog is created once and reused. setCall runs after show on every open, so
            // number changes are picked up.
            if (callDialog == null) {
                callDialog = CallPhoneDialog(this, this)
            }
            if (callDialog != null && !callDialog!!.isShowing) {
                callDialog!!.show()
                callDialog!!.setCall(phones, "" + name)
            }
        } else {
            showErrorTips("该房屋没有配置服务热线与管理人了联系")
        }
    }


    /**
     * 适配器
     */

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter's delete and add-picture child views share this handler.
        when (view!!.id) {
            R.id.delete_iv -> {//删除
                // Removes the image from the shared selection, then refreshes the grid from it.
                selectList.removeAt(position)
                glideImageAdapter.setNewData(selectList)
            }
            R.id.item_add_pic -> {//添加图片
                getPermissions()
            }
        }
    }

    /**
     * Pic
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the picture chooser replaces the selection. Other results
        // leave it unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val selectListPic = PictureSelector.obtainMultipleResult(data)
            selectList = selectListPic as ArrayList<LocalMedia>
            glideImageAdapter.setNewData(selectList)
        }
    }

    // Handles house changes made on the house list screen.
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Events without isRoom leave the current room and hotline untouched.
        if (allThingsEvent.isRoom) {
            room_info_tv.text = allThingsEvent.room_info
            roomId = allThingsEvent.roomId
            phones = allThingsEvent.service_phone
            name = "客服热线"
            // The type list depends on the room, so it is fetched again for the new room.
            list = mutableListOf()
            body.type_id = null
            feedback_type_tv.text = ""
            repairPst.suggestionType(roomId, false)
        }
    }
}
