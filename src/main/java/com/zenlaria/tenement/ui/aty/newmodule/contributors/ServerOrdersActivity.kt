/*
 * Collects the details for ordering one service and submits the reservation, then opens the
 * payment page. The service bean, price and quantity arrive as intent extras and fill the summary
 * views. The user must pick an address and a service time before submitting. The address comes
 * either from the default entry of the address list or from a room event. The time comes back from
 * the selection screen through request code 188. Presenter responses return through onComplete and
 * onResultSuccess, which are matched by URL, and failures go to onExceptions.
 */
package com.zenlaria.tenement.ui.aty.newmodule.contributors

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.newmodule.contributors.AddressIndexBean
import com.zenlaria.tenement.bean.newmodule.contributors.SeverDetailsBean
import com.zenlaria.tenement.bean.newmodule.contributors.SpecialServiceBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.ui.aty.homepager.payment.life.LiftPaymentAty
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.ui.offices.bean.PayOrderBean
import com.zenlaria.tenement.widget.AddSubtractLayout

import kotlinx.android.synthetic.main.activity_server_orders_layout.*

/**
 * 下单页面
 */
class ServerOrdersActivity : BaseAty(), View.OnClickListener {
    private lateinit var memberPst: MemberPst
    private var mBean: SeverDetailsBean? = null
    // Total price text shown in three views and sent with the order; it starts as the caller's
    // MPRICE extra and is recomputed whenever the quantity changes.
    private var mPrice=""
    private var mNumber=""
    private lateinit var mSeverPst: SeverShopPst
    private var uid = ""
    private var specification = ""
    // Both reserve fields are set only from the request-code-188 result, and submission is refused
    // while either is empty.
    private var reserve_date = ""
    private var reserve_time = ""
    // Set either from the default address entry or from a room AllThingsEvent; while it is empty,
    // submit only shows a tip.
    private var addressId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "内容确认下单"
        position_LL.setOnClickListener(this)
        submit_bt.setOnClickListener(this)
        server_tata.setOnClickListener(this)
    }

    override fun initializeData() {
        // Both presenters report back through this activity's ResultView callbacks, so the
        // response handlers below tell requests apart by URL.
        mSeverPst = SeverShopPst(this as ResultView)
        memberPst = MemberPst(this as ResultView)
        uid = application.userInfo["uid"] as String
        mBean = intent.getSerializableExtra("MBEAN") as SeverDetailsBean
        mPrice=intent.getStringExtra("MPRICE")
        mNumber=intent.getStringExtra("MNUMBER")
    }

    override fun requestData() {
        mSeverPst.addressIndex(uid)
        if (mBean != null) {
            GlideUtils.urlFitCenter(mBean!!.image,480, 800, pic_iv)
            product_tv.text = mBean!!.title
            price.text = "￥$mPrice"
            total_place.text=mPrice
            server_price.text="￥$mPrice"
            // With specifications, the quantity counter is hidden and mNumber stays as passed in.
            // The chosen spec text from TITLE_PRICE is shown before the price and sent as
            // specification.
            if (mBean!!.specification != null && mBean!!.specification.size > 0) {
                addSubtractLayout.visibility = View.GONE
                specification = intent.getStringExtra("TITLE_PRICE")
                price.text = specification + "￥" + mPrice
            } else {
                addSubtractLayout.visibility = View.VISIBLE
                addSubtractLayout.setNumber(mNumber)
                addSubtractLayout.setNumbercChangListener(object :AddSubtractLayout.NumbercChangListener{
                    override fun numbercChang(number: String?) {
                        // The total is rebuilt from the bean's unit price and the new count, never
                        // from the previous total, so repeated changes do not compound.
                        mPrice=addSubtractLayout.multiply(mBean!!.price,number)
                        mNumber=number!!
                        price.text = "￥$mPrice"
                        total_place.text=mPrice
                        server_price.text="￥$mPrice"
                    }

                })
            }
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.position_LL -> {
                    resetBundle()
                    // No result is awaited here; addressId changes only through allThingsEvent or
                    // the default address list.
                    bundle.putInt("selectType", 1)
                    startActivity(LiftPaymentAty::class.java, bundle)
                }
                R.id.server_tata -> {
                    if (mBean != null) {
                        resetBundle()
                        bundle.putSerializable("M_BEAN", mBean)
                        // Request code 188 is matched in onActivityResult to read back
                        // reserve_date and reserve_time.
                        startActivityForResult(SelectServeicActivity::class.java, bundle, 188)
                    }
                }
                R.id.submit_bt -> {
                    if (mBean != null) {
                        // The address is checked before the time, so only the first missing item
                        // is reported.
                        if (TextUtils.isEmpty(addressId)) {
                            showErrorTips("请选择地址")
                        } else {
                            if (TextUtils.isEmpty(reserve_date) || TextUtils.isEmpty(reserve_time)) {
                                showErrorTips("请选择服务时间")
                            } else {
                                mSeverPst.specialServiceReserveTwo(uid, mBean!!.id, addressId, specification, mNumber, mPrice, remark_et.text.toString(), reserve_date, reserve_time)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // Only RESULT_OK replies reach this point, so data is taken as present; date
                    // and time are shown joined by one space.
                    reserve_date = data!!.getStringExtra("reserve_date")
                    reserve_time = data.getStringExtra("reserve_time")
                    textView.text = "$reserve_date $reserve_time"
                }
            }
        }
    }

    override fun onExceptions(exception: Throwable?) {
        hideProgress()
        showErrorTips("当前房屋暂为开通此服务")
    }

    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // The address list response selects the default address, and the reservation response
        // opens payment with coatType 3 and then leaves this screen.
        if (url!!.contains("address/index")) {
            if (obj != null) {
                setAddressIndexBean(obj as MutableList<AddressIndexBean>)
            }
        } else if (url.contains("special_service/reserve")) {
            var bean = obj as SpecialServiceBean
            resetBundle()
            bundle.putString("order_num", bean.order_num)
            bundle.putString("money", bean.amount.toString())
            bundle.putInt("coatType", 3)
            startActivity(PayPagerAty::class.java, bundle)
            onBackPressed()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // The raw JSON handler for the reservation URL also opens payment, but only when
        // PayOrderBean's data is non-null.
        if (url.contains("special_service/reserve")) {
            var bean = GsonUtil.gsonToBean(json, PayOrderBean::class.java)
            if (bean.data != null) {
                resetBundle()
                bundle.putInt("coatType", 3)
                bundle.putString("order_num", bean.data.order_num)
                bundle.putString("money", bean.data.amount)
                startActivity(PayPagerAty::class.java, bundle)
            }
        }
    }

    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        // Only room events change the address; other AllThingsEvent kinds are ignored here.
        if (allThingsEvent.isRoom) {
            title_tv.text = allThingsEvent.room_info
            addressId=allThingsEvent.roomId
            phone.text=allThingsEvent.mobile
        }
    }

    /**
     * 初始化地址
     */
    private fun setAddressIndexBean(mutableList: MutableList<AddressIndexBean>) {
        // Takes the first entry whose is_default is "1" and stops; if none matches, addressId and
        // the views keep their previous values.
        for (bean in mutableList) {
            if (TextUtils.equals("1", bean.is_default)) {
                addressId = bean.id.toString()
                title_tv.text=bean.address
                // Masks characters 3 to 6, so "12345678901" becomes "123****8901". A number
                // shorter than 7 leaves the phone view untouched.
                if (!TextUtils.isEmpty(bean.mobile)&&bean.mobile.length>=7){
                    var phone2 = "${bean.mobile.substring(0, 3)}****${bean.mobile.substring(7, bean.mobile.length)}"
                    phone.text=bean.username+"   "+ phone2
                }
                break
            }
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_server_orders_layout
    }

}
