/*
 * Collects a name, phone number and one photo for a key person, then uploads them through
 * SafetyPst as a multipart request. initializeData reads projectId and sizes the photo area,
 * onCreate applies that size and wires the clicks, and a tap on the photo area goes to
 * getPermissions. The picked image comes back through onActivityResult into selectList. The submit
 * tap checks the inputs, builds the parts and calls monitorFaceedit, and a success callback for
 * the face-edit request posts an AllThingsEvent and closes the screen.
 */
package com.zenlaria.tenement.ui.aty.newmodule.safety

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.http.presenter.SafetyPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.AddPersoncheDialog
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import kotlinx.android.synthetic.main.activity_add_researchers_layout.*

import org.greenrobot.eventbus.EventBus

class AddResearchersActivity : BaseAty(), View.OnClickListener {

    private lateinit var projectPst: SafetyPst
    private var projectId: String = ""
    /**
     * Photo area size in pixels, 0 until initializeData sets them; onCreate applies them to
     * face_pic_layout and onActivityResult reuses them for the crop.
     */
    private var picHeight = 0
    private var picWidth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        title_tv2.text = "添加重点人员"

        val faceLp = face_pic_layout.layoutParams
        faceLp.width = picWidth
        faceLp.height = picHeight
        face_pic_layout.layoutParams = faceLp
        //点击事件
        face_pic_layout.setOnClickListener(this)
        face_submit_bt.setOnClickListener(this)

        // The dialog is shown every time the screen is created, before any input.
        AddPersoncheDialog(this).show()
    }

    override fun initializeData() {
        // The caller must pass projectId; it is sent unchanged as the second part of the upload.
        projectId = intent.getStringExtra("projectId")
        projectPst = SafetyPst(this)
        // Width is the screen width minus 24dp, and height is two thirds of it with integer
        // division. For example, on a 1080px screen where dip2px gives 72, the width is 1008 and
        // the height is 1008 * 230 / 345 = 672.
        picWidth = Settings.displayWidth - DensityUtil.dip2px(this, 24f)
        picHeight = picWidth * 230 / 345
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_researchers_layout
    }

    override fun requestData() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.face_submit_bt -> {
                //上传照片信息
                val name = face_name_et!!.text.toString()
                val phone = face_phone_et!!.text.toString()
                // Checks run in the order name, phone, photo; the first failure shows its tip and
                // returns, so no request is sent.
                if (name.isEmpty()) {
                    showErrorTips("请输入名字")
                    return
                }
                if (phone.isEmpty()) {
                    showErrorTips("请输入手机号")
                    return
                }
                if (selectList.isEmpty()) {
                    showErrorTips("请选择照片")
                    return
                }
                val token = RetrofitFile.setData(Config.getToken())
                val bodys1 = RetrofitFile.setData(projectId)
                // Only the first selected image is uploaded, under the part name file, from the
                // path DataUtils.getLastPath picks for it.
                val faceFiles = RetrofitFile.filePart("file", File(DataUtils.getLastPath(selectList[0])))
                val body3 = RetrofitFile.setData(name)
                val body4 = RetrofitFile.setData(phone)
                // Arguments go in the order token, projectId, photo, phone, name, with phone ahead
                // of name.
                projectPst.monitorFaceedit(token, bodys1, faceFiles, body4, body3)
            }
            R.id.face_pic_layout -> {
                getPermissions()
            }
        }
    }

    override fun onResultFailed(url: String, obj: Any) {
        super.onResultFailed(url, obj)
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Responses for other URLs get only the base handling.
        if (url.contains("monitor/faceEdit")) {
            showRightTips("上传成功")
            change_face_tv.visibility = View.VISIBLE
            val aei = AllThingsEvent()
            aei.isFaceUpdata = true
            // Subscribers learn that a face record changed through isFaceUpdata before finish
            // closes this screen.
            EventBus.getDefault().post(aei)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the picture chooser is handled; a cancelled pick leaves selectList
        // and the preview unchanged.
        when (resultCode) {
            Activity.RESULT_OK ->
                when (requestCode) {
                //图片选择
                    PictureConfig.CHOOSE_REQUEST -> {
                        // Replaces any earlier selection. The first item is center-cropped into
                        // show_face_pic_iv at picWidth by picHeight, and the face_center_layout
                        // placeholder is hidden.
                        selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                        //图片路径
                        GlideUtils
                                .FileCenterCrop(File(DataUtils.getLastPath(selectList[0])), picWidth, picHeight, show_face_pic_iv)
                        face_center_layout.visibility = View.GONE
                    }
                }
        }
    }
}
