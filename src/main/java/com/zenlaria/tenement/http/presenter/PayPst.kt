/*
 * Starts payments and payment-related requests through one PayService. These cover paying an order
 * through several channels, checking an order's status, closing an order, fetching agreement
 * texts, and registering withholding with an SMS code step. Every method applies compose() and
 * subscribes an AllCallback bound to resultView, so results reach the view asynchronously and
 * nothing is returned. None of these calls adds a token from Config; any identity the server needs
 * travels in the arguments, such as order_num, uid or CustID.
 */
package com.zenlaria.tenement.http.presenter

import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.PayService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

class PayPst(resultView: ResultView) : ResultPresenter(resultView) {
    private val payService = getService(PayService::class.java)

    fun costPay(order_num: String ,payType :Int){
        resultView.showProgress()
        // Only payType 2 maps to the code "24"; every other value, including 0 and 1, sends "1" to
        // the same icbcPay endpoint. The if/else is a single statement, so exactly one request is
        // made either way.
        if (payType !=2)
        payService.icbcPay(order_num,"1")
            .compose(compose())
            .subscribe(AllCallback(resultView))
        else
            payService.icbcPay(order_num,"24")
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    //缴费 承运寸金通
    fun icbcPay(order_num: String ,payType :String){
        // Unlike costPay, the second argument here is fixed at "2", and the caller's payType
        // string is passed on as a third argument.
        payService.icbcPay(order_num,"2",payType)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }
    //缴费 中国建设银行（建行）
    fun ccbPay(order_num: String ,payType :String){
        payService.ccbPay(order_num,payType)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    //缴费 銀聯
    fun unionPay(order_num: String ,payType :String){
        payService.unionPay(order_num,payType)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }


    //监测订单状态
    fun checkPay(order_num: String ){
        // Queries the status of order_num once; nothing here repeats the call, so a caller waiting
        // for a payment must call it again itself.
        payService.checkPay(order_num)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    //物业协议进证件 说明
    fun propertyCertificatelist(){
        payService.propertyCertificatelist()
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }
    //代缴扣款协议
    fun propertyPlayagreement(){
        payService.propertyPlayagreement()
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    //代缴扣款协议
    fun propertyAgreement(){
        payService.propertyAgreement()
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }
    //添加代缴扣款
    fun propertyWithholdadd(uid :String,room_id:String,bank_name :String,bank_account:String,bank_agreement:String,paper_name:String,paper_code:String,paper_phone:String){
        // All eight values are forwarded unchanged and in this order, with room_id as a string
        // here, while the calls in ProjectPst take it as an Int.
        payService.propertyWithholdadd(uid,room_id,bank_name,bank_account,bank_agreement,paper_name,paper_code,paper_phone)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    //代缴扣款验证码
    fun getWithholdSms(CustID:String){
        payService.getWithholdSms(CustID)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    /**
     * Sends SmsCode together with the CustID, mobile, room_id and withhold_id it applies to, all
     * in one request.
     */
    fun writeSms(CustID:String,SmsCode:String,mobile:String,room_id:String,withhold_id:String){
        payService.writeSms(CustID,SmsCode,mobile,room_id,withhold_id)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }
    //银联代扣
    fun GetPayTransUnion(CustID:String,mobile :String,room_id:String,withhold_id:String){
        payService.GetPayTransUnion(CustID,mobile,room_id,withhold_id)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    //关闭缴费 订单
    fun payPayType(order_num: String ){
        // Takes only the order number, the same key used by costPay and checkPay.
        payService.payPayType(order_num)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }
}
