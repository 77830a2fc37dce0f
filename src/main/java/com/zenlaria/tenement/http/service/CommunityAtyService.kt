package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.homepager.community.ActivityItemsListBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 会所活动
 */
interface CommunityAtyService {
    /**
     * 活动列表
     */
    @GET("activity/lists")
    fun atyLists(@Query("project_id") project_id: String, @Query("page") page: Int, @Query("limit") limit: Int): Observable<Result<RetrofitResultBean<List<ActivityItemsListBean>>>>

    /**
     * 活动详情
     */
    @GET("activity/detail")
    fun atyDetails(@Query("project_id") project_id: String, @Query("uid") uid: String, @Query("aid") aid: Int): Observable<ResponseBody>

    /**
     * 评论活动
     */
    @FormUrlEncoded
    @POST("activity/comment")
    fun comment(@Field("score") score: Int, @Field("uid") uid: String, @Field("aid") aid: Int, @Field("content") content: String): Observable<ResponseBody>

    /**
     * 报名活动
     */
    @FormUrlEncoded
    @POST("activity/apply")
    fun apply(@Field("project_id") project_id: String, @Field("uid") uid: String, @Field("aid") aid: Int, @Field("name") name: String, @Field("mobile") mobile: String, @Field("num") num: String): Observable<ResponseBody>

    /**
     * 可报名的活动列表
     */
    @GET("activity/apply_lists")
    fun applyLists(@Query("project_id") project_id: String, @Query("uid") uid: String, @Query("page") page: Int, @Query("limit") limit: Int): Observable<Result<RetrofitResultBean<List<ActivityItemsListBean>>>>

    /**
     * 切换活动收藏
     */
    @FormUrlEncoded
    @POST("activity/toggle_collect")
    fun toggleCollect(@Field("project_id") project_id: String, @Field("uid") uid: String, @Field("aid") aid: Int): Observable<ResponseBody>


    /**
     * 我的收藏活动列表
     */
    @GET("activity/collect_lists")
    fun collectLists(@Query("project_id") project_id: String, @Query("uid") uid: String, @Query("page") page: Int, @Query("limit") limit: Int): Observable<Result<RetrofitResultBean<List<ActivityItemsListBean>>>>

}
