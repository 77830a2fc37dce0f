/*
 * Shows the details of one special-service order and lets the user cancel it, pay for it or phone
 * customer service. initializeData reads the user id and the order id and builds the presenter.
 * requestData asks that presenter for the order detail. onComplete hands the parsed bean to
 * setVauleData, which fills the views and caches the bean in mBean. All three buttons do nothing
 * until mBean is set. A successful cancel request is recognised in onResultSuccess by its URL, and
 * the cancel and pay buttons are then hidden.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.brasaria.frame.AppManager
import com.brasaria.frame.utils.glide.GlideUtils
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.newmodule.contributors.ServeOrderDetailBean
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.listener.DialogViewListener
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog
import kotlinx.android.synthetic.main.activty_serveic_order_detail_layout.*

/**
 *  描述：特约服务订单详情界面
 */
class ServeOrderDetailActivity : BaseAty(), View.OnClickListener {


    // The order last loaded by setVauleData; it stays null until the detail request completes, and
    // every button action checks it first.
    private var  mBean :ServeOrderDetailBean?=null

    // Comes from the "Oid" intent extra and defaults to 0 when the extra is absent; requestData
    // sends it to fetch the detail.
    private var orderId = 0

    private lateinit var mSeverPst: SeverShopPst
    private var uid = ""

