/*
 * Declares the Retrofit calls for the user account and the user's rooms: login and registration,
 * profile edits, feedback, points, agreements, and room and room-member management. Each call
 * yields a cold RxJava Observable that sends its request only on subscription. Most calls return
 * the raw ResponseBody, so the caller must read and parse the reply itself. me, ownerRoom and
 * roomIndex parse into RetrofitResultBean payloads inside Result. agreement and userPrivacy parse
 * straight into UserRuleBean inside Result, without the RetrofitResultBean layer. Result reports
 * network failures as a value rather than as an onError signal.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.homepager.house.MyHouseBean
import com.zenlaria.tenement.bean.login.UserBean
import com.zenlaria.tenement.bean.login.UserRuleBean
import com.zenlaria.tenement.bean.request.AddMemberBean
import com.zenlaria.tenement.bean.request.SetDefaultRoomBean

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

interface MemberService {

    /**
     * 获取用户协议
     */
    @GET("user/agreement")
    fun agreement(): Observable<Result<UserRuleBean>>

    /**
     * 网页授权登录
     */
    @FormUrlEncoded
    @POST(value = "user/authlogin")
    fun authlogin(
        @Field("openid") openid: String
    ): Observable<ResponseBody>

    /**
     * 成员管理
     */
    @FormUrlEncoded
    @POST(value = "room/checkMember")
    fun checkMember(
        @Field("uid") uid: String,
        @Field("room_id") room_id: Int,
        @Field("status") status: Int,
        @Field("type") type: Int,
        @Field("expire_time") expire_time: String
    ): Observable<ResponseBody>

    /**
     * 成员管理 删除
     */
    @FormUrlEncoded
    @POST(value = "room/delMember")
    fun delMember(
        @Field("uid") uid: String,
        @Field("room_id") room_id: Int
    ): Observable<ResponseBody>

    /**
     * 默认房号
     */
    @GET(value = "room/defaultRoom")
    fun detaultHouse(
        @Query("uid") uid: String,
        @Query("project_id") project_id: String
    ): Observable<ResponseBody>

    /**
     * 修改头像
     */
    @Multipart
    @POST(value = "user/editAvatar")
    fun editAvatar(
        @Part("uid") uid: RequestBody,
        @Part file: MultipartBody.Part
    ): Observable<ResponseBody>

    /**
     * 修改生日
     */
    @FormUrlEncoded
    @POST(value = "user/editBirthday")
    fun editBirthday(
        @Field("uid") uid: String,
        @Field("birthday") birthday: String
    ): Observable<ResponseBody>

    /**
     * 成员管理 编辑
     */
    @POST(value = "room/editMember")
    fun editMember(
        @Body body: AddMemberBean
    ): Observable<ResponseBody>

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST(value = "user/editMobile")
    fun editMobile(
        @Field("uid") uid: String,
        @Field("mobile") mobile: String,
        @Field("code") code: String,
        @Field("old_mobile") old_mobile: String,
        @Field("old_code") old_code: String
    ): Observable<ResponseBody>

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST(value = "user/editNickname")
    fun editNickname(
        @Field("uid") uid: String,
        @Field("nickname") nickname: String
    ): Observable<ResponseBody>

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST(value = "user/editSex")
    fun editSex(
        @Field("uid") uid: String,
        @Field("sex") sex: Int
    ): Observable<ResponseBody>

    /**
     * 修改用户名
     */
    @FormUrlEncoded
    @POST(value = "user/editUsername")
    fun editUsername(
        @Field("uid") uid: String,
        @Field("username") username: String
    ): Observable<ResponseBody>

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST(value = "user/feedback")
    fun feedback(
        @Field("uid") uid: String,
        @Field("content") content: String
    ): Observable<ResponseBody>

    /**
     * 获取积分
     */
    @GET(value = "user/integral")
    fun integral(
        @Query("uid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<ResponseBody>

    /**
     * 积分规则
     */
    @GET(value = "user/integralRules")
    fun integralRules(): Observable<ResponseBody>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST(value = "user/login")
    fun login(
        @Field("mobile") mobile: String,
        @Field("code") code: String,
        @Field("openid") openid: String
    ): Observable<ResponseBody>

    /**
     * 用户信息
     */
    @FormUrlEncoded
    @POST(value = "user/me")
    fun me(
        @Field("uid") uid: String
    ): Observable<Result<RetrofitResultBean<UserBean>>>

    /**
     * 成员信息
     */
    @GET(value = "room/memberInfo")
    fun memberInfo(
        @Query("uid") uid: String,
        @Query("room_id") room_id: Int
    ): Observable<ResponseBody>

    /**
     * 业主注册
     */
    @FormUrlEncoded
    @POST(value = "user/ownerRegister")
    fun ownerRegister(
        @Field("username") username: String,
        @Field("id_card") id_card: String,
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Observable<ResponseBody>

    /**
     * 业主房号
     */
    @GET(value = "room/ownerRoom")
    fun ownerRoom(
        @Query("uid") uid: String
    ): Observable<Result<RetrofitResultBean<List<MyHouseBean>>>>

    /**
     * 我的房号
     */
    @FormUrlEncoded
    @POST(value = "room/index")
    fun roomIndex(
        @Field("uid") uid: String
    ): Observable<Result<RetrofitResultBean<List<MyHouseBean>>>>

    /**
     * 成员列表
     */
    @FormUrlEncoded
    @POST(value = "room/roomMember")
    fun roomMember(
        @Field("uid") uid: String,
        @Field("room_id") room_id: Int,
        @Field("status") status: Int
    ): Observable<ResponseBody>

    /**
     * 设置默认房号
     */
    @PUT(value = "room/setDefault")
    fun setDefault(
        @Body body: SetDefaultRoomBean
    ):  Observable<ResponseBody>

    /**
     * 添加成员
     */
    @POST(value = "room/addMember")
    fun addMember(
        @Body body: AddMemberBean
    ): Observable<ResponseBody>

    /**
     * 添加房号
     */
    @FormUrlEncoded
    @POST(value = "room/addRoom")
    fun addRoom(
        @Field("uid") uid: String
    ): Observable<ResponseBody>

    /**
     * 获取隐私协议
     */
    @GET("user/privacy")
    fun userPrivacy(): Observable<Result<UserRuleBean>>

    /**
     * 分享页面信息
     */
    @GET(value = "user/share")
    fun userShare(): Observable<ResponseBody>



}
