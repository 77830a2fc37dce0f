package com.zenlaria.tenement.http.service

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 统计相关接口
 */
interface CommonInterfaceService{
    /**
     * 模块统计
     */
    @POST("Home/moduleStatistics")
    fun homeModulestatistics(@Query("name") name:String, @Query("duration_start") duration_start:Long, @Query("duration_end") duration_end:Long, @Query("period_id") period_id:Int, @Query("uid") uid:String): Observable<ResponseBody>
}
