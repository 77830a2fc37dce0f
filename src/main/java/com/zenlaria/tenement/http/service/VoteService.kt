package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.homepager.vote.list.VoteListBean
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * 投票，返回类型
 */

interface VoteService {


    //添加投票或编辑投票
    @Multipart
    @POST("vote/save")
    fun save(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody>) : Observable<ResponseBody>

    //投票

    @POST("vote/vote")
    @FormUrlEncoded
    fun vote(@Field("uid") uid: String, @Field("vote_id") vote_id: Int, @Field("items") items: String): Observable<ResponseBody>


    //投票详情

    @GET("vote/detail")
    fun details(@Query("vote_id") vote_id: Int, @Query("uid") uid: String): Observable<ResponseBody>


    //删除投票

    @GET("vote/delete")
    fun delete(@Query("vote_id") vote_id: Int, @Query("uid") uid: String): Observable<ResponseBody>


    //投票列表

    @FormUrlEncoded
    @POST("vote/lists")
    fun list(@Field("page") page: Int, @Field("limit") limit: Int, @Field("project_id") project_id: String): Observable<Result<RetrofitResultBean<List<VoteListBean>>>>


    //投票介绍
    @GET("vote/info")
    fun info(@Query("uid") uid: String, @Query("vote_id") vote_id: Int): Observable<ResponseBody>

    //根据用户用户id获取用户创建的投票列表  /vote/create_lists
    @GET("vote//create_lists")
    fun create_lists(@Query("page") page: Int, @Query("limit") limit: Int, @Query("uid") uid: String): Observable<Result<RetrofitResultBean<List<VoteListBean>>>>


    //根据用户用户id获取用户参与的投票列表  /vote/join_lists参与投票

    @GET("vote//join_lists")
    fun join_lists(@Query("page") page: Int, @Query("limit") limit: Int, @Query("uid") uid: String): Observable<Result<RetrofitResultBean<List<VoteListBean>>>>



}
