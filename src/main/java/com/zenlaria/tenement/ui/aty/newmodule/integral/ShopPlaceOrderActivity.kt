/*
 * Confirms an order from the integral mall. The order bean comes in through the intent, then the
 * address list and the user profile are requested. The profile reply fills the page and picks
 * integral or cash payment as the default mode. The user can change the address through the
 * address list screen, whose choice comes back as an AddressIndexBean event, and can switch the
 * payment mode with two buttons tracked in isPriceBool. Pressing pay submits the order through
 * mallsAddOrdeTwo, and the reply opens the payment page or the status page and then closes this
 * screen.
 */
package com.zenlaria.tenement.ui.aty.newmodule.integral

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.brasaria.frame.utils.glide.GlideUtils
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.bean.login.UserBean
import com.zenlaria.tenement.bean.newmodule.contributors.AddressIndexBean
import com.zenlaria.tenement.bean.newmodule.integral.MallsAddOrdeBean
import com.zenlaria.tenement.bean.newmodule.integral.MallsAddOrdeMyBean
import com.zenlaria.tenement.bean.newmodule.integral.ShopPlaceOrderBean
import com.zenlaria.tenement.http.presenter.IntegralShopPst
import com.zenlaria.tenement.http.presenter.MemberPst
import com.zenlaria.tenement.http.presenter.SeverShopPst
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.PayPagerAty
import com.zenlaria.tenement.ui.aty.homepager.payment.pay.ShopStatusActivity
import com.zenlaria.tenement.ui.aty.mine.address.MyAddressListAty
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.CalculationUtil

import com.brasaria.frame.BaseApp

import kotlinx.android.synthetic.main.activity_shop_place_order_layout.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商城-确认订单
 */
class ShopPlaceOrderActivity : BaseAty(), View.OnClickListener {
    /**
     * Set only in initializeData from the "mBeanDta" extra; setAddress later fills its consignee
     * fields and id, and the pay handler rewrites its amount fields before submitting.
     */
    private var mBeanDta: ShopPlaceOrderBean? = null
    /**
     * The amount the bean arrived with, kept so that integral mode can submit it again after a
     * cash-mode press has replaced it.
     */
    private var mIntegralAmount: String? = null
    private lateinit var memberPst: MemberPst
    private lateinit var mSeverPst: SeverShopPst
    private lateinit var mShopPst: IntegralShopPst
    /**
     * Points available to the user, taken from the user/me reply; it stays 0 until that reply
     * arrives, so isIntegral compares against 0 before then.
     */
    private var myIntegral: Int = 0
    private var uid = ""
    override fun getLayoutResId(): Int {
        return R.layout.activity_shop_place_order_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(2131296356)
        center_tv1.text = "确认下单"
        position_LL.setOnClickListener(this)
        pay_btn.setOnClickListener(this)
        radioButton.setOnClickListener(this)
        radioButton2.setOnClickListener(this)
    }

    override fun initializeData() {
        mSeverPst = SeverShopPst(this)
        mShopPst = IntegralShopPst(this)
        memberPst = MemberPst(this)

        // The !! and the cast need a String "uid" entry in userInfo, otherwise this throws before
        // any request is made.
        uid = (this.application as BaseApp).userInfo["uid"]!!
        if (intent != null && intent.getSerializableExtra("mBeanDta") != null) {
            mBeanDta = intent.getSerializableExtra("mBeanDta") as ShopPlaceOrderBean
            mIntegralAmount = mBeanDta!!.amount
        }
    }


