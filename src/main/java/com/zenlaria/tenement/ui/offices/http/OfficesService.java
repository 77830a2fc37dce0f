/*
 * Declares the office module's HTTP endpoints for Retrofit, which builds the implementation that
 * OfficesPresenter calls and subscribes to. GET methods put their arguments in the query string,
 * and each POST sends form-encoded fields, except the upload, which sends multipart parts. Paths
 * are relative to the base URL of the Retrofit instance that creates the proxy. Every method
 * returns Observable<ResponseBody>, so the raw body is passed on unparsed and the request is made
 * only once the Observable is subscribed. The int page and limit values are sent as their decimal
 * text, and Retrofit leaves out any @Query or @Field argument that is null.
 */
package com.zenlaria.tenement.ui.offices.http;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 办公模块的 Retrofit 接口
 */
public interface OfficesService {
    /**
     * 小区活动列表
     */
    @GET("activity/lists")
    Observable<ResponseBody> activityLists(@Query("project_id") String project_id,
                                           @Query("page") int page, @Query("limit") int limit);

    /**
     * 投票列表
     */
    @FormUrlEncoded
    @POST("vote/lists")
    Observable<ResponseBody> voteLists(@Field("project_id") String project_id,
                                       @Field("page") int page, @Field("limit") int limit);

    /**
     * The uid part gets its name from the annotation, but the list parameter has none, so Retrofit
     * requires each element to be a MultipartBody.Part that already carries its own form-data name
     * and filename, as RetrofitFile.filePart produces. With oneKeyList every file shares one name.
     * With notOneKeyList a key such as files becomes files[0], files[1] and so on. An empty list
     * sends only the uid part.
     */
    @Multipart
    @POST("common/upload")
    Observable<ResponseBody> uploadList(@Part("uid") RequestBody uid,
                                        @Part List<MultipartBody.Part> parts);
//-------------公共List
    /**
     * 公开活动
     */
    @GET("community_activity/lists")
    Observable<ResponseBody> communityActivityLists(@Query("uid") String uid,
                                                    @Query("project_id") String id);

    /**
     * 公开活动详情
     */
    @GET("community_activity/detail")
    Observable<ResponseBody> communityActivityDetail(@Query("uid") String uid,
                                                     @Query("id") String id);
//-------------公共List End

    //-------------业主认证
    /**
     * 已认证用户的房产
     */
    @GET("office_user/rooms")
    Observable<ResponseBody> officeUserRooms(@Query("uid") String uid,
                                             @Query("project_id") String id);
//-------------业主认证 End

    //-------------物品放行条
    /**
     * 创建物品放行条
     */
    @FormUrlEncoded
    @POST("exit_note/create")
    Observable<ResponseBody> exitNoteCreate(@Field("goods_list") String goods_list,
                                            @Field("image") String image,
                                            @Field("date") String date,
                                            @Field("project_id") String project_id,
                                            @Field("room_id") String room_id,
                                            @Field("uid") String uid);

    /**
     * 列表
     */
    @GET("exit_note/create_lists")
    Observable<ResponseBody> exitNoteCreateLists(@Query("state") String state,
                                                 @Query("uid") String uid,
                                                 @Query("project_id") String project_id);
    /**
     * 详情
     */
    @GET("exit_note/detail")
    Observable<ResponseBody> exitNoteDetail(@Query("uid") String uid,
                                            @Query("id") String id);

    /**
     * 编辑
     */
    @FormUrlEncoded
    @POST("exit_note/update")
    Observable<ResponseBody> exitNoteUpdate(@Field("id") String id,
                                            @Field("uid") String uid,
                                            @Field("project_id") String project_id,
                                            @Field("room_id") String room_id,
                                            @Field("goods_list") String goods_list,
                                            @Field("image") String image,
                                            @Field("date") String date);
    //-------------物品放行条 End

    //-------------装修申请
    /**
     * 装修类型
     */
    @FormUrlEncoded
    @POST("renovation/types")
    Observable<ResponseBody> renovationTypes(@Field("uid") String uid);

