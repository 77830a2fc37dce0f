/*
 * Declares the Retrofit endpoints for the neighbourhood circle, camera monitoring with face
 * records, and decoration applications. Neighbourhood posts and comments are sent as form fields,
 * and their lists and details arrive as typed beans inside Result. Monitoring goes from an
 * overview to area lists fetched with aid, page and limit, and then to details fetched by id and
 * tid. faceEdit uploads a photo as one multipart part alongside text parts. The decoration calls
 * cover the list, the apply, approach, review and completion requests, and a schedule of
 * ScheduleFlowBean steps for one id.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.newmodule.people.MyParticipationBean
import com.zenlaria.tenement.bean.newmodule.people.PeopleDetailsBean
import com.zenlaria.tenement.bean.newmodule.people.PeopleListBean
import com.zenlaria.tenement.bean.newmodule.safety.DescribeEditBean
import com.zenlaria.tenement.bean.newmodule.safety.EstatePlanBean
import com.zenlaria.tenement.bean.newmodule.safety.FitmentRecordBean
import com.zenlaria.tenement.bean.newmodule.safety.ResearchersTrackBean
import com.zenlaria.tenement.bean.newmodule.safety.ResearchersTrackListBean
import com.zenlaria.tenement.bean.newmodule.safety.ScheduleFlowBean
import com.zenlaria.tenement.bean.newmodule.safety.SetStewardProcessBean
import com.zenlaria.tenement.bean.newmodule.safety.StewardProcessBean
import com.zenlaria.tenement.bean.newmodule.safety.VideoAreaDetailsBean
import com.zenlaria.tenement.bean.newmodule.safety.VideoAreaListBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface SafetyService {
    /*邻里圈首页*/
    @GET("Adjacent/index")

    fun  adjacentIndex(@Query("uid") uid: String,
                       @Query("bid") bid: String,
                       @Query("period_id") period_id: String,
                       @Query("page") page: Int): Observable<Result<RetrofitResultBean<List<PeopleListBean>>>>

    /*点赞type  0帖子点赞 1评论点赞*/
    @GET("Adjacent/praise")
    fun  adjacentPraise(@Query("pid") pid: String,
                        @Query("uid") uid: String,
                        @Query("type") type: String):Observable<ResponseBody>


    /*获取邻里圈顶部标签*/
    @GET("Adjacent/postLabel")
    fun  adjacentPostdated():Observable<ResponseBody>

    /*我的参与*/
    @GET("Adjacent/participate")
    fun  adjacentParticipate(@Query("uid") uid: String):Observable<Result<RetrofitResultBean<List<MyParticipationBean>>>>

    /*发布邻里圈*/
    @FormUrlEncoded
    @POST("Adjacent/addAdjacent")
    fun adjacentAddadjacent(@Field("uid") uid: String,
                            @Field("period_id") period_id: String,
                            @Field("bid") bid: String,
                            @Field("content") content: String,
                            @Field("imgs") imgs: String): Observable<ResponseBody>
    /*话题详情*/
    @GET("Adjacent/discuss")
    fun  adjacentDiscuss(@Query("uid") uid: String,
                       @Query("pid") pid: String):Observable<Result<RetrofitResultBean<PeopleDetailsBean.DiscussBean>>>


    /*报名详情*/
    @GET("Adjacent/details")
    fun  adjacentDetails(@Query("uid") uid: String,
                        @Query("tid") tid: String):Observable<Result<RetrofitResultBean<PeopleDetailsBean>>>

    /*评论1回复*/
    @FormUrlEncoded
    @POST("Adjacent/commentBack")
    fun adjacentCommentback(@Field("tid") tid: String,
                            @Field("uid") uid: String,
                            @Field("content") content: String,
                            @Field("type") type: String):Observable<ResponseBody>

    /*监控概览*/
    @GET("monitor/index")
    fun  monitorIndex(@Query("uid") uid: String,
                     @Query("period_id") period_id: String,
                     @Query("room_id") room_id: String):Observable<Result<RetrofitResultBean<EstatePlanBean>>>
    /*監控類型列表*/
    @GET("monitor/lists")
    fun  monitorLists(@Query("uid") uid: String,
                      @Query("aid") aid: Int,
                      @Query("page") page: Int,
                      @Query("limit") limit: Int):Observable<Result<RetrofitResultBean<List<VideoAreaListBean>>>>
    /*监控详情*/
    @GET("monitor/detail")
    fun  monitorDetail(@Query("uid") uid: String,
                       @Query("id") id: Int,
                       @Query("tid") tid: String):Observable<Result<RetrofitResultBean<VideoAreaDetailsBean>>>
    /*视频组*/
    @GET("monitor/detail2")
    fun  monitorDetail2(@Query("uid") uid: String,
                       @Query("id") id: Int,
                       @Query("tid") tid: String):Observable<Result<RetrofitResultBean<VideoAreaDetailsBean>>>
    /*视频添加人员*/
    @Multipart
    @POST("monitor/faceEdit")
    fun monitorFaceedit
        (@Part("uid") uid: RequestBody,
         @Part("period_id") period_id: RequestBody,
         @Part file: MultipartBody.Part,
         @Part("mobile") mobile: RequestBody, @Part("username") username: RequestBody):Observable<ResponseBody>

    /*视频人员列表*/
    @GET("monitor/personnel")
    fun monitorPersonnel(@Query("uid") uid: String,
                         @Query("page") page: Int
                         ):Observable<Result<RetrofitResultBean<List<ResearchersTrackBean>>>>
    /*人脸识别轨迹*/
    @GET("monitor/trajectory")
    fun monitorTrajectory(@Query("uid") uid: String,
                          @Query("id") id: Int,
                          @Query("page") page: Int
    ):Observable<Result<RetrofitResultBean<List<ResearchersTrackListBean>>>>


    /*视频人员删除*/
    @FormUrlEncoded
    @POST("monitor/faceDel")
    fun  monitorFacedel(@Field("uid") uid: String,
                        @Field("id") id: Int):Observable<ResponseBody>
    
    
    
    /**装修首页*/
    @GET("decoration/lists")
    fun decorationLists(@Query("uid") uid: String,
                        @Query("page") page: Int,
                        @Query("limit") limit: Int):Observable<Result<RetrofitResultBean<List<StewardProcessBean>>>>

    /*装修描述参数*/
    @GET("decoration/description")
    fun  decorationDescription():Observable<Result<RetrofitResultBean<List<DescribeEditBean>>>>

    /*装修流程*/
    @GET("decoration/process")
    fun decorationProcess():Observable<Result<RetrofitResultBean<String>>>

    /*提交装修申请*/
    @FormUrlEncoded
    @POST("decoration/apply")
    fun decorationApply(@Field("uid")uid:String,
                        @Field("room_id")room_id:String,
                        @Field("description")description:String,
                        @Field("drawing")drawing:String,
                        @Field("business_license")business_license:String,
                        @Field("certifications")certifications:String,
                        @Field("manager")manager:String,
                        @Field("id")id:String,
                        @Field("type")type:String):Observable<ResponseBody>

    /*装修申请书编辑接口*/
    @PUT("decoration/approach")
    fun decorationApproach(@Body body: SetStewardProcessBean):Observable<ResponseBody>
    /**
     * This overloads the PUT decorationApproach above. Kotlin picks this version when it is called
     * with a uid and an Int id, and it sends a form-encoded POST to the same path. Passing a
     * SetStewardProcessBean instead selects the PUT, whose body is serialized by the Retrofit
     * converter. Swapping the argument types therefore changes both the HTTP method and the body
     * encoding.
     */
    @FormUrlEncoded
    @POST("decoration/approach")
    fun decorationApproach(@Field("uid")uid: String,
                           @Field("id")id:Int):Observable<ResponseBody>

    @GET("decoration/schedule")
    fun decorationSchedule(@Query("uid")uid:String,
                           @Query("id")id:Int):Observable<Result<RetrofitResultBean<MutableList<ScheduleFlowBean>>>>
    /*装修详情*/
    @GET("decoration/detail")
    fun decorationDetail(@Query("uid") uid: String,
                        @Query("id") id: Int
    ):Observable<Result<RetrofitResultBean<FitmentRecordBean>>>

    /*装修施工人员申请接口*/
    @FormUrlEncoded
    @POST("decoration/review")
    fun decorationReview(@Field("uid")uid:String,
                         @Field("id")id:String,
                         @Field("yanzhuang_time")yanzhuang_time:String):Observable<ResponseBody>

    /*完工申请*/
    @FormUrlEncoded
    @POST("decoration/completed")
    fun decoratiConompleted(@Field("uid") uid: String,
                        @Field("id") id: Int,
                        @Field("completed_time") completed_time: String,
                        @Field("description") description: String):Observable<ResponseBody>

    /**
     * Pairs with the form POST just above on the same path. A SetStewardProcessBean argument
     * selects this PUT with a converter-serialized body, while uid, id, completed_time and
     * description select the POST.
     */
    @PUT("decoration/completed")
    fun decoratiConompleted(@Body body: SetStewardProcessBean):Observable<ResponseBody>

    /*第二次完工申请*/
    @FormUrlEncoded
    @POST("decoration/twoCompleted")
    fun decorationTwoCompleted(@Field("uid") uid: String,
                            @Field("id") id: Int,
                            @Field("completed_time") completed_time: String,
                            @Field("description") description: String):Observable<ResponseBody>

    /**
     * The twoCompleted path uses the same pairing. The SetStewardProcessBean overload sends a PUT
     * with a converter-serialized body, and the four-value overload above sends a form POST. Both
     * return the raw ResponseBody, so the caller reads any result itself.
     */
    @PUT("decoration/twoCompleted")
    fun decorationTwoCompleted(@Body body: SetStewardProcessBean):Observable<ResponseBody>
}