    /**
     * Both calls are asynchronous and their results come back through onComplete, where the
     * user/me reply is what first fills the page.
     */
    override fun requestData() {
        mSeverPst.addressIndex(uid)
        memberPst.me(uid)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {

            R.id.position_LL -> {
                startActivity(MyAddressListAty::class.java)
            }
            // Integral mode is selected only when isIntegral passes; otherwise the tip is shown
            // and the current mode and button styles stay as they were.
            R.id.radioButton -> { //积分支付
                if (mBeanDta != null) {
                    val amount = mBeanDta!!.order_integral
                    if (isIntegral(amount)) {
                        isPriceBool = 1
                        contact_btn.visibility = View.VISIBLE
                        setBackgroundResource(radioButton, radioButton2)
                        originalPriceOne.text = "合计: "
                        return
                    }
                }
                showErrorTips("积分不够购买此商品")
            }
            R.id.radioButton2 -> {  //金额支付
                // Cash mode hides the integral price and shows the cash total, computed from
                // original_price and buy_count by CalculationUtil.multiply.
                isPriceBool = 2
                contact_btn.visibility = View.INVISIBLE
                originalPriceOne.text = "合计: ￥" + CalculationUtil.multiply(
                    mBeanDta!!.gaugeBean.original_price,
                    mBeanDta!!.buy_count.toString()
                )
                setBackgroundResource(radioButton2, radioButton)
            }
            R.id.pay_btn -> {
                // Reset on every press so that a "0" or a cash total written by an earlier
                // cash-mode press does not carry over into an integral-mode submission.
                mBeanDta!!.order_integralAmount = mBeanDta!!.order_integral
                mIntegralAmount?.let { mBeanDta!!.amount = it }
                // The three consignee fields are only filled by setAddress, so any empty one means
                // no address has been chosen yet.
                if (mBeanDta != null
                    && !TextUtils.isEmpty(mBeanDta!!.consignee)
                    && !TextUtils.isEmpty(mBeanDta!!.consignee_phone)
                    && !TextUtils.isEmpty(mBeanDta!!.shipping_address)
                ) {
                    // In cash mode the amount becomes the computed cash total and no points are
                    // sent; integral mode sends amount and order_integral as the bean already
                    // holds them.
                    if (2 == isPriceBool) {
                        mBeanDta!!.amount =
                            CalculationUtil.multiply(mBeanDta!!.gaugeBean.original_price,
                                mBeanDta!!.buy_count.toString())
                        mBeanDta!!.order_integralAmount = "0"
                    }
                    // The last argument is mBeanDta.id, which setAddress overwrites with the
                    // chosen address id.
                    mShopPst.mallsAddOrdeTwo(mBeanDta!!.shop_id,
                        mBeanDta!!.gaugeBean.describe,
                        mBeanDta!!.gaugeBean.integral_price,
                        mBeanDta!!.gaugeBean.integral, uid,
                        mBeanDta!!.buy_count,
                        mBeanDta!!.amount,
                        mBeanDta!!.order_integralAmount,
                        mBeanDta!!.consignee,
                        mBeanDta!!.consignee_phone,
                        mBeanDta!!.shipping_address,
                        note.text.toString(),
                        mBeanDta!!.id.toString())
                } else {
                    showErrorTips("请选择收货地址")
                }
            }
        }
    }


    /**
     * Restores the points amount when the user comes back from another screen, such as the address
     * list, so it matches order_integral again.
     */
    override fun onRestart() {
        super.onRestart()
        if (mBeanDta != null) {
            mBeanDta!!.order_integralAmount = mBeanDta!!.order_integral
        }
    }


    /**
     * The first button gets the selected style with white text, and the second gets the unselected
     * style with dark text.
     */
    fun setBackgroundResource(radioButton: Button, radioButton2: Button) {
        radioButton.setBackgroundResource(R.drawable.shape_park_style)
        radioButton.setTextColor(resources.getColor(R.color.white))
        radioButton2.setBackgroundResource(R.drawable.shape_rent_search_style)
        radioButton2.setTextColor(resources.getColor(R.color.color_333333))
    }

    /**
     * Fills the product view and picks the default mode with the same test as the radioButton
     * click: integral when isIntegral passes, cash otherwise. It must run after myIntegral is set,
     * which is why it is called from the user/me reply.
     */
    fun setVauleBeanData() {
        shop_name.text = mBeanDta!!.shop_name
        describe.text = "规格：" + mBeanDta!!.gaugeBean.describe
        buy_count.text = "X " + mBeanDta!!.buy_count.toString()
        GlideUtils.urlFitCenter(mBeanDta!!.path, 480, 800, picIv)
        // For example, order_integral "200" with amount "5" shows "200 + ￥5".
        priceTv.text = integralPrice(mBeanDta!!.order_integral, mBeanDta!!.amount)
        contact_btn.text = integralPrice(mBeanDta!!.order_integral, mBeanDta!!.amount)
        originalPrice.text = "￥" + CalculationUtil.multiply(mBeanDta!!.gaugeBean.original_price,
            mBeanDta!!.buy_count.toString())
        radioButton2.text = "￥" + CalculationUtil.multiply(mBeanDta!!.gaugeBean.original_price,
            mBeanDta!!.buy_count.toString())

        radioButton.text = integralPrice(mBeanDta!!.order_integral, mBeanDta!!.amount)

        if (mBeanDta != null) {
            val amount = mBeanDta!!.order_integral
            if (isIntegral(amount)) {
                isPriceBool = 1
                contact_btn.visibility = View.VISIBLE
                originalPriceOne.text = "合计: "
                setBackgroundResource(radioButton, radioButton2)
                return
            }
        }
        isPriceBool = 2
        setBackgroundResource(radioButton2, radioButton)
        contact_btn.visibility = View.INVISIBLE
        originalPriceOne.text = "合计: ￥" + CalculationUtil.multiply(mBeanDta!!.gaugeBean.original_price,
            mBeanDta!!.buy_count.toString())
    }

    /**
    是否能用积分支付
     */
    fun isIntegral(order_integral: String): Boolean {
        // An empty gaugeBean.integral string allows integral payment without checking the user's
        // points.
        if (mBeanDta!!.gaugeBean != null && mBeanDta!!.gaugeBean.integral != null && TextUtils.isEmpty(
                mBeanDta!!.gaugeBean.integral)) {
            return true
        }

        // A parsed integral of 0 also allows it. Otherwise the user's points must cover
        // order_integral: for example, myIntegral 250 against order_integral "300" returns false.
        return if (mBeanDta!!.gaugeBean.integral.toInt() != 0) {
            !TextUtils.isEmpty(order_integral) && myIntegral >= order_integral.toInt()
        } else {
            true
        }
    }