    /**
     * 装修申请
     */
    @FormUrlEncoded
    @POST("renovation/apply")
    Observable<ResponseBody> renovationApply(@Field("type_id") String type_id,
                                             @Field("place") String place,
                                             @Field("name") String name,
                                             @Field("mobile") String mobile,
                                             @Field("num") String num,
                                             @Field("start_date") String start_date,
                                             @Field("end_date") String end_date,
                                             @Field("start_time") String start_time,
                                             @Field("end_time") String end_time,
                                             @Field("content") String content,
                                             @Field("remark") String remark,
                                             @Field("image") String image,
                                             @Field("project_id") String project_id,
                                             @Field("uid") String uid);

    /**
     * 申请列表
     */
    @GET("renovation/create_lists")
    Observable<ResponseBody> renovationCreateLists(@Query("uid") String uid,
                                                   @Query("page") String page,
                                                   @Query("limit") String limit,
                                                   @Query("type") String type,
                                                   @Query("state") String state);

    /**
     * 装修详情
     */
    @GET("renovation/detail")
    Observable<ResponseBody> renovationDetail(@Query("uid") String uid,
                                              @Query("id") String id);


    /**
     * 装修编辑详情
     */
    @GET("renovation/edit_detail")
    Observable<ResponseBody> renovationEditDetail(@Query("uid") String uid,
                                                  @Query("id") String id);
    /**
     * 装修更新
     */
    @FormUrlEncoded
    @POST("renovation/update")
    Observable<ResponseBody> renovationUpdate(@Field("id") String id,
                                              @Field("type_id") String type_id,
                                              @Field("place") String place,
                                              @Field("name") String name,
                                              @Field("mobile") String mobile,
                                              @Field("num") String num,
                                              @Field("start_date") String start_date,
                                              @Field("end_date") String end_date,
                                              @Field("start_time") String start_time,
                                              @Field("end_time") String end_time,
                                              @Field("content") String content,
                                              @Field("remark") String remark,
                                              @Field("image") String image,
                                              @Field("project_id") String project_id,
                                              @Field("uid") String uid);
    //-------------装修申请 End
//-------------物业
    /**
     * 首页接口
     */
    @GET("office_home/index")
    Observable<ResponseBody> officeHomeIndex(@Query("uid") String uid,
                                             @Query("project_id") String project_id);

    //---------------物业缴费
    /**
     * 物业费用总接口
     */
    @GET("property/totalFee")
    Observable<ResponseBody> propertyTotalfee(@Query("uid") String uid,
                                              @Query("project_id") String project_id);

    /**
     * 费用项目
     */
    @GET("property/roomFee")
    Observable<ResponseBody> propertyRoomfee(@Query("uid") String uid,
                                             @Query("project_id") String project_id);

    /**
     * 生成物业账单
     */
    @FormUrlEncoded
    @POST("property/createOrders")
    Observable<ResponseBody> propertyCreateorderse(@Field("uid") String uid, @Field("room_id") String room_id);

    //---------------物业缴费 end
    //---------------租金缴费
    /**
     * 获取租赁费用和费用明细
     */
    @GET("office_rent/getrent")
    Observable<ResponseBody> officeRentGetrent(@Query("uid") String uid, @Query("room_id") String room_id);

    /**
     *生成租金账单
     */
    @FormUrlEncoded
    @POST("office_rent/createorder")
    Observable<ResponseBody> officeRentCreateorder(@Field("uid") String uid,
                                                   @Field("room_id") String room_id,
                                                   @Field("bill_ids") String bill_ids);

    /**
     *租金缴费房子
     */
    @GET("office_rent/rooms")
    Observable<ResponseBody> officeRentRooms(@Query("uid") String uid);

    /**
     *租金缴费记录
     */
    @GET("office_rent/record")
    Observable<ResponseBody> officeRentRecord(@Query("uid") String uid);

    /**
     *租金缴费记录详情
     */
    @GET("office_rent/recordDetail")
    Observable<ResponseBody> officeRentRecorddetail(@Query("uid") String uid,
                                                    @Query("id") String id);
    //---------------租金缴费 end

    //---------------物业保修以及评价
    /**
     *物业确认
     */
    @FormUrlEncoded
    @POST("repair/costConfirm")
    Observable<ResponseBody> repairCostconfirm(@Field("uid") String uid, @Field("id") String id);

