/*
 * Drives the checkout screen for one order, from loading the allowed payment methods to handing
 * the order to a bank or wallet SDK and moving on once the server reports it paid. requestData
 * asks the presenter for the method list, and every server reply comes back through
 * onResultSuccess, which picks a branch by matching the request URL. Tapping a list item sets
 * mpayType, the pay button runs payMoney, and the server's pay_system picks which presenter
 * request runs. That reply is turned into an SDK call. Results come back through allThingsEvent,
 * PayHandler or onResume, all of which lead to a status query whose paid answer runs toNextPage.
 */
package com.zenlaria.tenement.ui.aty.homepager.payment.pay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.ccb.ccbnetpay.message.CcbPayResultListener
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform
import com.ccb.ccbnetpay.platform.CcbPayPlatform
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform
import com.ccb.ccbnetpay.platform.Platform
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.google.gson.JsonParser
import com.icbc.paysdk.AliPayAPI
import com.icbc.paysdk.ICBCAPI
import com.icbc.paysdk.WXPayAPI
import com.icbc.paysdk.model.UnionPayReq
import com.brasaria.frame.utils.gson.GsonUtil
import com.zenlaria.tenement.R
import com.zenlaria.tenement.adapter.homepager.payment.PayTypeAdapter
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.homepager.pay.CcbPayInfo
import com.zenlaria.tenement.bean.homepager.pay.CheckPayBean
import com.zenlaria.tenement.bean.homepager.pay.IcbcPayInfo
import com.zenlaria.tenement.bean.homepager.pay.PayResult
import com.zenlaria.tenement.bean.homepager.pay.PayTypeBean
import com.zenlaria.tenement.bean.homepager.pay.TempOrderPayBean
import com.zenlaria.tenement.bean.homepager.pay.UnionPayInfo
import com.zenlaria.tenement.bean.homepager.pay.WxPayBean
import com.zenlaria.tenement.http.presenter.PayPst
import com.zenlaria.tenement.ui.aty.homepager.payment.park.RenewDetailsAty
import com.zenlaria.tenement.ui.aty.homepager.payment.park.TempParkCostStatusAyu
import com.zenlaria.tenement.ui.base.BaseAty
import com.zenlaria.tenement.utils.RecyclerViewUtils
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.zenlaria.tenement.utils.text.TextStyle
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

/**
 * 支付页
 */
