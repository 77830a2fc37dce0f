/*
 * Sends mobile as a form field to sms/send and returns SendCodeBean inside Result, so failures
 * arrive as emitted items.
 */
package com.zenlaria.tenement.http.service

import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.code.SendCodeBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SendCodeService {
    @FormUrlEncoded
    @POST("sms/send")
    fun sendCode(@Field("mobile") mobile: String): Observable<Result<SendCodeBean>>
}
