/*
 * Declares the Retrofit endpoints for choosing and binding a residence, and for property fees,
 * prepayment and payment records. The location lookups form a chain in which each call takes the
 * id of an item returned by the step before: region, then project, period, floor, unit, layer and
 * room. After that chain, bound sends the chosen ids together with the user's identity fields. Fee
 * calls take the user id and a room id, and the record listings page with page and limit. Typed
 * list calls wrap the envelope in Result, and the rest return the raw ResponseBody for the caller
 * to parse.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.entrance.ApplicableBean
import com.zenlaria.tenement.bean.homepager.payment.PaymentRecordsBean
import com.zenlaria.tenement.bean.prepay.PrePayParkBean
import com.zenlaria.tenement.bean.prepay.RechargeListBean
import com.zenlaria.tenement.bean.project.FloorBean
import com.zenlaria.tenement.bean.project.LayerBean
import com.zenlaria.tenement.bean.project.PeriodBean
import com.zenlaria.tenement.bean.project.ProjectBean
import com.zenlaria.tenement.bean.project.RoomBean
import com.zenlaria.tenement.bean.project.UnitBean
import com.zenlaria.tenement.bean.project.city.RegionBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Relative paths here resolve against the base URL of the Retrofit instance that creates this
 * service. The Observables are cold, so nothing is sent until a subscriber attaches, and each new
 * subscription sends the request again.
 */
interface ProjectService {


    /**
     * This is a form-encoded POST, so name travels in the request body rather than the URL. Result
     * turns network and HTTP failures into emitted items instead of errors, so subscribers check
     * Result.isError before reading the response.
     */
    @FormUrlEncoded
    @POST("project/region")
    fun region(@Field("name") name: String): Observable<Result<RetrofitResultBean<MutableList<RegionBean>>>>

    /**
     * Takes the region id of a RegionBean chosen from region(), and sends both values in the query
     * string.
     */
    @GET("project/project")
    fun project(@Query("region_id")region_id: String,@Query("name")name: String): Observable<Result<RetrofitResultBean<MutableList<ProjectBean>>>>

    /**
     * Whatever id is passed here goes out as form field layer_id, so callers supply an id from
     * layer(), the step just before rooms.
     */
    @FormUrlEncoded
    @POST("project/room")
    fun room(@Field("layer_id") unit_id: String): Observable<Result<RetrofitResultBean<MutableList<RoomBean>>>>


    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL, unlike the relative paths around it. project_id is an Int here but
     * a String in period().
     */
    @GET("/api/project/period")
    fun apiperiod(@Query("project_id")project_id: Int):Observable<Result<RetrofitResultBean<MutableList<ApplicableBean>>>>

    /**
     * This is the step after project(): it takes a project id and lists that project's periods,
     * whose ids feed floor().
     */
    @FormUrlEncoded
    @POST("project/period")
    fun period(@Field("project_id") project_id: String): Observable<Result<RetrofitResultBean<MutableList<PeriodBean>>>>

    /**
     * A period id from period() selects the floors, and each floor id then feeds unit().
     */
    @FormUrlEncoded
    @POST("project/floor")
    fun floor(@Field("period_id") period_id: String): Observable<Result<RetrofitResultBean<MutableList<FloorBean>>>>

    /**
     * A floor id from floor() selects the units that are listed next.
     */
    @FormUrlEncoded
    @POST("project/unit")
    fun unit(@Field("floor_id") floor_id: String): Observable<Result<RetrofitResultBean<MutableList<UnitBean>>>>

    /**
     * A unit id from unit() selects the layers, and a layer id is what room() sends.
     */
    @FormUrlEncoded
    @POST("project/layer")
    fun layer(@Field("unit_id") unit_id: String): Observable<Result<RetrofitResultBean<MutableList<LayerBean>>>>

    /**绑定*/
    @FormUrlEncoded
    @POST("project/bound")
    fun bound(@Field("uid") uid: String,
              @Field("username") username: String,
              @Field("id_card") id_card: String,
              @Field("mobile") mobile: String,
              @Field("region_id") region_id: String,
              @Field("project_id") project_id: String,
              @Field("period_id") period_id: String,
              @Field("floor_id") floor_id: String,
              @Field("unit_id") unit_id: String, @Field("layer_id") layer_id: String,
              @Field("room_id") room_id: String,
              @Field("room_info") room_info: String,
              @Field("type") type: Int) : Observable<ResponseBody>

