/*
 * Edits one account field: name, nickname or mobile number, chosen by the "edit" intent extra (1,
 * 2 or 3). onCreate shows the matching layout, and onClick checks the input and sends the request
 * through MemberPst. onComplete and onResultSuccess then tell responses apart by URL. A send-code
 * response starts that code's countdown. Any success response posts an AllThingsEvent carrying the
 * edited value and closes the screen. In mobile mode the user requests two codes, one for the old
 * number and one for the new, and getCodeType records which request is pending.
 */
package com.zenlaria.tenement.ui.aty.mine.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.brasaria.frame.utils.config.ToolsKit
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.CodeCountDown

import kotlinx.android.synthetic.main.activity_edit_info.*

import org.greenrobot.eventbus.EventBus

/**
 * 修改信息
 */
class EditInfoAty : BaseAty(), View.OnClickListener {

    private lateinit var memberPst: MemberPst

    // 修改类型
    private var edit = 1

    private lateinit var countDownTimer: CodeCountDown
    /**
     * Both timers are assigned only in mode 3, the only mode that shows the code buttons.
     */
    private lateinit var oldCountDownTimer: CodeCountDown

    // 显示的文字
    private var text = ""

    // 获取验证码的类型 1 代表原手机号的验证码 2 代表新手机号的验证码
    private var getCodeType: Int = 0

    override fun initializeData() {
        memberPst = MemberPst(this)
        // Without the extra this defaults to 1, the name mode.
        edit = intent.getIntExtra("edit", 1)
        text = intent.getStringExtra("text")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置顶部的样式
        setBarStyle(R.id.edit_info_top_title_layout)
        // 设置第一个右边内容
        right_tv1.text = "提交"
        right_tv1.setTextColor(ContextCompat.getColor(this, R.color.tab_color))

        // Fills the input with the current value passed in from the caller.
        edit_info_et.setText(text)

        // 设置内容
        when (edit) {
            1 -> {
                center_tv1.text = "姓名"
                tips_tv.text = "用于服务时联系称呼，填写您的姓氏或全名都可以"
                no_phone_layout.visibility = View.VISIBLE
                phone_layout.visibility = View.GONE
            }
            2 -> {
                center_tv1.text = "昵称"
                tips_tv.text = "用于服务时联系称呼，填写您的姓氏或全名都可以"
                no_phone_layout.visibility = View.VISIBLE
                phone_layout.visibility = View.GONE
            }
            3 -> {
                center_tv1.text = "手机号"
                no_phone_layout.visibility = View.GONE
                phone_layout.visibility = View.VISIBLE
                // Both the label and the old-code request read the current number from
                // application.userInfo["mobile"].
                my_mobile_tv.text = "当前手机号：${application.userInfo["mobile"]}"
                countDownTimer = CodeCountDown(get_edit_code_tv)
                oldCountDownTimer = CodeCountDown(get_edit_old_code_tv)
            }
        }

        get_edit_old_code_tv.setOnClickListener(this)
        get_edit_code_tv.setOnClickListener(this)
        right_tv1.setOnClickListener(this)

    }


    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.get_edit_old_code_tv -> {
                // Set before sending so onComplete starts the right timer. For example, tapping
                // the old-code button sets 1, and a later "sms/send" completion starts
                // oldCountDownTimer.
                getCodeType = 1
                memberPst.sendCode(application.userInfo["mobile"]!!)
            }
            R.id.get_edit_code_tv -> {
                getCodeType = 2
                // 先判断是不是手机号
                text = new_phone_tv.text.toString()
                if (!ToolsKit.checkMobile(text)) {
                    showRightTips("请输入手机号")
                    return
                }
                memberPst.sendCode(text)
            }
            R.id.right_tv1 -> {
                if (1 == edit) {
                    text = edit_info_et.text.toString()
                    if (TextUtils.isEmpty(text)) {
                        showErrorTips("请输入名字")
                        return
                    }
                    memberPst.editUsername(text, this)

                } else if (2 == edit) {
                    text = edit_info_et.text.toString()
                    if (TextUtils.isEmpty(text)) {
                        showErrorTips("请输入昵称")
                        return
                    }
                    memberPst.editNickname(text, this)
                } else {
                    val code = edit_code_tv.text.toString()
                    val oldCode = edit_old_code_tv.text.toString()
                    // Mode 3 needs both codes, old and new, before it submits.
                    if (TextUtils.isEmpty(oldCode) || TextUtils.isEmpty(code)) {
                        showErrorTips("请输入验证码")
                        return
                    }
                    // The new number is whatever text last held. That is the number checked when a
                    // new code was requested, or the intent value if that button was never tapped.
                    val mobile = text
                    memberPst.editMobile(mobile, code, application.userInfo["mobile"]!!, oldCode, this)
                }
            }
        }
    }


    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)

        // Only send-code completions start a countdown. Other URLs just run the base handling.
        if (url!!.contains("sms/send")) {
            if (getCodeType == 1) {
                oldCountDownTimer.start()
            } else if (getCodeType == 2) {
                countDownTimer.start()
            }
            showRightTips("验证码已发送，请注意查收")
        }
    }


    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)

        val event = AllThingsEvent()
        if (url.contains("user/editUsername")) {
            showRightTips("修改成功")
        }
        if (url.contains("user/editNickname")) {
            showRightTips("修改成功")
        }
        if (url.contains("user/editMobile")) {
            showRightTips("修改成功")
        }

        // This is set for every success URL, so listeners get nameType = edit and the submitted
        // text for any of the three modes.
        event.isEditName = true
        event.nameType = edit
        event.name = text

        EventBus.getDefault().post(event)
        // The screen closes after the event is posted, so the edited value reaches listeners
        // before the activity ends.
        finish()
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_info
    }

    override fun requestData() {
    }
}
