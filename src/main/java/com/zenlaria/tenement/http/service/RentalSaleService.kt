/*
 * Declares the Retrofit endpoints for publishing and browsing house rental and sale listings. save
 * posts a HouseSavePostBean as the request body. List calls return MyRentalSaleItemBean items
 * inside Result.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.rent.MyRentalSaleItemBean
import com.zenlaria.tenement.bean.rent.RentalAdvBean
import com.zenlaria.tenement.bean.request.HouseSavePostBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 房屋租售网络搭建
 */
interface RentalSaleService {

    @POST("rental_sale/save")
    fun save(@Body body:HouseSavePostBean):Observable<ResponseBody>

    @GET("rental_sale/base_config")
    fun baseConfig(@Query("uid")uid:String):Observable<ResponseBody>

    /**
     * Each map entry becomes one query parameter, so the caller decides which filter and paging
     * keys are sent.
     */
    @GET("rental_sale/lists")
    fun rentalSaleLists(@QueryMap map:Map<String,String>):Observable<Result<RetrofitResultBean<MutableList<MyRentalSaleItemBean>>>>

    @GET("rental_sale/create_lists")
    fun createLists(@Query("page")page:Int,@Query("limit")limit:Int,
                    @Query("type")type: Int,@Query("uid")uid:String):Observable<Result<RetrofitResultBean<MutableList<MyRentalSaleItemBean>>>>

    @GET("rental_sale/adv")
    fun rentalAdv(@Query("type")type : String):Observable<Result<RetrofitResultBean<MutableList<RentalAdvBean>>>>

    /**
     * Detail, delete and the state toggle all send the same id and uid query pair, and all return
     * a raw body.
     */
    @GET("rental_sale/detail")
    fun houseDetail(@Query("id")id:Int, @Query("uid")uid: String):Observable<ResponseBody>

    @GET("rental_sale/delete")
    fun delete(@Query("id")id:Int, @Query("uid")uid: String):Observable<ResponseBody>

    @GET("rental_sale/toggle_state")
    fun toggleState(@Query("id")id:Int, @Query("uid")uid: String):Observable<ResponseBody>

    /**
     * 获取不同类型发布的房屋筛选项配置
     */
    @GET("rental_sale/filter_config")
    fun filterConfig(@Query("type")type:String):Observable<ResponseBody>
}
