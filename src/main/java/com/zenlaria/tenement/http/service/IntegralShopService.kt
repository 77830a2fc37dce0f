/*
 * Declares the Retrofit calls for the points shop, all under the Malls path. These cover
 * categories, paged goods, goods details and spec choice, a points check, order creation, paged
 * orders and order details, and per-order actions. Each call returns a cold RxJava Observable, so
 * no request goes out until something subscribes. Calls typed as Result wrapping
 * RetrofitResultBean hand back a parsed payload, and they report network failures as a Result
 * value rather than as an onError signal. Calls typed as ResponseBody give the caller the raw body
 * to read and parse. The interface holds no state, and the Retrofit instance that builds it
 * supplies the base URL and converters.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.newmodule.integral.HopPlaceOrderListBean
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopBean
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopClassifyBean
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopDetailsBean
import com.zenlaria.tenement.bean.newmodule.integral.IntegralShopSelectBean
import com.zenlaria.tenement.bean.newmodule.integral.MallsAddOrdeBean
import com.zenlaria.tenement.bean.newmodule.integral.MallsOrderDetailBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IntegralShopService {

    /**
     *分类 列表
     */
    @GET(value = "Malls/index")
    fun mallsIndex(): Observable<Result<RetrofitResultBean<List<IntegralShopClassifyBean>>>>

    /**
     *商品 列表
     */
    @GET(value = "Malls/shopList")
    fun mallsShoplist(
       @Query("page") page: Int
    ): Observable<Result<RetrofitResultBean<List<IntegralShopBean>>>>

    /**
     *商品详情
     */
    @GET(value = "Malls/shopDetails")
    fun mallsShopDetails(
        @Query("shop_id")shop_id: Int
    ): Observable<Result<RetrofitResultBean<IntegralShopDetailsBean>>>

    /**
     *选择规格
     */
    @GET(value = "Malls/selectGauge")
    fun mallsSelectGauge(
        @Query("shop_id")shop_id:Int
    ): Observable<Result<RetrofitResultBean<IntegralShopSelectBean>>>

    /**
     *判断积分 是否充足
     */
    @GET(value = "Malls/judgeIntegral")
    fun mallsJudgeIntegral(
        @Query("uid")uid: String,
        @Query("order_integral")order_integral: String
    ): Observable<ResponseBody>

    /**
     *添加订单
     */
    @FormUrlEncoded
    @POST(value = "Malls/addOrder")
    fun mallsAddOrde(
        @Field("shop_id")shop_id: Int,
        @Field("gauge_name")gauge_name: String,
        @Field("gauge_unit_price")gauge_unit_price: String,
        @Field("gauge_unit_integral")gauge_unit_integral: String,
        @Field("buyers_uid")buyers_uid: String,
        @Field("buy_count")buy_count: Int,
        @Field("amount")amount: String,
        @Field("order_integral")order_integral: String,
        @Field("consignee")consignee: String,
        @Field("consignee_phone")consignee_phone: String,
        @Field("shipping_address")shipping_address: String,
        @Field("note")note: String,
        @Field("address_id")address_id: String


    ): Observable<Result<RetrofitResultBean<MallsAddOrdeBean>>>

    /**
     *添加订单
     */
    @FormUrlEncoded
    @POST(value = "Malls/addOrder")
    fun mallsAddOrdeTwo(
        @Field("shop_id")shop_id: Int,
        @Field("gauge_name")gauge_name: String,
        @Field("gauge_unit_price")gauge_unit_price: String,
        @Field("gauge_unit_integral")gauge_unit_integral: String,
        @Field("buyers_uid")buyers_uid: String,
        @Field("buy_count")buy_count: Int,
        @Field("amount")amount: String,
        @Field("order_integral")order_integral: String,
        @Field("consignee")consignee: String,
        @Field("consignee_phone")consignee_phone: String,
        @Field("shipping_address")shipping_address: String,
        @Field("note")note: String,
        @Field("address_id")address_id: String


    ): Observable<ResponseBody>


    /**
     *订单 列表
     */
    @GET(value = "Malls/orderList")
    fun mallsOrderlies(
        @Query("uid")uid: String,
        @Query("status")status: String,
        @Query("page")page: Int,
        @Query("limit") limit: Int
    ): Observable<Result<RetrofitResultBean<List<HopPlaceOrderListBean>>>>
    /**
     *订单 详情
     */
    @GET(value = "Malls/orderDetail")
    fun mallsOrderDetail(
        @Query("order_id")order_id: Int
    ): Observable<Result<RetrofitResultBean<MallsOrderDetailBean>>>

    /**
     *模拟发货
     */
    @GET(value = "Malls/acceptance")
    fun mallsAccePtance(
        @Query("order_id")uid: Int
    ): Observable<ResponseBody>
    /**
     *取消订单
     */
    @GET(value = "Malls/cancel")
    fun mallsCancel(
        @Query("order_id")order_id: Int
    ): Observable<ResponseBody>
    /**
     *催促发货
     */
    @GET(value = "Malls/urged")
    fun mallsUrged(
        @Query("order_id")uid: Int
    ): Observable<ResponseBody>

}
