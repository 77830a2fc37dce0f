/*
 * Declares the convenient-service endpoints. classify returns the categories, conList returns one
 * page of items for a category id, and handyDetails returns one item.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.homepager.handy.ConvenientListItemBean
import com.zenlaria.tenement.bean.homepager.handy.HandyClassifyBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query

interface ConvenientService {
    /**
     * 分类
     */
    @GET("convenient_service/classify")
    fun classify(@Query("project_id") project: String): Observable<Result<RetrofitResultBean<List<HandyClassifyBean>>>>

    @GET("convenient_service/lists")
    fun conList(@Query("page") page: Int, @Query("limit") limit: Int, @Query("project_id") project_id: String,@Query("cid") cid: Int): Observable<Result<RetrofitResultBean< List<ConvenientListItemBean>>>>

    /**
     * Returns a raw ResponseBody, not a typed Result, so the caller parses the detail.
     */
    @GET("convenient_service/detail")
    fun handyDetails(@Query("project_id")  project_id: String, @Query("service_id")  service_id:Int): Observable<ResponseBody>

}
