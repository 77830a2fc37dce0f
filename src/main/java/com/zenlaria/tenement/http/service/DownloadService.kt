/*
 * Fetches the URL given at call time and streams the body rather than buffering it whole.
 */
package com.zenlaria.tenement.http.service

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    @GET
    @Streaming
    fun download(@Url url:String): Observable<ResponseBody>
}
