/*
 * Screen where a house owner registers with name, ID card number, mobile and SMS code. Taps on the
 * register button and the get-code view both go through onClick, which validates input and asks
 * memberPst to send a code or to register. Replies come back through callbacks. A URL containing
 * "sms/send" starts codeCountDown, and a URL containing "user/ownerRegister" stores the returned
 * user, marks the app logged in and opens MyHouseAty. memberPst and codeCountDown are lateinit, so
 * initializeData must run before any click or callback uses them.
 */
package com.zenlaria.tenement.ui.aty.login

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.config.ToolsKit
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.kit.MapTrunPojo
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.login.LoginBean
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.ui.aty.homepager.house.MyHouseAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.CodeCountDown
import kotlinx.android.synthetic.main.activity_house_owner_register.*

//业主注册
class HouseOwnerRegisterAty : BaseAty(), View.OnClickListener {

    private lateinit var memberPst: MemberPst

    // Both click branches overwrite this with the current phone field text, so it holds the last
    // number that was entered.
    private var mobile: String = ""

    private lateinit var codeCountDown: CodeCountDown

    // Taken from the launching intent's "regType" extra, or 0 when absent, and passed on unchanged
    // to MyHouseAty.
    private var regType: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_house_owner_register
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pans the window instead of resizing it, and keeps the keyboard hidden when the screen
        // opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        (findViewById(R.id.title_tv2) as TextView).text = "业主注册"
        (findViewById(R.id.owner_register_bt) as Button).setOnClickListener(this)

        (findViewById(R.id.reg_get_code_tv)as TextView).setOnClickListener(this)


    }

    override fun initializeData() {

        regType = intent.getIntExtra("regType", 0)

        memberPst = MemberPst(this)
        codeCountDown = CodeCountDown(reg_get_code_tv)
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when (v!!.id) {
            //注册
            R.id.owner_register_bt -> {
                var name = owner_name_et.text.toString()
                var idCard = owner_card_et.text.toString()
                mobile = owner_phone_et.text.toString()
                var code = owner_code_et.text.toString()

                // Fields are checked in form order, and the first failure shows its tip and
                // returns without any request.
                if (name.isEmpty()) {
                    showErrorTips("请输入名称")
                    return
                }

                if (idCard.isEmpty()) {
                    showErrorTips("请输入身份证号")
                    return
                }

                if (!ToolsKit.checkMobile(mobile)) {
                    showErrorTips("请输入手机号")
                    return
                }

                if (code.isEmpty()) {
                    showErrorTips("请输入验证码")
                    return
                }

                memberPst.ownerRegister(name, idCard, mobile, code)
            }
            R.id.reg_get_code_tv -> {

                mobile = owner_phone_et.text.toString()

                if (!ToolsKit.checkMobile(mobile)) {
                    showErrorTips("请输入手机号")
                    return
                }

                memberPst.sendCode(mobile)
            }
        }
    }


    override fun requestData() {}

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
     // url!! throws on a null URL. Only a substring match decides the case, so other URLs get just
     // the base handling.
     if (url!!.contains("sms/send")) {// 发送验证码
            showRightTips("验证码已发送，注意查收")
            codeCountDown.start()
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("user/ownerRegister")) {// 自助注册
            var loginBean = GsonUtil.gsonToBean(json, LoginBean::class.java)
            // The response data is converted to a map, because setUserInfo takes a map.
            var userMap = MapTrunPojo.object2Map(loginBean.data)
            application.setUserInfo(userMap)
            Config.setLoginState(true)
            resetBundle()
            bundle.putInt("houseType", 1)
            bundle.putInt("regType", regType)
            startActivity(MyHouseAty::class.java, bundle)
            // Finishing removes the registration screen, so going back from MyHouseAty does not
            // return here.
            finish()
        }
    }

}