class PayPagerAty : BaseAty(),
    RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Presenter for every network call here; its replies arrive in onResultSuccess keyed by URL.
     */
    private lateinit var payPst: PayPst
    /**
     * Summary of the paid order, filled from the checkPay reply and handed on through
     * TransmitDataUtils for the next screen.
     */
    private lateinit var tempOrderPayBean: TempOrderPayBean
    private var money = ""
    private var payType = -1
    private var orderNum = ""
    private var payTypeStr = ""
    /**
     * One WeChat API instance serves both the mini program launch and the direct PayReq path.
     */
    private lateinit var api: IWXAPI
    private var coatType = 0
    /**
     * Decides whether an unpaid checkPay reply shows an error tip; onResume clears it before each
     * status query.
     */
    private var getcheckPay = false
    private var payHandler: PayHandler? = null
    /**
     * Method code from the tapped list item; "1", "2" and "3" are matched against it in every pay
     * branch below.
     */
    private var mpayType = ""
    /**
     * Set only when the pay/payType reply arrives, so it is initialized by the time a list item
     * can be tapped.
     */
    private lateinit var payTypeBean: PayTypeBean
    private lateinit var payTypeAdapter: PayTypeAdapter

    @SuppressLint("SetTextI18n")
    override fun initializeData() {
        // orderNum keys every presenter request and the mini program path.
        orderNum = intent.getStringExtra("order_num")
        money = intent.getStringExtra("money")
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.registerApp("YOUR_WX_APP_ID")
        payHandler = PayHandler(this)
        payPst = PayPst(this)
        findViewById<TextView>(R.id.order_num_tv).text = "订单编号:$orderNum"
        coatType = intent.getIntExtra("coatType", 0)
        // coatType 0, 3, 4 and 5 start from an empty summary; any other value, such as 1 or 2,
        // reuses the shared bean another screen stored, so that screen must have stored one first.
        tempOrderPayBean = if (coatType == 0 || 3 == coatType || 4 == coatType || 5 == coatType) {
            TempOrderPayBean()
        } else {
            TransmitDataUtils.getInstance().tempOrderPayBean
        }
        payTypeAdapter = PayTypeAdapter()
        RecyclerViewUtils.setLinearManager(findViewById(R.id.recyclerView))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = payTypeAdapter
        // Only a tap on the list sets mpayType and payTypeStr, and payMoney refuses to run while
        // mpayType is empty.
        payTypeAdapter.setOnItemClickListener { adapter, view, position ->
            mpayType = payTypeAdapter.data[position].type
            payTypeStr = payTypeAdapter.data[position].title
            payTypeAdapter.changeOne(mpayType)
            Log.d("lxm", "mpayType=$mpayType")
        }
        // Results from the unified plugin are only logged; payment status is read through the
        // checkPay request instead.
        UnifyPayPlugin.getInstance(this).setListener { resultCode, resultInfo ->
            Log.d(
                "lxm",
                "onResult resultCode=$resultCode, resultInfo=$resultInfo"
            )
        }
    }

    override fun requestData() {
        payPst.payPayType(orderNum)
    }

    /**
     * Before the method list has loaded, the adapter is empty and no status query is sent. Once it
     * has loaded, each return to this screen, for example back from a wallet app, asks the server
     * whether the order is now paid.
     */
    override fun onResume() {
        super.onResume()
        Log.e("Lxm","...........onResume()")
        if (payTypeAdapter.data.size > 0) {
            getcheckPay = false
            payPst.checkPay(orderNum)
        }

    }

    /**
     * Sends the request that matches the server's pay_system and the chosen method. The
     * empty-mpayType check must stay first: mpayType is only set after the list, and with it
     * payTypeBean, has loaded, so it keeps the lateinit payTypeBean from being read too early.
     */
    fun payMoney() {
        if (TextUtils.isEmpty(mpayType)){
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show()
            return
        }

        if (payTypeBean.data == null || TextUtils.isEmpty(payTypeBean.data.pay_system)){
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show()
            return
        }

        when (payTypeBean.data.pay_system?:return){
            "1"->{//工行
                // For pay systems 1 and 2, method "2" opens the WeChat mini program with the order
                // number in its path, and no server request is sent. The status is picked up later
                // by the onResume query.
                if ("2".equals(mpayType)){
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                    req.path = "/pages/pay/pay?order_num="+orderNum //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版

                    api.sendReq(req)
                    return
                }
                payPst.icbcPay(orderNum, mpayType)
            }
            "2"->{//建行
                if ("2".equals(mpayType)){
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                    req.path = "/pages/pay/pay?order_num="+orderNum //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                    api.sendReq(req)
                    return
                }
                payPst.ccbPay(orderNum, mpayType)
            }
            "3"->{//银联
                // Pay system 3 has no mini program branch; every method goes through the server
                // request.
                payPst.unionPay(orderNum, mpayType)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarStyle(R.id.app_title_layout2)
        findViewById<TextView>(R.id.title_tv2).text = "支付订单"
        findViewById<TextView>(R.id.pay_all_money_tv).text = "待支付：￥$money"
        TextStyle.setTextOtherColor(
            findViewById(R.id.pay_all_money_tv), "￥", R.color.price_text_color
        )
        findViewById<RadioGroup>(R.id.pay_type_rg).setOnCheckedChangeListener(this)
        findViewById<Button>(R.id.pay_at_now_bt).setOnClickListener(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pay_pager
    }

    /**
     * Only the pay button is handled; the radio group reports through onCheckedChanged.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.pay_at_now_bt -> payMoney()
            else -> {
            }
        }
    }

    /**
     * This sets payType, which payMoney never reads; it does set payTypeStr, which a later list
     * tap overwrites.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.ali_rb -> {
                payType = 2
                payTypeStr = "支付宝"
            }
            R.id.we_chat_rb -> {
                payType = 1
                payTypeStr = "微信"
            }
            R.id.union_pay_rb -> {
                payType = 3
                payTypeStr = "银联"
            }
            else -> {
            }
        }
    }

    /**
     * Branches on a substring of the URL, so the first branch whose path the URL contains wins.
     * Each pay branch reads mpayType as it is when the reply arrives, not when the request was
     * sent.
     */
    override fun onResultSuccess(url: String, json: String) {
        super.onResultSuccess(url, json)
        if (url.contains("pay/alipay")) {
        } else if (url.contains("pay/wxpay")) {
            // Copies the server-signed fields one for one into a WeChat PayReq; the signature
            // covers these values, so they are passed unchanged.
            val bean = GsonUtil.gsonToBean(json, WxPayBean::class.java)
            val data = bean.data
            val req = PayReq()
            req.appId = data.appid
            req.prepayId = data.prepayid
            req.partnerId = data.partnerid
            req.nonceStr = data.noncestr
            req.packageValue = data.packageX
            req.sign = data.sign
            req.timeStamp = data.timestamp
            api.sendReq(req)
        } else if (url.contains("pay/checkPay")) {
            // Fills the summary before checking the status, so the next page sees the order
            // number, amount, pay time and chosen method title.
            val bean = GsonUtil.gsonToBean(json, CheckPayBean::class.java)!!
            tempOrderPayBean.costData = bean.data.pay_time
            tempOrderPayBean.order_num = bean.data.order_num
            tempOrderPayBean.costPrice = bean.data.amount
            tempOrderPayBean.pauType = payTypeStr
            TransmitDataUtils.getInstance().tempOrderPayBean = tempOrderPayBean
            /**
             * pay_status 为 1 表示已支付
             */
            Log.e("lxm", "5coatType=$coatType")
            if (1 == bean.data.pay_status) {
                Log.e("lxm", "4coatType=$coatType")
                toNextPage()
            } else if (getcheckPay) {
                showErrorTips("支付未成功")
            }
        } else if (url.contains("pay/payType")) {
            val payTypeBean1 = GsonUtil.gsonToBean(json, PayTypeBean::class.java)
            payTypeBean = payTypeBean1
            // Only this reply fills the method list, which is what lets onResume start its status
            // queries.
            payTypeAdapter.setNewData(payTypeBean.data.pay_type)
        }else if(url.contains("pay/icbcPay")){
            val payInfo = GsonUtil.gsonToBean(json,IcbcPayInfo::class.java)
            if (payInfo != null && payInfo.data != null){
                // All three ICBC methods share one request built from the signed reply; only the
                // SDK entry point differs by mpayType.
                val req = UnionPayReq()
                req.setAppId(payInfo.data.app_id)
                req.setMsgId(payInfo.data.msg_id)
                req.setFormat(payInfo.data.format)
                req.setCharset(payInfo.data.charset)
                req.setSignType(payInfo.data.sign_type)
                req.setSign(payInfo.data.sign)
                req.setTimestamp(payInfo.data.timestamp)
                req.setBizContent(payInfo.data.biz_content)
                req.setCa(payInfo.data.ca)
                if ("1".equals(mpayType)){
                    AliPayAPI.getInstance().doSdk(this,req,object :AliPayAPI.AliPayResultCallBack{
                        override fun onResp(p0: String?) {
                            // The callback maps wallet codes to toasts only: 9000 shows success,
                            // 6001 shows cancelled, and anything else, null included, shows
                            // failure.
                            if ("9000".equals(p0)){
                                Toast.makeText(this@PayPagerAty,"支付成功",Toast.LENGTH_SHORT).show()
                            }else if ("6001".equals(p0)){
                                Toast.makeText(this@PayPagerAty,"支付取消",Toast.LENGTH_SHORT).show()
                            }else{
                                Toast.makeText(this@PayPagerAty,"支付失败",Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }else if("2".equals(mpayType)){
                    // For WeChat, the app id comes from the shopAppID field inside biz_content
                    // rather than a top-level field, and WXPayAPI is initialized with it just
                    // before paying.
                    val jsonObject = JsonParser().parse(payInfo.data.biz_content).asJsonObject
                    val appid = jsonObject.get("shopAppID").asString
                    Log.d("lxm","appid"+appid)

                    WXPayAPI.init(this.getApplicationContext(), appid)
                    WXPayAPI.getInstance().doSdk(this, req);
                }else if("3".equals(mpayType)){
                    // The outcome of this path arrives as an event whose tranCode allThingsEvent
                    // handles.
                    ICBCAPI.getInstance().sendReq(this,req);
                }
            }
        }else if(url.contains("pay/ccbPay")){
            val payInfo = GsonUtil.gsonToBean(json,CcbPayInfo::class.java)
            if (payInfo != null && payInfo.data != null && !TextUtils.isEmpty(payInfo.data.pay_url)) {
                // 取 pay_url 中 "?" 之后的参数部分
                val data = payInfo.data.pay_url.substring(payInfo.data.pay_url.indexOf("?",0)+1,payInfo.data.pay_url.length)
                Log.e("lxm",data)
                // This listener only logs. Whether the order was paid is still settled by the
                // checkPay query in onResume.
                var listener  = object :CcbPayResultListener{
                    override fun onSuccess(p0: MutableMap<String, String>) {
                        Log.d("lxm","接口请求成功 --"+p0)
                       for (key in p0.keys){
                            Log.d("lxm","key --"+key + "  value --"+p0[key])
                        }
                    }

                    override fun onFailed(p0: String) {
                        Log.d("lxm","接口请求失败 --"+p0)
                    }
                }
                if ("1".equals(mpayType)){//阿里支付
                    var payment  = CcbPayAliPlatform.Builder()
                        .setActivity(this)
                        .setListener(listener)
                        .setParams(data)
                        .build()
                    payment.pay()
                }else if("2".equals(mpayType)){//微信支付

                    var payment  = CcbPayWechatPlatform.Builder()
                        .setActivity(this)
                        .setListener(listener)
                        .setParams(data)
                        .build()
                    payment.pay()
                }else if("3".equals(mpayType)){//建行银联支付

                    var payment  = CcbPayPlatform.Builder()
                        .setActivity(this)
                        .setListener(listener)
                        .setParams(data)
                        .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                        .build()
                    payment.pay()
                }


            }
        }else if(url.contains("pay/unionPay")){
            val data = GsonUtil.gsonToBean(json,UnionPayInfo::class.java)
            if (data != null && data.data != null && data.data.pay_data != null && data.data.pay_data.appPayRequest != null){
                // Turns appPayRequest back into a JSON string, since each UnifyPay and UPPay call
                // below takes a string payload.
                val payData = "" +GsonUtil.gsonString(data.data.pay_data.appPayRequest)
                Log.d("Lxm", "pay ===> $payData")
                if ("1".equals(mpayType)){//阿里支付
                    // Method "1" under pay system 3 goes out through the Alipay mini program
                    // channel.
                    payAliPayMiniPro(payData)
                }else if("2".equals(mpayType)){//微信支付
                    payWX(payData)
                }else if("3".equals(mpayType)){//云闪付支付
                    payCloudQuickPay(payData)
                }
            }
        }
    }

    /**
     * 根据支付类型跳转页面
     */
    private fun toNextPage() {
        Log.e("lxm", "1coatType=$coatType")
        when (coatType) {
            0 ->
                startActivity(PayStatusAty::class.java)
            1 ->                 //临停缴费
                startActivity(TempParkCostStatusAyu::class.java)
            3,4 -> {
                // Rebuilds the inherited bundle so the extras below are not mixed with earlier
                // ones.
                resetBundle()
                bundle!!.putString("order_num", orderNum)
                bundle!!.putString("money", money)
                bundle!!.putInt("coatType", coatType)
                startActivity(ShopStatusActivity::class.java, bundle)
            }
            5 -> {
                Log.e("lxm", "2coatType=$coatType")
            }
            else ->                 //续费
                startActivity(RenewDetailsAty::class.java)
        }
        Log.e("lxm", "3coatType=$coatType")
        finish()
    }

    @SuppressLint("HandlerLeak")
    inner class PayHandler(aty: PayPagerAty) : Handler() {
        private val weakReference: WeakReference<PayPagerAty> = WeakReference(aty)
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        weakReference.get()!!.checkPay()
                    } else {
                        weakReference.get()!!.hideProgress()
                        if (!TextUtils.equals(resultStatus, "8000")) {
                            // 支付失败
                            weakReference.get()!!.showErrorTips("支付失败")
                            Log.e(
                                "=====支付宝支付失败=====",
                                payResult.resultStatus + "=====" + payResult.memo
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Both wallet events end either in a status check or in hiding progress. An ICBC tranCode
     * other than "1" to "4" is ignored, so the progress stays visible.
     */
    override fun allThingsEvent(allThingsEvent: AllThingsEvent) {
        super.allThingsEvent(allThingsEvent)
        if (allThingsEvent.isWxPaySuccess) {
            // 微信支付返回
            if (1 == allThingsEvent.status) { //  支付成功
                checkPay()
            } else { // 支付失败或取消
                hideProgress()
            }
        } else if (allThingsEvent.isiCBCFinish()) {// 工银e支付结果
            when (allThingsEvent.tranCode) {
                "1"->
                checkPay()
                "2"-> {
                    hideProgress()
                    showErrorTips("交易失败")
                }
                "3"-> {
                    hideProgress()
                    showErrorTips("交易可疑")
                }
                "4"-> {
                    hideProgress()
                    showErrorTips("用户中止交易")
                }
            }
        }
    }

    private fun checkPay() {
    }

    /**
     * 微信支付
     * @param appPayRequest
     */
    private fun payWX(appPayRequest: String) {
        val request = UnifyPayRequest()
        request.payChannel = "01"
        request.payData = appPayRequest
        Log.d("ddebug", "msg.payChannel ===> " + request.payChannel + "...msg.payData ===> " + request.payData)
        //01-原生APP微信支付， 不是此值 不能调起微信支付
        UnifyPayPlugin.getInstance(this@PayPagerAty).sendPayRequest(request)

    }

    /**
     * 阿里支付
     * @param appPayRequest
     */
    private fun payAliPay(appPayRequest: String){
        val request = UnifyPayRequest()
        request.payChannel = "02"
        request.payData = appPayRequest
        Log.d("ddebug", "payAliPay ===> " + request.payData)
        //02-原生APP支付宝支付
        UnifyPayPlugin.getInstance(this@PayPagerAty).sendPayRequest(request)
    }

    /**
     * 阿里小程序支付
     * @param appPayRequest
     */
    private fun payAliPayMiniPro(appPayRequest: String){
        if (checkAliPayInstalled(this)){
            val request = UnifyPayRequest()
            request.payChannel = "04"
            request.payData = appPayRequest
            Log.d("lxm", "payAliPay ===> " + request.payData)
            //04-原生APP支付宝小程序支付
            UnifyPayPlugin.getInstance(this@PayPagerAty).sendPayRequest(request)
        }else{
            showTip(0, "请下载安装支付宝")
        }

    }

    /**
     * 云闪付支付
     * @param appPayRequest
     */
    private fun payCloudQuickPay(appPayRequest: String){
        // If the payload has no "tn" or is not valid JSON, the placeholder text is passed to
        // startPay in place of a transaction number.
        var tn = "空"
        try {
            tn = JSONObject(appPayRequest).getString("tn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.d("lxm","云闪付支付 tn = $tn")
        UPPayAssistEx.startPay(this, null, null, tn, "00")
    }

    /**
     * 判断支付宝是否安装
     * @param context
     * @return
     */
    fun checkAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    companion object {
        /**
         * The only message code PayHandler acts on; messages with other codes are ignored.
         */
        private const val SDK_PAY_FLAG = 1
    }
}
