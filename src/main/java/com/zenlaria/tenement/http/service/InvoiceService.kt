/*
 * Declares the Retrofit calls for invoices: adding, listing and deleting invoice headers,
 * requesting billing against a record, and paging through monthly car, temporary car, property fee
 * and billing records. Each call yields a cold RxJava Observable that sends its request only on
 * subscription. Calls typed as Result wrapping RetrofitResultBean deliver a parsed list and report
 * transport errors as a Result value. Calls typed as ResponseBody return the raw body for the
 * caller to parse.
 */
package com.zenlaria.tenement.http.service

import com.brasaria.frame.base.RetrofitResultBean
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.invoice.DeleteRequestBean
import com.zenlaria.tenement.bean.invoice.InvoiceHeaderBean
import com.zenlaria.tenement.bean.invoice.InvoiceTypeBean
import com.zenlaria.tenement.bean.invoice.PropertyListBean
import com.zenlaria.tenement.bean.invoice.RecordListBean
import com.zenlaria.tenement.bean.invoice.TempCarListBean

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface InvoiceService {
    /**
     * 新增抬头
     */
    @FormUrlEncoded
    @POST(value = "invoice/add")
    fun add(
        @Field("uid") uid: String,
        @Field("type") type: Int,
        @Field("title") title: String,
        @Field("tax_number") tax_number: String,
        @Field("dzdh") dzdh: String
    ): Observable<ResponseBody>

    /**
     * 开票
     */
    @FormUrlEncoded
    @POST(value = "invoice/billing")
    fun billing(
        @Field("uid") uid: String,
        @Field("type") type: Int,
        @Field("invoice_id") invoice_id: Int,
        @Field("invoice_type") invoice_type: Int,
        @Field("record_id") record_id: String,
        @Field("mail") mail: String,
        @Field("remark") remark: String
    ): Observable<ResponseBody>

    /**
     * 删除发票
     */
    @HTTP(method = "DELETE", path = "invoice/delete", hasBody = true)
    fun delete(
        @Body body: DeleteRequestBean
    ): Observable<ResponseBody>


    /**
     * 删除发票2
     */
    @FormUrlEncoded
    @POST(value = "invoice/delete")
    fun delete(
        @Field("uid") uid: String,
        @Field("id") id: String
    ): Observable<ResponseBody>


    /**
     * 抬头列表
     */
    @GET(value = "invoice/lists")
    fun lists(
        @Query("uid") uid: String
    ): Observable<Result<RetrofitResultBean<List<InvoiceHeaderBean>>>>

    /**
     * 包月车记录
     */
    @GET(value = "invoice/monthCar")
    fun monthCar(
        @Query("uid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Result<RetrofitResultBean<List<TempCarListBean >>>>

    /**
     * 物业缴费记录
     */
    @GET(value = "invoice/property")
    fun property(
        @Query("uid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Result<RetrofitResultBean<List<PropertyListBean>>>>

    /**
     * 开票记录
     */
    @GET(value = "invoice/record")
    fun record(
        @Query("uid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Result<RetrofitResultBean<List<RecordListBean>>>>

    /**
     * 开票记录详情
     */
    @GET(value = "invoice/recordDetail")
    fun recordDetail(
        @Query("uid") uid: String,
        @Query("id") id: Int
    ): Observable<ResponseBody>

    /**
     * 临时车记录
     */
    @GET(value = "invoice/tempCar")
    fun tempCar(
        @Query("uid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Result<RetrofitResultBean<List<TempCarListBean>>>>

    /**
     * 开票类型名
     */
    @GET("invoice/typeName")
    fun typeName(): Observable<Result<RetrofitResultBean<List<InvoiceTypeBean>>>>
}
