/*
 * Confirms a finished automatic-payment signing by showing the bank account, room and owner from
 * the PropertyWithholdaddBean.DataBean passed as the "mBean" extra; it sends no request.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.life

import android.os.Bundle
import android.widget.TextView

import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.PropertyWithholdaddBean
import com.zenlaria.tenement.ui.base.BaseAty

/**
 * 签约成功
 * */
class SigningSuccessActivity : BaseAty() {
    private var mBean: PropertyWithholdaddBean.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.include)
        findViewById<TextView>(R.id.center_tv1).text = "签约自动缴费"
    }

    override fun initializeData() {
        // Without the extra, mBean stays null and the text views keep their layout content.
        if (intent != null && null != intent.getSerializableExtra("mBean")) {
            mBean = intent.getSerializableExtra("mBean") as PropertyWithholdaddBean.DataBean
            findViewById<TextView>(R.id.bank_name).text=mBean!!.bank_account
            findViewById<TextView>(R.id.username).text=mBean!!.room_info + "\n" + mBean!!.username + " " + mBean!!.mobile
        }
    }

    /**
     * Left empty because everything shown comes from the intent.
     */
    override fun requestData() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_signing_sussess_layout
    }
}
