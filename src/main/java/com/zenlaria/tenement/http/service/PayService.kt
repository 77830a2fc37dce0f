/*
 * Declares the Retrofit calls that pay an order by its order number through several payment
 * endpoints, check an order's payment, and fetch its pay types. It also holds the property calls
 * for agreements, certificate types, adding a bank card for withholding, and an SMS code step.
 * Each call yields a cold RxJava Observable that sends its request only on subscription. Every
 * call returns the raw ResponseBody, so parsing the reply and judging success are left to the
 * caller.
 */
package com.zenlaria.tenement.http.service

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Since no method declares a parsed reply type, no response converter is involved for this
 * interface. The paths Property/GetPayTransUnion, Property/getWithholdSms and Property/writeSms
 * keep their capitalised prefix in the request URL, while the other property calls use a lowercase
 * property prefix. All three of those calls carry CustID. writeSms adds SmsCode plus the same
 * mobile, room_id and withhold_id fields that GetPayTransUnion takes.
 */
interface PayService {
    /**
     * 阿里支付
     */
    @GET(value = "pay/alipay")
    fun aliPay(
        @Query("order_num") order_num: String
    ): Observable<ResponseBody>

    /**
     * 建行支付
     */
    @FormUrlEncoded
    @POST(value = "pay/ccbPay")
    fun ccbPay(
        @Field("order_num") order_num: String,
        @Field("type") type: String
    ): Observable<ResponseBody>

    /**
     * 检测支付
     */
    @GET(value = "pay/checkPay")
    fun checkPay(
        @Query("order_num") order_num: String
    ): Observable<ResponseBody>


    /**
     * 工商 支付
     */
    @FormUrlEncoded
    @POST(value = "pay/icbcPay")
    fun icbcPay(
        @Field("order_num") order_num: String,
        @Field("client_type") client_type: String
    ): Observable<ResponseBody>

    /**
     * This overload of icbcPay posts to the same pay/icbcPay path with an extra type form field
     * after order_num and client_type. Kotlin picks it when three arguments are passed and the
     * two-argument form otherwise, so the server receives type only through this overload.
     */
    @FormUrlEncoded
    @POST(value = "pay/icbcPay")
    fun icbcPay(
        @Field("order_num") order_num: String,
        @Field("client_type") client_type: String,
        @Field("type") type: String

    ): Observable<ResponseBody>


    /**
     * 支付 方式
     */
    @FormUrlEncoded
    @POST(value = "pay/payType")
    fun payPayType(
        @Field("order_num") order_num: String
    ): Observable<ResponseBody>

    /**
     * 获取协议
     */
    @GET(value = "property/agreement")
    fun propertyAgreement(): Observable<ResponseBody>

    /**
     * 证件类型列表
     */
    @GET(value = "property/certificateList")
    fun propertyCertificatelist(): Observable<ResponseBody>

    /**
     * 获取自动代扣协议API
     */
    @GET(value = "property/playAgreement")
    fun propertyPlayagreement(): Observable<ResponseBody>

    /**
     * 添加绑定银行卡
     */
    @FormUrlEncoded
    @POST(value = "property/withholdAdd")
    fun propertyWithholdadd(
        @Field("uid") uid: String,
        @Field("room_id") room_id: String,
        @Field("bank_name") bank_name: String,
        @Field("bank_account") bank_account: String,
        @Field("bank_agreement") bank_agreement: String,
        @Field("paper_name") paper_name: String,
        @Field("paper_code") paper_code: String,
        @Field("paper_phone") paper_phone: String
    ): Observable<ResponseBody>

    /**
     * 银联支付
     */
    @FormUrlEncoded
    @POST(value = "pay/unionPay")
    fun unionPay(
        @Field("order_num") order_num: String,
        @Field("type") type: String
    ): Observable<ResponseBody>

    /**
     * 代扣支付
     */
    @FormUrlEncoded
    @POST(value = "Property/GetPayTransUnion")
    fun GetPayTransUnion(
        @Field("CustID") CustID: String,
        @Field("mobile") mobile: String,
        @Field("room_id") room_id: String,
        @Field("withhold_id") withhold_id: String
    ): Observable<ResponseBody>


    /**
     * 微信支付
     */
    @GET(value = "pay/wxpay")
    fun wxPay(
        @Query("order_num") order_num: String
    ): Observable<ResponseBody>

    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST(value = "Property/getWithholdSms")
    fun getWithholdSms(
        @Field("CustID") CustID: String
    ): Observable<ResponseBody>

    /**
     * 提交短信验证码
     */
    @FormUrlEncoded
    @POST(value = "Property/writeSms")
    fun writeSms(
        @Field("CustID") CustID: String,
        @Field("SmsCode") SmsCode: String,
        @Field("mobile") mobile: String,
        @Field("room_id") room_id: String,
        @Field("withhold_id") withhold_id: String
    ): Observable<ResponseBody>

}
