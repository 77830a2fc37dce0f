/*
 * Declares the Retrofit calls for parking: the car park list, binding and unbinding a car, looking
 * up a car, creating temporary and monthly parking orders, and paging through monthly and
 * temporary payment records with their details. Each call yields a cold RxJava Observable that
 * sends its request only on subscription. longVehicle, monthRecord, parkList and tempRecord parse
 * their replies into RetrofitResultBean payloads inside Result. The rest return the raw
 * ResponseBody for the caller to parse.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.homepager.payment.PaymentRecordsBean
import com.zenlaria.tenement.bean.homepager.payment.park.LongVehicleBean
import com.zenlaria.tenement.bean.homepager.payment.park.ParkListBean
import com.zenlaria.tenement.bean.request.DeletePlateBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface ParkService {

    /**
     * 绑定车辆
     */
    @FormUrlEncoded
    @POST(value = "parking/boundCar")
    fun boundCar(
        @Field("uid") uid: String,
        @Field("pid") pid: String,
        @Field("car_code") card_no: String
    ): Observable<ResponseBody>


    /**
     * 创建包月订单
     */
    @FormUrlEncoded
    @POST(value = "parking/createLongOrder")
    fun createLongOrder(
        @Field("uid") uid: String,
        @Field("id") id: Int,
        @Field("pid") pid: Int,
        @Field("month") month: Int
    ): Observable<ResponseBody>

    /**
     * 创建停车缴费订单 车闸对应详情
     */
    @FormUrlEncoded
    @POST(value = "parking/createTempOrder")
    fun createTempOrder(
        @Field("uid") uid: String,
        @Field("pid") pid: String,
        @Field("car_code") card_no: String
    ): Observable<ResponseBody>


    /**
     * 获取车辆信息
     */
    @GET(value = "parking/getCarInfo")
    fun getCarInfo(
        @Query("uid") uid: String,
        @Query("pid") pid: String,
        @Query("car_code") card_no: String
    ): Observable<ResponseBody>


    /**
     *解绑车辆
     */
    @HTTP(method = "DELETE", path = "parking/longDelete", hasBody = true)
    fun longDelete(
        @Body deletePlateBean: DeletePlateBean
    ): Observable<ResponseBody>


    /**
     * 获取绑定车辆列表
     */
    @GET(value = "parking/longVehicle")
    fun longVehicle(
        @Query("uid") uid: String
    ): Observable<Result<RetrofitResultBean<List<LongVehicleBean>>>>

    /**
     * 获取月缴记录
     */
    @GET(value = "parking/monthRecord")
    fun monthRecord(
        @Query("uid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Result<RetrofitResultBean<List<PaymentRecordsBean>>>>

    /**
     * 获取月缴记录详情
     */
    @GET(value = "parking/monthRecordDetail")
    fun monthRecordDetail(
        @Query("uid") uid: String,
        @Query("id") id: Int
    ): Observable<ResponseBody>

    /**
     * 获取车场列表
     */
    @GET(value = "parking/parkingList")
    fun parkList(): Observable<Result<RetrofitResultBean<List<ParkListBean>>>>

    /**
     * 获取临时车缴费记录
     */
    @GET(value = "parking/tempRecord")
    fun tempRecord(@Query("uid") uid: String,
                  @Query("page") page: Int,
                  @Query("limit") limit: Int): Observable<Result<RetrofitResultBean<List<PaymentRecordsBean>>>>

    /**
     * 获取临时车缴费记录详情
     */
    @GET(value = "parking/tempRecordDetail")
    fun tempRecordDetail(@Query("uid") uid: String,
                        @Query("id") id: Int): Observable<ResponseBody>

}
