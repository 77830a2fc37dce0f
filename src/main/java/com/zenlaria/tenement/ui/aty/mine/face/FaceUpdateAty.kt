/*
 * Adds a new face record or edits an existing one, depending on the addFace extra. In edit mode it
 * reads the passed FiceItemBean, shows its picture, name and phone, and keeps its id. Tapping the
 * picture frame or the change text starts the photo pick. The chosen image returns in
 * onActivityResult, is stored with setSelectList and previewed. Submit checks name and phone, then
 * sends token, file, phone, name and id as multipart parts through faceEdit. On success it posts
 * an AllThingsEvent so the list reloads, then finishes.
 */
package com.zenlaria.tenement.ui.aty.mine.face

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.Settings
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.mine.FiceItemBean
import com.zenlaria.tenement.http.presenter.EntranceGuardPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.AddPersoncheDialog
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

/**
 * 描述.上传或修改人脸
 */
class FaceUpdateAty : BaseAty(), View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private var width = 0//根据屏幕得出宽
    private var height = 0//根据宽得出高
    /**
     * Read from the intent with a default of 0, so a missing extra means add mode.
     */
    private var addFace = 0//0添加，1，修改
    private lateinit var entranceGuardPst: EntranceGuardPst//门禁接口
    /**
     * Stays 0 in add mode. It is sent as the id part, and onResultSuccess uses 0 to pick the
     * upload message over the edit message.
     */
    private var id = 0//人脸id
    /**
     * Assigned only when addFace is 1; reading it in add mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: FiceItemBean
    override fun getLayoutResId(): Int {
        return R.layout.activity_face_update
    }

    /**
     * Example: with a 1080px screen and 24dp = 72px, width is 1008 and height is 1008 * 230 / 345
     * = 672.
     */
    override fun initializeData() {
        addFace = intent.getIntExtra("addFace", 0)
        entranceGuardPst = EntranceGuardPst(this)
        maxSelectNum = 1//设置最大只能选择一张照片
        //横向间隔24dp
        width = Settings.displayWidth - DensityUtil.dip2px(this, 24f)
        //按宽高比345:230得出高
        height = width * 230 / 345
        if (1 == addFace) {
            item = intent.getParcelableExtra<FiceItemBean>("item")
            id = item.id
            GlideUtils.urlCenterCrop(item.face_img, width, height, findViewById<android.widget.ImageView>(R.id.show_face_pic_iv))
            // In edit mode the pick prompt is hidden because the saved picture already fills the
            // frame, and the change text is offered instead.
            findViewById<LinearLayout>(R.id.face_center_layout).visibility = View.GONE
            findViewById<TextView>(R.id.change_face_tv).visibility = View.VISIBLE
            // For status 0, the ic_shz image and the status text are shown, and both change and
            // submit are hidden, so this record cannot be edited here.
            if (item.status == 0) {
                findViewById<android.widget.ImageView>(R.id.get_face_pic_iv).setImageResource(R.drawable.ic_shz)
                findViewById<LinearLayout>(R.id.face_center_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.face_status_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.change_face_tv).visibility = View.GONE
                findViewById<Button>(R.id.face_submit_bt).visibility = View.GONE
            }
            // Prefills the fields so a resubmit sends the current values unless the user edits
            // them.
            findViewById<EditText>(R.id.face_name_et).setText(item.username)
            findViewById<EditText>(R.id.face_phone_et).setText(item.mobile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置沉浸式状态栏
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "人脸上传"
        // Sizes the picture frame to the computed width and height so the preview keeps the
        // 345:230 shape.
        val layoutParams = findViewById<FrameLayout>(R.id.face_pic_layout).layoutParams
        layoutParams.width = width
        layoutParams.height = height
        findViewById<FrameLayout>(R.id.face_pic_layout).layoutParams = layoutParams
        findViewById<FrameLayout>(R.id.face_pic_layout).setOnClickListener(this)
        findViewById<TextView>(R.id.change_face_tv).setOnClickListener(this)
        findViewById<Button>(R.id.face_submit_bt).setOnClickListener(this)
        // The explanation dialog opens every time this screen is created.
        AddPersoncheDialog(this).show()//说明
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.face_pic_layout, R.id.change_face_tv -> {//相册取图片
                // The frame and the change text both lead to the same photo pick, whose result
                // comes back in onActivityResult.
                getPermissions()
            }
            R.id.face_submit_bt -> {//提交
                var name = findViewById<EditText>(R.id.face_name_et).text.toString()
                var phone = findViewById<EditText>(R.id.face_phone_et).text.toString()
                // Name is checked before phone, and only for emptiness; the first empty field
                // shows its tip and nothing is sent.
                if (name.isEmpty()) {
                    showErrorTips("请输入名字")
                } else if (phone.isEmpty()) {
                    showErrorTips("请输入手机号")
                } else if (selectList.isEmpty()) {
                    showErrorTips("请选择照片")
                } else {
                    //上传内容
                    var uid = RetrofitFile.setData(Config.getToken())
                    // Uses the first selected picture; setMaxSelectNum(1) keeps the pick to one.
                    var filePathItem = DataUtils.getLastPath(selectList[0])
                    var filePart = RetrofitFile.filePart("file", File(filePathItem))
                    var username = RetrofitFile.setData(name)
                    var mobile = RetrofitFile.setData(phone)
                    // On the right-hand side, id still means the field, because a Kotlin local is
                    // not in scope in its own initializer. The new local then hides the field for
                    // the call below.
                    var id = RetrofitFile.setData(id.toString())
                    // faceEdit takes mobile before username, the reverse of how they are built
                    // above.
                    entranceGuardPst.faceEdit(uid, filePart, mobile, username, id)
                }
            }

        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        when {
            url.contains("user/faceEdit") -> {
                //状态改变，页面刷新，其实是销毁添加页面
                if (id == 0) {
                    showRightTips("上传成功")
                } else {
                    showRightTips("修改成功")
                }
                findViewById<TextView>(R.id.change_face_tv).visibility = View.VISIBLE

                var allThingsEvent = AllThingsEvent()
                allThingsEvent.isFaceUpdata = true
                // Goes to the default EventBus; AllMyFaceAty's allThingsEvent sees isFaceUpdata
                // and reloads its list.
                EventBus.getDefault().post(allThingsEvent)
                finish()
            }

        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a RESULT_OK result with request code 188; cancelled picks leave the earlier
        // selection and preview as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            //相册选择结果
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Saves the pick so submit can read it back as selectList[0].
            this.selectList = selectList as java.util.ArrayList<LocalMedia>
            val item = selectList[0]
            //显示所选图片
            val filePathItem = DataUtils.getLastPath(item)
            GlideUtils.FileCenterCrop(File(filePathItem), width, height, findViewById<android.widget.ImageView>(R.id.show_face_pic_iv))
            // Hides the pick prompt once the chosen image is shown in the frame.
            findViewById<LinearLayout>(R.id.face_center_layout).visibility = View.GONE
        }

    }

    /**
     * Nothing is fetched here; edit data arrives with the intent instead.
     */
    override fun requestData() {}
}