    /**
     * 加载布局
     */
    override fun getLayoutResId(): Int
        = R.layout.activty_serveic_order_detail_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.title_layout)
        center_tv1.text = "订单详情"
        imageView6.visibility = View.INVISIBLE

        cancel_btn.setOnClickListener(this)
        pay_btn.setOnClickListener(this)
        pay_btn.setOnClickListener(this)
        contact_btn.setOnClickListener(this)
    }


    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        // The `!!` throws if the application's user info has no "uid" value, so this screen
        // expects a user who is already known to the app.
        uid = application.userInfo.get("uid")!!
        orderId = intent.getIntExtra("Oid",0)
    }

    override fun onClick(v: View?) {
       if (v!=null){
           when(v.id){

               //取消订单
               R.id.cancel_btn->{
                   if (mBean!=null){
                       mSeverPst.specialServiceCancel(uid,mBean!!.id)
                   }
               }
              //付款
               R.id.pay_btn->{
                   if (mBean!=null){
                       // Logs whether the payment screen is already registered with AppManager;
                       // the result does not change what happens next.
                       Log.e("lxm", "PayPagerAty=" + AppManager.getInstance().isAddActivity(PayPagerAty::class.java))
                       // Clears the shared bundle so that extras from an earlier navigation are
                       // not sent to the payment screen.
                       resetBundle()
                       bundle.putString("order_num", mBean!!.order_num.toString())
                       bundle.putString("money", mBean!!.amount.toString())
                       bundle.putInt("coatType", 3)
                       startActivity(PayPagerAty::class.java, bundle)
                   }
               }
              //联系客服
               R.id.contact_btn->{
                   if (mBean!=null)
                   setCallPhoneDialog()
               }
           }
       }
    }

    private fun setCallPhoneDialog() {
        if (mBean != null && !TextUtils.isEmpty(mBean!!.service_tel)) {
            // Strips dashes and any leading or trailing whitespace or control characters, so "
            // 400-123-4567 " becomes "4001234567" before it is used in the tel: URI.
            val phone = mBean!!.service_tel.replace("-", "").trim({ it <= ' ' })
            // The dialog's listener dials only when its phone-number view is tapped; ACTION_DIAL
            // opens the dialer with the number filled in and does not place the call.
            callDialog=(CallPhoneDialog(this@ServeOrderDetailActivity, object : DialogViewListener {
                override fun onViewClick(v: View) {
                    when (v.id) {
                        R.id.mPhoneTv -> {
                            // 意图：想干什么事
                            val intent = Intent(Intent.ACTION_DIAL)
                            // 数据：传递电话号码
                            val data = Uri.parse("tel:$phone")
                            intent.data = data
                            startActivity(intent)
                        }
                        else -> {
                        }
                    }
                }
            }))
            // Shows the dialog only if it is not already on screen, then fills in the number and
            // label once it is showing.
            if (callDialog != null && !callDialog!!.isShowing) {
                callDialog!!.show()
                callDialog!!.setCall(phone, "客服")
            }
        } else {
            // Reached when no order is loaded or the order has no service phone number.
            showErrorTips("店小儿没有设置客户联系方式")
        }
    }

    // Uses the presenter, uid and orderId that initializeData set.
    override fun requestData() {
        mSeverPst.specialServiceOrdeal(uid,orderId)
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // The URL is matched against the cancel endpoint; other successful requests pass through
        // with only the base handling.
        if (url.contains("special_service/cancel")){
            showErrorTips("订单已取消")
            cancel_btn.visibility = View.GONE
            pay_btn.visibility = View.GONE
        }
    }
    override fun onComplete(url: String?, data: Any?) {
        super.onComplete(url, data)
        if (data != null) {
            // Only the order-detail response is treated as a ServeOrderDetailBean.
            if (url!!.contains("special_service/orderdetail")) {
                setVauleData(data as ServeOrderDetailBean?)
            }
        }
    }
    // Fills the views from the bean. The `!!` means a null bean throws here, although mBean is
    // already set to it.
    private fun setVauleData(bean: ServeOrderDetailBean?){
        this.mBean = bean
        order_num.text = "订单号：${bean!!.order_num}"
        status_str.text = bean.status_str
        GlideUtils.urlFitCenter(bean.service_image, 480, 800, picIv)
        service_title.text = bean.service_title
        price_tv.text = "¥ ${bean.service_price}"
        serviceNum.text = "x ${bean.service_num}"
        amount_prices.text = "¥ ${bean.amount}"
        title_tv.text = bean.add_address

        if (!TextUtils.isEmpty(bean.add_mobile)){
            // Masks the middle of the mobile number, so "13812345678" becomes "138****5678". The
            // code keeps the first three characters and everything from the eighth onward, so it
            // needs at least seven characters.
            val mobile =   bean.add_mobile.substring(0,3) + "****" + bean.add_mobile.substring(7, bean.add_mobile.length)

            phone.text = "${bean.add_username}   $mobile"
        }

        orderNmOne.text = bean.order_num
        reserveTime.text = bean.reserve_time
        createTime.text = bean.create_time
        // Rows for optional timestamps are hidden when the value is empty, and their text is still
        // set.
        payTime_ll.visibility = if (TextUtils.isEmpty(bean.pay_time)) View.GONE else View.VISIBLE
        payTime.text = bean.pay_time
        serviceTime_LL.visibility = if (TextUtils.isEmpty(bean.service_time)) View.GONE else View.VISIBLE
        serviceTime.text = bean.service_time
        // Status 0 relabels the amount line. Statuses 3 and 4 relabel the shared completion-time
        // row as finish or cancel time, and other statuses keep the layout's labels.
        when (bean.status) {
            0 ->{
                amount_status.text = "待付款: "
            }
            3 ->completeTime_Tv.text = "完成时间："
            4 ->completeTime_Tv.text = "取消时间："
        }

        completeTime_ll.visibility = if (TextUtils.isEmpty(bean.complete_time)) View.GONE else View.VISIBLE
        completeTime.text = bean.complete_time
        remarkTv.text = "订单备注：${bean.remark}"

        // The server's cancel_btn flag of 1 shows the button, and any other value hides it.
        cancel_btn.visibility = if ( 1 == bean.cancel_btn) View.VISIBLE else View.GONE
        // The pay button's visibility is also driven by the cancel_btn flag, not by a pay-specific
        // field.
        pay_btn.visibility = if ( 1 == bean.cancel_btn) View.VISIBLE else View.GONE
    }
}