    /**
     *物业拒绝
     */
    @FormUrlEncoded
    @POST("repair/costRefuse")
    Observable<ResponseBody> repairCostrefuse(@Field("uid") String uid, @Field("id") String id);
    //---------------物业保修以及评价end

    //---------------我的报修
    /**
     *报修列表
     */
    @GET("office_repair/lists")
    Observable<ResponseBody> officeRepairLists(@Query("uid") String uid,
                                               @Query("status") String status,
                                               @Query("keyword") String keyword,
                                               @Query("start_time") String start_time,
                                               @Query("end_time") String end_time,
                                               @Query("page") String page);


    /**
     *物业拒绝 IncidentID
     */
    @FormUrlEncoded
    @POST("office_repair/costRefuse")
    Observable<ResponseBody> officeRepairCostrefuse(@Field("uid") String uid,
                                                    @Field("IncidentID") String IncidentID);

    /**
     *物业确认
     */
    @FormUrlEncoded
    @POST("office_repair/costConfirm")
    Observable<ResponseBody> officeRepairCostconfirm(@Field("uid") String uid,
                                                    @Field("IncidentID") String IncidentID);

    /**
     *业主提交
     */
    @FormUrlEncoded
    @POST("office_repair/complete")
    Observable<ResponseBody> officeRepairComplete(@Field("uid") String uid,
                                                     @Field("IncidentID") String IncidentID,
                                                  @Field("IsConfirm") String IsConfirm,
                                                  @Field("Reason") String Reason);

    /**
     *评价提交
     */
    @FormUrlEncoded
    @POST("office_repair/evaluate")
    Observable<ResponseBody> officeRepairEvaluate(@Field("uid") String uid,
                                                  @Field("IncidentID") String IncidentID,
                                                  @Field("ServiceQuality") String ServiceQuality,
                                                  @Field("ReplyContent") String ReplyContent);

    /**
     *获取类型
     */
    @GET("office_repair/getType")
    Observable<ResponseBody> officeRepairGettype(@Query("project_id") String project_id,
                                                 @Query("IncidentPlace") String IncidentPlace,
                                                 @Query("TypeCode") String TypeCode);

    /**
     *获取位置列表
     */
    @GET("office_repair/getPlace")
    Observable<ResponseBody> officeRepairGetplace(@Query("project_id") String project_id);


    /**
     * 提交报修
     *  IncidentPlace   位置
     *  RegionalID  区域编号
     *  RegionalPlace  区域位置
     *  CorpTypeID   TypeCode
     *  TypeName   TypeName
     *  IncidentMan
     *  Phone
     *  IsTouSu
     *  ReserveDate
     *  IncidentContent
     *  IncidentImgs
     *  PeriodId
     */
    @FormUrlEncoded
    @POST("office_repair/add")
    Observable<ResponseBody> officeRepairAdd(@Field("uid") String uid,
                                             @Field("period_id") String period_id,
                                             @Field("IncidentPlace") String IncidentPlace,
                                             @Field("RegionalID") String RegionalID,
                                             @Field("RegionalPlace") String RegionalPlace,
                                             @Field("CorpTypeID") String CorpTypeID,
                                             @Field("TypeName") String TypeName,
                                             @Field("IncidentMan") String IncidentMan,
                                             @Field("Phone") String Phone,
                                             @Field("IsTouSu") String IsTouSu,
                                             @Field("ReserveDate") String ReserveDate,
                                             @Field("IncidentContent") String IncidentContent,
                                             @Field("IncidentImgs") String IncidentImgs,
                                             @Field("room_id") String room_id);


    /**
     * 报修详情
     */
    @GET("office_repair/detail")
    Observable<ResponseBody> officeRepairDetail(@Query("uid") String uid,
                                                @Query("IncidentID") String IncidentID);
    //---------------我的报修 end

    //---------------消息管理
    /**
     * 消息列表
     */
    @GET("office_notice/lists")
    Observable<ResponseBody> officeNoticeLists(@Query("uid") String uid,
                                               @Query("project_id") String project_id,
                                               @Query("page") String page,
                                               @Query("limit") String limit);
    /**
     * 消息详情
     */
    @GET("office_notice/detail")
    Observable<ResponseBody> officeNoticeDetail(@Query("uid") String uid,
                                               @Query("project_id") String project_id,
                                               @Query("id") String id);
    //---------------消息管理 end

}
