/*
 * Sends the office module's requests for a screen and hands every answer back to it. Each public
 * method passes its arguments to the matching OfficesService endpoint, applies the shared
 * transformer from BasePresenter's compose(), and subscribes an AllCallback bound to the
 * ResultView given at construction. Results therefore reach the view only through that callback,
 * and no method returns data. The service proxy is created once in the constructor and reused by
 * every call. Some methods call showProgress before sending, among them the submit and update
 * calls and propertyRoomfee; the rest just fire the request.
 */
package com.zenlaria.tenement.ui.offices.http;

import android.util.Log;

import com.brasaria.frame.base.BasePresenter;
import com.brasaria.frame.utils.config.Config;
import com.zenlaria.tenement.http.ResultView;
import com.zenlaria.tenement.utils.retrofit.AllCallback;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 办公模块的P层，介接V与M
 */
public class OfficesPresenter extends BasePresenter {

    /**
     * Service proxy from getService, set in the constructor; every request method calls through
     * it, and nothing else in the class assigns it.
     */
    private OfficesService mPresenter;
    /**
     * The view kept as a ResultView so it can be given to each AllCallback; it is the same object
     * the constructor passed to super.
     */
    private ResultView resultView;
    /**
     * Stores the view and creates the service proxy; these are the only assignments of the two
     * fields in the class.
     */
    public OfficesPresenter(ResultView baseView) {
        super(baseView);
        this.resultView = baseView;
        mPresenter = getService(OfficesService.class);
    }