    /**
     * This returns the raw ResponseBody, so the caller parses the JSON itself. Without the Result
     * wrapper, a non-2xx status arrives through onError rather than as a body.
     */
    @GET("property/costManagement")
    fun propertyCostmanagement(@Query("uid") uid: String,
                               @Query("room_id") room_id: Int): Observable<ResponseBody>

    /**
     * room_id is a String here and an Int in propertyCostmanagement(); both end up as plain text
     * in the query string.
     */
    @GET("property/arrears")
    fun arrears(@Query("uid") uid: String,
                @Query("room_id") room_id: String):Observable<ResponseBody>

    @FormUrlEncoded
    @POST("property/createOrder")
    fun createOrder(@Field("uid") uid: String,
                    @Field("room_id") room_id: String,
                    @Field("late_month") late_month: String):Observable<ResponseBody>
    /**
     * Same endpoint as createOrder() with an extra bill_ids form field. The caller builds that
     * value as a single string before the call.
     */
    @FormUrlEncoded
    @POST("property/createOrder")
    fun createOrderTwo(@Field("uid") uid: String,
                       @Field("room_id") room_id: String,
                       @Field("late_month") late_month: String,
                       @Field("bill_ids") bill_ids: String):Observable<ResponseBody>


    /**
     * Paged listing: page and limit go into the query string, and the typed list arrives inside
     * the Result wrapper.
     */
    @GET("property/record")
    fun record(@Query("uid") uid: String,
               @Query("page") page: Int,
               @Query("limit") limit: Int):Observable<Result<RetrofitResultBean<MutableList<PaymentRecordsBean>>>>

    @GET("property/recordDetail")
    fun recordDetail(@Query("uid") uid: String,
                     @Query("id") id: Int):Observable<ResponseBody>

    @GET("property/withholdDel")
    fun propertyWithholddel(@Query("uid") uid: String,
                            @Query("room_id") room_id: Int,
                            @Query("id") id: String): Observable<ResponseBody>

    /**
     * Lists RechargeListBean items for one room, with the user id and the room id sent as query
     * parameters.
     */
    @GET("property/rechargeList")
    fun rechargeList(@Query("uid") uid: String,
                            @Query("room_id") room_id: Int):Observable<Result<RetrofitResultBean<MutableList<RechargeListBean>>>>
    
    
    
    /**
     * amount is sent as a string form field, so any number formatting happens before this call.
     */
    @FormUrlEncoded
    @POST("property/recharge")
    fun recharge(@Field("uid") uid: String,
                 @Field("room_id") room_id: Int,
                 @Field("cost_id") cost_id: String,
                 @Field("amount") amount: String,
                 @Field("park_id") park_id: String):Observable<ResponseBody>

    @GET("property/getPark")
    fun getPark(@Query("uid") uid: String,
                @Query("room_id") room_id: Int):Observable<Result<RetrofitResultBean<MutableList<PrePayParkBean>>>>
    

    @GET("property/advance")
    fun advance(@Query("uid") uid: String,
                @Query("room_id") room_id: Int):Observable<ResponseBody>
    
    /**
     * Uses the same paging scheme and item type as record(), on the advanceRecord path.
     */
    @GET("property/advanceRecord")
    fun advanceRecord(@Query("uid") uid: String,
               @Query("page") page: Int,
               @Query("limit") limit: Int):Observable<Result<RetrofitResultBean<MutableList<PaymentRecordsBean>>>>

    /**
     * Looks up a single entry by id, as recordDetail() does, and returns it as a raw body.
     */
    @GET("property/advanceDetail")
    fun advanceDetail(@Query("uid") uid: String,
                @Query("id") id: Int):Observable<ResponseBody>


    /**
     * project_id is a String here, as it is in period().
     */
    @GET("project/safety")
    fun safety(@Query("project_id") project_id: String):Observable<ResponseBody>
    

}
