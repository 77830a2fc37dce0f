/*
 * Runs the screen for reporting a repair. It collects a text description, optional photos and the
 * room, and submits them through RepairPst. On submit, photos are uploaded first, and the repair
 * is posted only from onComplete once the upload ids come back. Without photos, the repair is
 * posted at once. Network results arrive in onComplete and onResultSuccess and are told apart by
 * URL substring. Room and plot events update roomId, the hotline and the label shown in the call
 * dialog. A plot change also fetches the default house, whose response overwrites those values
 * again.
 */
package com.zenlaria.tenement.ui.aty.homepager.repairs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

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
import kotlinx.android.synthetic.main.activity_repairs.*

import java.util.ArrayList

class RepairsAty : BaseAty(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, DialogViewListener {

    /**
     * Shows the shared selection list from getSelectList(). It is built in initializeData with a
     * fixed cell width, so it must exist before onCreate binds it to the grid.
     */
    private lateinit var glideImageAdapter: GlidImagAdapter

    private lateinit var repairsPst: RepairPst
    private var projectId = ""

    /**
     * One request object is reused. Submit fills the text fields, and image is set only after a
     * successful upload, just before repairAdd.
     */
    private var body = RepairPostBean()

    /**
     * Starts from the project config. The default-house response or a room/plot event replaces it,
     * and both getMobile and onViewClick read the current value.
     */
    private var telPhone: String = Config.getProjectPhone()
    private var projectName: String = Config.getProjectName()
    /**
     * Stays empty until the default-house response or a room event sets it, and is submitted as
     * room_id exactly as held.
     */
    private var roomId = ""

    /**
     * Deleting removes the entry from the shared list and then hands the list back to the adapter,
     * so the grid redraws without that photo.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.delete_iv -> {
                selectList.removeAt(position)
                glideImageAdapter.setNewData(selectList)
            }
            R.id.item_add_pic -> {
                getPermissions()
            }
        }
    }

    /**
     * The end time is taken before super.onDestroy so the statistics call gets the whole time on
     * screen.
     */
    override fun onDestroy() {
        durationEnd = System.currentTimeMillis()
        onDestroyHomeModulestatistics("报事报修", durationStart, durationEnd)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_right_tv -> {
                startActivity(MyRepairsListAty::class.java)
            }
            R.id.call_phone_tips_tv -> {
                getCallPermissions()
            }
            // Both the room text and the change link open the same screen with selectType 1. A new
            // room is applied in allThingsEvent when an isRoom event arrives.
            R.id.room_info_tv -> { //房屋界面
                resetBundle()
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }
            R.id.change_zoom_tv -> { //房屋界面
                resetBundle()
                bundle.putInt("selectType", 1)
                startActivity(LiftPaymentAty::class.java, bundle)
            }

            R.id.repairs_submit_bt -> {
                val content = repairs_content_et.text.toString()
                // An empty description stops here, before the body is touched or any request is
                // sent.
                if (content.isEmpty()) {
                    showErrorTips("请输入报事内容")
                    return
                }

                body.run {
                    uid = Config.getToken()
                    room_id = roomId
                    this.content = content
                    // Always sent as "0" from this screen.
                    is_advice = "0"
                }

                // With photos, only the upload is sent here, and repairAdd runs later in
                // onComplete. Without photos, the body goes out immediately with no image value
                // set.
                if (selectList != null && selectList.size > 0) {
                    val filePic = DisposalDataUtils.getFile(selectList)
                    val setData = RetrofitFile.setData(Config.getToken())
                    repairsPst.uploadList(setData, RetrofitFile.notOneKeyList("file", filePic))
                } else {
                    repairsPst.repairAdd(body)
                }
            }
        }
    }

    override fun initializeData() {
        projectId = Config.getProjectId()
        repairsPst = RepairPst(this)
        // Splits the width into three columns after a 48dp margin. For example, a 1080px width at
        // density 3 gives (1080 - 144) / 3 = 312px per cell.
        glideImageAdapter = GlidImagAdapter(
                (Settings.displayWidth - DensityUtil.dip2px(this, 48f)) / 3
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "报事报修"

        title_right_tv.text = "报事记录"
        title_right_tv.setOnClickListener(this)

        call_phone_tips_tv.setOnClickListener(this)
        room_info_tv.setOnClickListener(this)
        change_zoom_tv.setOnClickListener(this)
        repairs_submit_bt.setOnClickListener(this)

        TextStyle.setUnderLine(call_phone_tips_tv)

        //set local image
        val gridLayoutManager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        pic_select_rv.layoutManager = gridLayoutManager
        pic_select_rv.setHasFixedSize(true)
        pic_select_rv.adapter = glideImageAdapter
        glideImageAdapter.setNewData(selectList)
        glideImageAdapter.onItemChildClickListener = this
    }

    /**
     * The dialog is created lazily and reused. It is shown only when not already visible, and the
     * number and name are set after show.
     */
    override fun getMobile() {
        if (!TextUtils.isEmpty(telPhone)) {
            if (callDialog == null) {
                callDialog = CallPhoneDialog(this, this)
            }
            if (callDialog != null && !callDialog!!.isShowing) {
                callDialog!!.show()
                callDialog!!.setCall(telPhone, projectName)
            }
        } else {
            showErrorTips("该房屋没有配置服务热线与管理人了联系")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_repairs
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                if (!TextUtils.isEmpty(telPhone)) {
                    val packageInfo = Intent(Intent.ACTION_DIAL)
                    val telPhoneNumber = Uri.parse("tel:$telPhone")
                    packageInfo.data = telPhoneNumber
                    startActivity(packageInfo)
                }
            }

        }
    }

    override fun onComplete(url: String?, obj: Any?) {
        // Only the upload response is handled here. Other URLs are ignored by this override.
        if (url!!.contains("common/upload", false)) {
            val infos = obj as MutableList<MoreFileUploadBean>
            // An empty result goes to the base handling, and no repair is posted.
            if (ListUtils.isEmpty(infos)) {
                super.onComplete(url, obj)
                return
            }

            // Joins the ids with commas and then drops the last one. For ids 12 and 15, "12,15,"
            // becomes "12,15". The list is known to be non-empty, so the length is at least 2.
            val stringBufferId = StringBuilder()
            for (file in infos) {
                stringBufferId.append(file.id)
                stringBufferId.append(",")
            }
            val listId = stringBufferId.substring(0, stringBufferId.length - 1)
            body.image = listId
            repairsPst.repairAdd(body)
        }
    }

    /**
     * The base handler runs first. The default-room response fills the room text, id and hotline,
     * and a successful add shows a tip and closes the screen.
     */
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("room/defaultRoom", false)) {
            val defaultHouse = GsonUtil.gsonToBean(json, UserDetaultHouseBean::class.java)
            room_info_tv.text = defaultHouse.data.room_info
            roomId = defaultHouse.data.room_id.toString()
            telPhone = defaultHouse.data.service_phone
            // Both this response and a room event set the fixed label "客服热线", replacing the plot
            // name.
            projectName = "客服热线"

        } else if (url.contains("repair/addRepair", false)) {
            showRightTips("提交成功")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful photo-picker result is used. It replaces the whole selection list
        // rather than appending to it.
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
                selectList = obtainMultipleResult as ArrayList<LocalMedia>
                glideImageAdapter.setNewData(selectList)
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // isRoom is checked first, so an event flagged both ways is handled only as a room change.
        when {
            allThingsEvent.isRoom -> {
                room_info_tv.text = allThingsEvent.room_info
                roomId = allThingsEvent.roomId
                telPhone = allThingsEvent.service_phone
                projectName = "客服热线"
            }
            allThingsEvent.isPlot -> {
                projectId = allThingsEvent.projectId
                projectName = allThingsEvent.plotName
                telPhone = allThingsEvent.servicePhone

                // The response lands in onResultSuccess and overwrites the room, id and hotline
                // again.
                repairsPst.getDefaultHouse(projectId)
            }
        }
    }

    /**
     * Left empty: this screen starts no request of its own when it opens.
     */
    override fun requestData() {

    }

}
