/*
 * Shows a room's automatic-payment signing and lets the user cancel it. requestData asks for the
 * cost-management record of uid and roomId. The reply stores the record id in id_2, fills the bank
 * and owner text, and hides the cancel button when status is "0". The cancel button opens a
 * confirmation dialog whose sure button sends a withhold-delete request with the same uid, roomId
 * and id_2. That request therefore carries an empty id until the first reply has arrived. The
 * delete reply shows a tip and leaves the screen.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.CostmanagementBean
import com.zenlaria.tenement.http.presenter.ProjectPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.UniversalDialog

/**
 * 签约详情
 */
class SigningDetailsActivity : BaseAty(), View.OnClickListener {
    private lateinit var projectPst: ProjectPst
    private var roomId = 0
    private var uid = ""//用户id
    /**
     * Empty until the costManagement reply sets it; the delete request sends it as the record id.
     */
    private var id_2 = "" //自动缴费Id

    override fun initializeData() {
        projectPst = ProjectPst(this)
        // The application's userInfo map must already hold "uid"; a missing entry makes !! throw,
        // and the cast requires a String.
        uid = this.application.userInfo["uid"]!!
        roomId = intent.getIntExtra("roomId", 0)
        findViewById<Button>(R.id.up_place).setOnClickListener(this)
        findViewById<ImageView>(R.id.ic_nick).setOnClickListener(this)
        findViewById<TextView>(R.id.center_tv1).text = "自动缴费管理"

    }

    override fun requestData() {
        projectPst.propertyCostmanagement(uid, roomId)

    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("property/costManagement")){
            val bean = GsonUtil.gsonToBean(json, CostmanagementBean::class.java)
            id_2 = bean.data.id
            findViewById<TextView>(R.id.bank_name).text = bean.data.bank_account + " (" + bean.data.bank_name+")"
            findViewById<TextView>(R.id.username).text = bean.data.room_info + "\n" + " " + bean.data.username + " " + bean.data.mobile
            // Status "0" shows the info text and hides the cancel button; INVISIBLE keeps the
            // button's layout space.
            if (TextUtils.equals("0", bean.data.status)) {
                findViewById<TextView>(R.id.infors_tv).visibility =View.VISIBLE
                findViewById<Button>(R.id.up_place).visibility =View.INVISIBLE
            }

        }else if (url.contains("property/withholdDel")){
            // Puts the screen in the same state as status "0" before showing the tip and leaving.
            findViewById<TextView>(R.id.infors_tv).visibility = View.VISIBLE
            findViewById<Button>(R.id.up_place).visibility = View.INVISIBLE
            showErrorTips("提交成功，等待审核")
            onBackPressed()
        }
    }
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.up_place -> {//取消自动缴费
                    val dialog = UniversalDialog(this, object : DialogViewListener {
                        override fun onViewClick(v: View) {
                            when (v.id) {
                                // Only the dialog's sure button sends the cancel request; other
                                // clicks in the dialog do nothing here.
                                R.id.un_right_tv ->//取消自动缴费
                                    projectPst.propertyWithholddel(uid, roomId, id_2)
                            }
                        }
                    })
                    if (!dialog.isShowing) {
                        dialog.show()
                        // The tip text, button label and colour are applied after show().
                        dialog.setCenterTips("确定关闭自动缴费", true)
                        dialog.setRight("确  定")
                        dialog.setRightColor(R.color.tab_color)
                    }
                }
                R.id.ic_nick -> {  //取消返回
                    onBackPressed()
                }
            }
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_signing_details_layout

    }

}
