/*
 * Declares the Retrofit endpoints for repair requests and for complaints and suggestions. The list
 * calls send the user id, the project id and a status number in the query string, and return typed
 * items inside Result. New repairs and suggestions go as a RepairPostBean body, while the comment
 * call sends its star and three rating values as form fields. The detail and comment calls return
 * the raw ResponseBody for the caller to parse.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.homepager.feedback.FeedbackItemBean
import com.zenlaria.tenement.bean.homepager.feedback.FeedbackTypeBean
import com.zenlaria.tenement.bean.homepager.repairs.RepairsItemBean
import com.zenlaria.tenement.bean.request.RepairPostBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * add and addSuggestions post the same RepairPostBean type to different paths. suggestionType
 * takes a room id, where the two list calls take a project id.
 */
interface RepairService {
    /*我的报修信息*/
    @GET("repair/index")
    fun index(@Query("uid")uid: String,
              @Query("project_id")project_id:String,
              @Query("status")status:Int):Observable<Result<RetrofitResultBean<MutableList<RepairsItemBean>>>>

    /*报修详情*/
    @GET("repair/detail")
    fun detail(@Query("uid")uid:String,
               @Query("id")id:String):Observable<ResponseBody>

    /*添加报修*/
    @POST("repair/addRepair")
    fun add(@Body body: RepairPostBean):Observable<ResponseBody>
    /*评论*/
    @FormUrlEncoded
    @POST("repair/comment")
    fun comment(@Field("uid")uid:String,
                @Field("id")id:String,
                @Field("star")star:Int,
                @Field("content")content:String,
                @Field("response_speed")response_speed:Int,
                @Field("service_attitude")service_attitude:Int,
                @Field("effect_service")effect_service:Int):Observable<ResponseBody>

    /*投诉建议*/
    @POST("repair/addSuggestions")
    fun addSuggestions(@Body body: RepairPostBean):Observable<ResponseBody>

    /*投诉详情*/
    @GET("repair/suggestions")
    fun suggestions(@Query("uid")uid: String,
                    @Query("project_id")project_id:String,
                    @Query("status")status:Int):Observable<Result<RetrofitResultBean<MutableList<FeedbackItemBean>>>>


    /*投诉分类类型*/
    @GET("repair/suggestionsType")
    fun suggestionType(@Query("uid")uid:String,
                       @Query("room_id")room_id:String):Observable<Result<RetrofitResultBean<MutableList<FeedbackTypeBean>>>>
}
