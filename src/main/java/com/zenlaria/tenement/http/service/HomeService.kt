package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.homepager.index.notice.NoticeNewListBean
import com.zenlaria.tenement.bean.homepager.tools.ToolsOriginalBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 首页接口
 */
interface HomeService {

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST("home/index")
    fun index(@Field("uid") uid: String, @Field("project_id") project_id: String): Observable<ResponseBody>


    /**
     * 通知列表
     */
    @FormUrlEncoded
    @POST("notice/index")
    fun noticeList(@Field("project_id") project_id: String, @Field("type") type: Int): Observable<Result<RetrofitResultBean<List<NoticeNewListBean>>>>

    /**
     * 通告详情
     */
    @FormUrlEncoded
    @POST("notice/detail")
    fun noticeDetail(@Field("id") id: Int): Observable<ResponseBody>

    /**
     * 首页工具菜单
     */
    @FormUrlEncoded
    @POST("home/tools")
    fun homeTools(@Field("project_id") project_id: String, @Field("uid") uid: String): Observable<Result<RetrofitResultBean<ToolsOriginalBean>>>

    /**
     * 我的工具菜单
     */
    @FormUrlEncoded
    @POST("home/myTools")
    fun myTools(@Field("uid") uid: String, @Field("project_id") project_id: String, @Field("tools") tools: String): Observable<ResponseBody>

    /**
     * 管家首页
     */
    @FormUrlEncoded
    @POST("housekeeper/index")
    fun housekeeper(@Field("uid") uid: String, @Field("project_id") project_id: String, @Field("room_id") room_id: Int): Observable<ResponseBody>

    /**
     * 版本更新
     */
    @GET("home/version")
    fun appUpload(@Query("type") type: Int, @Query("version") version: String): Observable<ResponseBody>

    /**
     * 办公首页
     */
    @FormUrlEncoded
    @POST("office_home/index")
    fun officeHomeIndex(@Field("uid") uid: String, @Field("project_id") project_id: String): Observable<ResponseBody>
}
