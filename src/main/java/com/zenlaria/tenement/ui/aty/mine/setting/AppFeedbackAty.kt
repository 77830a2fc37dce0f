/*
 * Collects feedback text and sends it through MemberPst, passing this activity so the reply comes
 * back to onResultSuccess. Submission is refused locally when the text is empty. The screen closes
 * only when the result URL belongs to the feedback request.
 */
package com.zenlaria.tenement.ui.aty.mine.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenlaria.tenement.R
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.base.BaseAty

class AppFeedbackAty:BaseAty(), View.OnClickListener {
    private lateinit var memberPst: MemberPst

    override fun getLayoutResId(): Int {
        return R.layout.activity_app_feedback
    }

    override fun initializeData() {
        // Must run before any click, since memberPst is lateinit and onClick would throw if it
        // were unset.
        memberPst= MemberPst(this)
    }

    override fun requestData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "意见反馈"
        findViewById<Button>(R.id.feedback_submit_bt).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.feedback_submit_bt->{
                val feedback=findViewById<EditText>(R.id.feedback_content_et)
                val content=feedback.text.toString()
                val telText=findViewById<EditText>(R.id.feedback_phone_et)
                telText.text.toString()
                // TextUtils.isEmpty checks only for zero length, so text made only of spaces is
                // still sent.
                if (TextUtils.isEmpty(content)){
                    showErrorTips("请输入建议内容")
                    return
                }
                memberPst.feedback(content,this)
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Results for other URLs get only the base handling and leave the screen open.
        if (url.contains("user/feedback")){
            showRightTips("提交成功")
            finish()
        }
    }
}
