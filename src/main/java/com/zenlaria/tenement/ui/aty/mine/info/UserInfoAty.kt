/*
 * Shows the signed-in user's profile and sends each edit to the server. onCreate fills the views
 * from application.userInfo. Clicks then branch: name, nickname and phone open EditInfoAty with a
 * code, sex opens SexDialog, birthday opens the time picker, and the avatar starts the image
 * picker through getPermissions. Sex, birthday and avatar changes go to memberPst, and
 * onResultSuccess reports success and posts an AllThingsEvent. Edits made in EditInfoAty come back
 * through allThingsEvent, which writes the new text into the matching view. initializeData must
 * run before any edit, because memberPst is lateinit and pvTime is read with !!.
 */
package com.zenlaria.tenement.ui.aty.mine.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.brasaria.frame.utils.DensityUtil
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.SexDialog
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.retrofit.RetrofitFile
import com.zenlaria.tenement.utils.time.TimePickerUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_user_info.*
import org.greenrobot.eventbus.EventBus

class UserInfoAty : BaseAty(),View.OnClickListener,DialogViewListener,OnTimeSelectListener{
    private lateinit var memberPst:MemberPst
    private var pvTime: TimePickerView?=null
    private var sexDialog: SexDialog?=null
    private var birthday=""
    /**
     * Stays -1 until a dialog choice sets it to 0, 1 or 2 in onViewClick.
     */
    private var sex=-1
    override fun getLayoutResId(): Int {
        return R.layout.activity_user_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text ="个人信息"
        user_header_iv.setOnClickListener(this)
        user_name_tv.setOnClickListener(this)
        user_nick_tv.setOnClickListener(this)
        user_sex_tv.setOnClickListener(this)
        user_birth_tv.setOnClickListener(this)
        user_phone_tv.setOnClickListener(this)
        GlideUtils.loadRoundnessImage(application.userInfo["avatar"], DensityUtil.dip2px(this,76f),user_header_iv)
        user_name_tv.text =application.userInfo["username"]
        user_nick_tv.text =application.userInfo["nickname"]
        // The else branch covers "2" and also a missing or null "sex" entry, so absent data shows
        // the female label.
        when( application.userInfo["sex"] ){
            "0"-> user_sex_tv.text ="未知"
            "1"-> user_sex_tv.text ="男"
            else -> user_sex_tv.text ="女"
        }

        user_birth_tv.text =application.userInfo["birthday"]
        user_phone_tv.text =application.userInfo["mobile"]
    }

    override fun initializeData() {
        memberPst = MemberPst(this)
        maxSelectNum = 1
        val userInfo = application.userInfo
        Log.e("=====用户数据=====",userInfo.toString())
        // The picker passes this activity as its OnTimeSelectListener, so a chosen date arrives in
        // onTimeSelect.
        pvTime = TimePickerUtils().getBirthdayPicker(this,this)

    }

    override fun requestData() {

    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // The three URL checks only decide whether a tip is shown. Each successful avatar, sex or
        // birthday edit shows the same tip.
        if (url.contains("user/editAvatar")){
            showRightTips("修改成功")
        }
        if (url.contains("user/editSex")){
            showRightTips("修改成功")

        }
        if (url.contains("user/editBirthday")){
            showRightTips("修改成功")

        }
        // The editInfo event is posted after every successful response, including URLs that match
        // none of the checks above.
        var event = AllThingsEvent()
        event.isEditInfo = true
        EventBus.getDefault().post(event)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.user_header_iv ->{
                getPermissions()
            }
            R.id.user_name_tv ->{
                // The codes 1, 2 and 3 sent here are the same values allThingsEvent reads from
                // nameType to pick which view to update.
                resetBundle()
                bundle.putString("text",application.userInfo["username"])
                bundle.putInt("edit",1)
                startActivity(EditInfoAty::class.java,bundle)
            }
            R.id.user_nick_tv ->{
                resetBundle()
                bundle.putString("text",application.userInfo["nickname"])
                bundle.putInt("edit",2)
                startActivity(EditInfoAty::class.java,bundle)
            }
            R.id.user_phone_tv ->{
                resetBundle()
                bundle.putString("text",application.userInfo["mobile"])
                bundle.putInt("edit",3)
                startActivity(EditInfoAty::class.java,bundle)
            }
            R.id.user_sex_tv ->{
                // The dialog is built once and reused, and the isShowing check keeps a second
                // click from showing it twice.
                if (sexDialog==null){
                    sexDialog = SexDialog(this,this)
                }
                if (!sexDialog!!.isShowing){
                    sexDialog!!.show()
                }
            }
            R.id.user_birth_tv ->{
                pvTime!!.show(user_birth_tv)
            }
        }
    }


    override fun onViewClick(view: View) {
        when(view!!.id){
            R.id.man_tv ->{
                sex=1
                user_sex_tv.text = "男"
            }
            R.id.woman_tv ->{
                sex=2
                user_sex_tv.text = "女"
            }
            R.id.keep_tv ->{
                sex=0
                user_sex_tv.text = "保密"
            }
        }
        // The request goes out right after the label changes, before the server answers, so the
        // view shows the new value even if the call fails.
        memberPst.editSix(sex,this)
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // For example, a picked date of 5 March 1990 becomes "1990-03-05". That string is stored
        // in birthday, shown in the view and sent to the server.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        birthday = format.format(date!!)
        user_birth_tv.text = format.format(date)
        memberPst.editBirthday(birthday,this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // setMaxSelectNum(1) in initializeData limits the picker to one item, so only
                    // selectList[0] is used for both the preview and the upload.
                    val result= PictureSelector.obtainMultipleResult(data)
                    selectList = result as ArrayList<LocalMedia>
                    GlideUtils.loadRoundnessImage(DataUtils.getLastPath(selectList[0]), DensityUtil.dip2px(this,76f), user_header_iv )
                    var token = Config.getToken()
                    // The upload pairs a request body built from the stored token with a multipart
                    // part named "file" that holds the chosen image.
                    var body =  RetrofitFile.setData(token)
                    var lastPath= DataUtils.getLastPath(selectList[0])
                    var file = File(lastPath)
                    var imgUrl = RetrofitFile.filePart("file", file)
                    memberPst.editHead(body ,imgUrl ,this)
                }
                else ->{
                }
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Only events flagged isEditName are handled here. A nameType other than 1, 2 or 3 changes
        // nothing.
        if (allThingsEvent.isEditName){
            when(allThingsEvent.nameType){
                1->{
                    user_name_tv.text = allThingsEvent.name
                }
                2->{
                    user_nick_tv.text = allThingsEvent.name
                }
                3->{
                    user_phone_tv.text = allThingsEvent.name
                }
            }
        }
    }
}
