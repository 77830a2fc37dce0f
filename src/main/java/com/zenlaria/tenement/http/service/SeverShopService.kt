package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.newmodule.contributors.AddressIndexBean
import com.zenlaria.tenement.bean.newmodule.contributors.ClassifyBean
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverBean
import com.zenlaria.tenement.bean.newmodule.contributors.ContributorsSeverListBean
import com.zenlaria.tenement.bean.newmodule.contributors.ServeOrderDetailBean
import com.zenlaria.tenement.bean.newmodule.contributors.ServeicOrderListBean
import com.zenlaria.tenement.bean.newmodule.contributors.SeverDetailsBean
import com.zenlaria.tenement.bean.newmodule.contributors.SpecialServiceBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 特约服务，返回类型
 */

interface SeverShopService {

    //服务分类
    @GET("special_service/classify")
    fun specialServiceClassify(): Observable<Result<RetrofitResultBean<List<ClassifyBean>>>>

    //获取服务列表
    @GET("special_service/lists")
    fun specialServiceLists(@Query("period_id") period_id: String, @Query("cid") cid: Int, @Query("page") page: Int, @Query("limit") limit: Int): Observable<Result<RetrofitResultBean<List<ContributorsSeverListBean>>>>


    //获取服务详情  /special_service/detail
    @GET("special_service/detail")
    fun specialServiceDetail(@Query("id") id: Int): Observable<Result<RetrofitResultBean<SeverDetailsBean>>>


    //获取首页
    @GET("special_service/index")
    fun specialServiceIndex(@Query("period_id") period_id: String): Observable<Result<RetrofitResultBean<ContributorsSeverBean>>>


    //立即预约  /special_service/reserve
    @FormUrlEncoded
    @POST("special_service/reserve")
    fun specialServiceReserve(@Field("uid") uid: String, @Field("id") id: Int, @Field("aid") aid: String, @Field("specification") specification: String,
                              @Field("num") num: String, @Field("price") price: String, @Field("remark") remark: String, @Field("reserve_date") reserve_date: String
                              , @Field("reserve_time") reserve_time: String): Observable<Result<RetrofitResultBean<SpecialServiceBean>>>


    //立即预约  /special_service/reserve
    @FormUrlEncoded
    @POST("special_service/reserve")
    fun specialServiceReserveTwo(@Field("uid") uid: String, @Field("id") id: Int, @Field("aid") aid: String, @Field("specification") specification: String,
                                 @Field("num") num: String, @Field("price") price: String, @Field("remark") remark: String, @Field("reserve_date") reserve_date: String
                                 , @Field("reserve_time") reserve_time: String): Observable<ResponseBody>

    //预约订单&/special_service/order
    @FormUrlEncoded
    @POST("special_service/order")
    fun specialServiceOrder(@Field("status") status: String, @Field("uid") uid: String, @Field("page") page: Int, @Field("limit") limit: Int): Observable<Result<RetrofitResultBean<List<ServeicOrderListBean>>>>


    //预约订单详情&
    @GET("special_service/orderdetail")
    fun specialServiceOrdeal(@Query("uid") uid: String, @Query("id") id: Int): Observable<Result<RetrofitResultBean<ServeOrderDetailBean>>>

    /**
     * Cancelling an order posts only uid and the order id as form fields. The reply comes back as
     * a raw ResponseBody with no Result wrapper, so the caller must parse it. With the RxJava2
     * adapter, an HTTP error status or a network failure is delivered through onError instead of
     * as a value.
     */
    @FormUrlEncoded
    @POST("special_service/cancel")
    fun specialServiceCancel(@Field("uid") uid: String, @Field("id") id: Int): Observable<ResponseBody>


    //收货地址列表info
    @GET("address/index")
    fun addressIndex(@Query("uid") id: String): Observable<Result<RetrofitResultBean<List<AddressIndexBean>>> >


    //修改或添加地址接口
    @FormUrlEncoded
    @POST("address/save")
    fun addressSave(@Field("uid") uid: String, @Field("id") id: String, @Field("username") username: String, @Field("mobile") mobile: String, @Field("province") province: String,
                    @Field("city") city: String, @Field("district") district: String, @Field("address") address: String, @Field("is_default") is_default: String): Observable<ResponseBody>


    //删除地址
    @FormUrlEncoded
    @POST("address/delete")
    fun addressDelete(@Field("uid") uid: String, @Field("id") id: Int): Observable<ResponseBody>


}