    /**
     * 小区活动
     *
     * @param page
     */
    public void activityLists(int page) {
        // The caller supplies only the page number, Config.getProjectId() supplies the project,
        // and the page size is fixed at 10. The Retrofit Observable does nothing until subscribe,
        // so the subscribe call is what actually sends the request.
        mPresenter.activityLists(Config.getProjectId(),page, 10)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 小区投票
     */
    public void voteLists(int page) {
        // Same fixed project and page size of 10 as activityLists, but the service sends these as
        // POST form fields rather than query parameters.
        mPresenter.voteLists(Config.getProjectId(),page, 10)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    //文件上传
    public void uploadList(RequestBody uid, List<MultipartBody.Part> partList) {
        // Progress is raised through resultView here, while the other methods that show progress
        // go through the inherited baseView.
        resultView.showProgress();
        // uid must already be a RequestBody, and each part must carry its own form name.
        // RetrofitFile.setData builds the text body, and oneKeyList or notOneKeyList build the
        // part list.
        mPresenter.uploadList(uid, partList)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 公开活动列表
     */
    public void communityActivityLists(String uid,String project_id) {
        // Both values go out as query parameters, and the service names the second one project_id.
        mPresenter.communityActivityLists(uid,project_id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 公开活动详情
     */
    public void communityActivityDetail(String uid,String id) {
        mPresenter.communityActivityDetail(uid,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    //-------------业主认证模块
    /**
     * 已认证用户的房产
     */
    public void officeUserRooms(String uid,String id) {
        // The second argument, named id here, is sent under the project_id query name rather than
        // as a record id.
        mPresenter.officeUserRooms(uid,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    //-------------业主认证模块End

    //-------------物品放行条模块
    /**
     * 创建物品放行条
     */
    public void exitNoteCreate(String goods_list,String image,String date,String project_id,String room_id,String uid) {
        // Progress is raised before the create request is sent.
        baseView.showProgress();

        // goods_list and image are passed on as plain strings, so any list or image encoding has
        // to be done by the caller.
        mPresenter.exitNoteCreate(goods_list,image,date,project_id,room_id,uid)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 创建列表
     */
    public void exitNoteCreateLists(String state,String uid,String project_id) {
        mPresenter.exitNoteCreateLists(state,uid,project_id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 放行条详情
     */
    public void exitNoteDetail(String uid,String id,String project_id) {
        mPresenter.exitNoteDetail(uid,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 放行条详情 编辑
     */
    public void exitNoteUpdate(String id,String uid,String project_id,String room_id,String goods_list,String image,String date) {
        Log.e("OkHttp","id="+id+"...uid="+uid+"...project_id="+project_id+"...room_id="+room_id+"...goods_list="+goods_list+"...image="+image+"...date="+date);
        baseView.showProgress();
        // The argument order differs from exitNoteCreate: id and uid come first and goods_list,
        // image and date come last, matching the service signature.
        mPresenter.exitNoteUpdate(id,uid,project_id,room_id,goods_list,image,date)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }


    //-------------物品放行条模块End

  //-------------装修申请

    /**
     *  装修类型
     */
    public void renovationTypes(String uid) {
        // Sent as a POST form even though it only reads the types, and it shows no progress.
        mPresenter.renovationTypes(uid)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    /**
     *  装修申请
     */
    public void renovationApply(String type_id, String place,String name,String mobile,String num,String start_date,String end_date,
                                String start_time,String end_time,String content, String remark,String image,String project_id,String uid) {
        baseView.showProgress();
        // The fourteen strings are forwarded by position, so swapping two of them still compiles
        // but puts each value in the wrong form field.
        mPresenter.renovationApply(type_id,place,name,mobile,num,start_date,end_date,start_time,end_time,content,remark,image,project_id,uid)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     *  装修申请列表
     */
    public void renovationCreateLists(String uid,String page, String limit,String type,String state) {
        // page and limit are strings here, unlike the int values in activityLists, and are sent as
        // query parameters exactly as given.
        mPresenter.renovationCreateLists(uid,page,limit,type,state)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    //装修详情
    public void renovationDetail(String uid,String id) {
        mPresenter.renovationDetail(uid,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    //编辑详情
    public void renovationEditDetail(String uid,String id) {
        // Takes the same arguments as renovationDetail but calls the separate
        // renovation/edit_detail endpoint.
        mPresenter.renovationEditDetail(uid,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    /**
     *  装修申请编辑提交
     */
    public void renovationUpdate(String id, String type_id,String place,String name,String mobile,String num,String start_date,String end_date,
                                String start_time,String end_time,String content, String remark,String image,String project_id,String uid) {
        baseView.showProgress();
        // Sends the same fields as renovationApply with id added in front, so the first argument
        // names the record to update.
        mPresenter.renovationUpdate(id,type_id,place,name,mobile,num,start_date,end_date,start_time,end_time,content,remark,image,project_id,uid)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    //-------------装修apply  End
    //-------------小区物业
    /**
     * 首页数据
     */
    public void officeHomeIndex(String uid,String legal) {
        // The legal argument is sent under the project_id query name.
        mPresenter.officeHomeIndex(uid,legal)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    //-------------物业缴费模块
    /**
     * 物业费用总接口
     */
    public void propertyTotalfee(String uid,String property_id) {
        // The property_id argument is sent under the project_id query name.
        mPresenter.propertyTotalfee(uid,property_id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    /**
     * 费用项目列表
     */
    public void propertyRoomfee(String uid,String room_id) {
        // Unlike the other read calls in this class, this one shows progress before sending.
        baseView.showProgress();
        mPresenter.propertyRoomfee(uid,room_id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 生成物业账单
     */
    public void propertyCreateorderse(String uid,String room_id) {
        baseView.showProgress();
        mPresenter.propertyCreateorderse(uid,room_id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    //-------------物业缴费模块end
    //-------------租金缴费
    /**
     * 费用明细获取
     */
    public void officeRentGetrent(String uid,String room_id) {
        mPresenter.officeRentGetrent(uid,room_id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    /**
     * 生成租金订单
     */
    public void officeRentCreateorder(String uid,String room_id,String bill_ids) {
        baseView.showProgress();
        // bill_ids is a single string, so joining several ids into it is left to the caller.
        mPresenter.officeRentCreateorder(uid,room_id,bill_ids)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    /**
     * 租金缴费房子
     */
    public void officeRentRooms(String uid) {
        mPresenter.officeRentRooms(uid)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    /**
     * 租金缴费记录
     */
    public void officeRentRecord(String uid) {
        mPresenter.officeRentRecord(uid)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 租金缴费记录详情
     */
    public void officeRentRecorddetail(String uid,String id) {
        mPresenter.officeRentRecorddetail(uid,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    //-------------租金缴费 End

    //-------------物业报修以及评价
    /**
     * 物业确认
     */
    public void repairCostconfirm(String uid,String id) {
        baseView.showProgress();
        mPresenter.repairCostconfirm(uid,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 物业拒绝
     */
    public void repairCostrefuse(String uid,String id) {
        baseView.showProgress();
        mPresenter.repairCostrefuse(uid,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    //-------------物业报修以及评价 End

    //-------------报修申请
    /**
     * 报修列表
     */
    public void officeRepairLists(String uid,String status, String keyword,String startTime,String endTime,String page) {
        // startTime and endTime are sent as start_time and end_time; all six values are strings
        // passed on unchanged.
        mPresenter.officeRepairLists(uid,status,keyword,startTime,endTime,page)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    /**
     * 获取报修类型
     */
    public void officeRepairGettype(String project_id,String IncidentPlace,String TypeCode) {
        mPresenter.officeRepairGettype(project_id,IncidentPlace,TypeCode)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 获取位置列表
     */
    public void officeRepairGetplace(String project_id) {
        mPresenter.officeRepairGetplace(project_id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 提交报修
     */
    public void officeRepairAdd(String uid,String period_id,String IncidentPlace,String RegionalID,String RegionalPlace,String CorpTypeID,String TypeName,
                          String IncidentMan,String Phone,String IsTouSu,String ReserveDate,String IncidentContent,String IncidentImgs,String room_id) {
        baseView.showProgress();
        // The fourteen strings are forwarded by position; period_id goes second and room_id last,
        // matching the service's field order.
        mPresenter.officeRepairAdd(uid,period_id,IncidentPlace,RegionalID,RegionalPlace,CorpTypeID,TypeName,
                IncidentMan,Phone,IsTouSu,ReserveDate,IncidentContent,IncidentImgs,room_id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 保修详情
     */
    public void officeRepairDetail(String uid,String IncidentID) {
        mPresenter.officeRepairDetail(uid,IncidentID)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     *物业拒绝
     */
    public void officeRepairCostrefuse(String uid,String IncidentID) {
        baseView.showProgress();
        mPresenter.officeRepairCostrefuse(uid,IncidentID)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     *物业确认
     */
    public void officeRepairCostconfirm(String uid,String IncidentID) {
        baseView.showProgress();
        mPresenter.officeRepairCostconfirm(uid,IncidentID)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     *业主提交
     */
    public void officeRepairComplete(String uid,String IncidentID,String IsConfirm,String Reason) {
        baseView.showProgress();
        // IsConfirm and Reason go out exactly as given, and the presenter does not check them.
        mPresenter.officeRepairComplete(uid,IncidentID,IsConfirm,Reason)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    /**
     * 评价提交
     */
    public void officeRepairEvaluate(String uid,String IncidentID,String ServiceQuality,String ReplyContent) {
        baseView.showProgress();
        mPresenter.officeRepairEvaluate(uid,IncidentID,ServiceQuality,ReplyContent)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }

    //-------------报修申请end
    //-------------消息管理
    /**
     *消息管理列表
     */
    public void officeNoticeLists(String uid,String project_id,String page,String limit) {
        // page and limit are strings here and are sent as query parameters as given.
        mPresenter.officeNoticeLists(uid,project_id,page,limit)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    /**
     *消息管理详情
     */
    public void officeNoticeDetail(String uid,String project_id,String id) {
        mPresenter.officeNoticeDetail(uid,project_id,id)
                .compose(this.<ResponseBody>compose())
                .subscribe(new AllCallback(resultView));
    }
    //-------------消息管理  End
}
