package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.entrance.VisiTimeBean
import com.zenlaria.tenement.bean.mine.FiceItemBean
import com.zenlaria.tenement.bean.request.FaceDelete

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 门禁与人脸识别
 */
interface EntranceGuardService {
    /**
     * 访客
     */
    @GET("entrance_guard/visitor")
    fun visitor(@Query("uid") uid: String, @Query("room_id") room_id: String,@Query("visit_time") visit_time: String,@Query("visit_purpose") visit_purpose: String): Observable<ResponseBody>


    /**
     * 访客时间段
     */
    @GET("entrance_guard/visitTime")
    fun visiTime(): Observable<Result<RetrofitResultBean<List<VisiTimeBean>>>>

    /**
     * 开门二维码
     */
    @GET("entrance_guard/qrcode")
    fun qrCode(@Query("uid")uid: String, @Query("room_id") room_id: Int,@Query("type") type: Int): Observable<ResponseBody>

    /**
     * 一键开门
     */
    @GET("entrance_guard/opening")
    fun opening(@Query("uid")uid: String, @Query("room_id") room_id: Int,@Query("type") type: Int): Observable<ResponseBody>

    /**
     * 获得人脸列表
     */
    @GET("user/faceList")
    fun faceList(@Query("uid") uid: String): Observable<Result<RetrofitResultBean<List<FiceItemBean>>>>

    /**
     * 绑定人脸
     */
    @Multipart
    @POST("user/faceUpload")
    fun faceUpload(@Part("uid") uid: RequestBody, @Part file: MultipartBody.Part): Observable<ResponseBody>

    /**
     * 编辑人脸
     */
    @Multipart
    @POST("user/faceEdit")
    fun faceEdit(@Part("uid") uid: RequestBody, @Part file: MultipartBody.Part, @Part("mobile") mobile: RequestBody, @Part("username") username: RequestBody, @Part("id") id: RequestBody): Observable<ResponseBody>

    /**
     * 删除人脸
     */
    @HTTP(path = "user/faceDel", method = "DELETE", hasBody = true)
    fun faceDelete(@Body faceDelete:FaceDelete): Observable<ResponseBody>

    /**
     * 获得账号人脸
     */
    @GET("user/face")
    fun userFace(@Query("uid") uid: String): Observable<ResponseBody>

}