    /**
     * 1.查询地址列表
     * 2.提交订单信息
     */
    override fun onComplete(url: String?, obj: Any?) {
        super.onComplete(url, obj)
        // The address reply arrives as a list, and only its default entry is used.
        if (url!!.contains("address/index")) {
            if (obj != null) {
                @Suppress("UNCHECKED_CAST")
                setAddressIndexBean(obj as MutableList<AddressIndexBean>)
            }

        } else if (url.contains("user/me")) {
            // Stores and shows the user's points before setVauleBeanData runs, because the choice
            // of default payment mode depends on them.
            val obj1 = obj as UserBean
            myIntegral = obj1.integral
            integral.text = "您有 " + obj1.integral.toString() + " 积分可用"
            setVauleBeanData()
        } else if (url.contains("Malls/addOrder")) {
            if (obj is MallsAddOrdeBean) {
                // A positive amount, such as "12.5", goes to PayPagerAty. An empty or zero amount,
                // such as "0.00", means nothing is left to pay and goes to ShopStatusActivity.
                // Both pages get order_num, money and coatType 4.
                if (!TextUtils.isEmpty(obj.amount)
                    && obj.amount.toDouble() > 0) { //走支付
                    resetBundle()
                    bundle!!.putString("order_num", obj.order_num) //订单号
                    bundle!!.putString("money", if (TextUtils.isEmpty(obj.amount)) "0" else obj.amount) //订单支付金额
                    bundle!!.putInt("coatType", 4) //积分兑换商城
                    startActivity(PayPagerAty::class.java, bundle)
                } else {
                    resetBundle()
                    bundle!!.putString("order_num", obj.order_num) //订单号
                    bundle!!.putString("money", if (TextUtils.isEmpty(obj.amount)) "0" else obj.amount) //订单支付金额
                    bundle!!.putInt("coatType", 4) //积分兑换商城
                    startActivity(ShopStatusActivity::class.java, bundle)
                }

                // Closes the confirmation page after starting the next one, so going back from
                // payment does not return here.
                onBackPressed()
            }
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        // Uses the same routing as onComplete, but for the order reply given as raw JSON and
        // parsed into the MallsAddOrdeMyBean wrapper; nothing happens when its data is null.
        if (url.contains("Malls/addOrder")) {

            var obj = GsonUtil.gsonToBean(json, MallsAddOrdeMyBean::class.java)
            var data = obj.data
            if (data != null) {
                if (!TextUtils.isEmpty(data.amount)
                    && data.amount.toDouble() > 0) { //走支付
                    resetBundle()
                    bundle!!.putString("order_num", data.order_num) //订单号
                    bundle!!.putString("money",
                        if (TextUtils.isEmpty(data.amount)) "0" else data.amount) //订单支付金额
                    bundle!!.putInt("coatType", 4) //积分兑换商城
                    startActivity(PayPagerAty::class.java, bundle)
                } else {
                    resetBundle()
                    bundle!!.putString("order_num", data.order_num) //订单号
                    bundle!!.putString("money",
                        if (TextUtils.isEmpty(data.amount)) "0" else data.amount) //订单支付金额
                    bundle!!.putInt("coatType", 4) //积分兑换商城
                    startActivity(ShopStatusActivity::class.java, bundle)
                }

                onBackPressed()
            }
        }
    }


    //是否是积分支付
    private var isPriceBool = 1 //1 积分  ，2 金额


    /**
     * Takes the first entry whose is_default is "1". If there is none, the address stays empty and
     * pressing pay shows the address tip.
     */
    private fun setAddressIndexBean(listBean: List<AddressIndexBean>) {
        for (item in listBean) {
            if (TextUtils.equals("1", item.is_default)) {   //1=默认 0=不是默认
                setAddress(item)
                break
            }
        }
    }

    /**
     * Takes an address chosen elsewhere on the main thread and replaces the current one, including
     * the id sent with the order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun allThingsEvent(item: AddressIndexBean) {
        setAddress(item)
    }

    /**
     * Writes the address into the bean that the pay handler checks and submits, and shows it on
     * screen as well.
     */
    private fun setAddress(item: AddressIndexBean) {
        mBeanDta!!.shipping_address = item.address
        mBeanDta!!.consignee_phone = item.mobile
        mBeanDta!!.consignee = item.username
        mBeanDta!!.id = item.id
        title_tv.text = item.address
        phone.text = item.username + "   " + item.mobile
    }

    /**
    参数是否为空--拼装
     */
    private fun integralPrice(integralO: String, integral_price: String): String {
        // When both parts are empty, it shows the placeholder "*** ￥***" instead of a price.
        return when {
            !TextUtils.isEmpty(integralO) && !TextUtils.isEmpty(integral_price) -> integralO + " + ￥" + integral_price
            !TextUtils.isEmpty(integralO) -> integralO
            !TextUtils.isEmpty(integral_price) -> "￥" + integral_price
            else -> "*** ￥***"
        }
    }

}
