/*
 * Declares the shared upload endpoint. Both methods post multipart data with a uid part to
 * common/upload: one sends a single file and returns a raw body, the other sends a list of files
 * and returns typed MoreFileUploadBean items.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.common.MoreFileUploadBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface CommonService {
    @Multipart
    @POST("common/upload")
    fun upload(@Part("uid") uid: RequestBody, @Part file: MultipartBody.Part) : Observable<ResponseBody>

    @Multipart
    @POST("common/upload")
    fun uploadList(@Part("uid") uid: RequestBody, @Part files: List<MultipartBody.Part>) : Observable<Result<RetrofitResultBean<List<MoreFileUploadBean>>>>
}
