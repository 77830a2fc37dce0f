/*
 * Sends the safety requests, which cover camera monitoring, staff face records, decoration
 * applications and their inspection steps, and neighbourhood activity posts. Every method calls
 * the single SafetyService held in projectService, applies ResultPresenter's compose() transformer
 * and subscribes a callback. The delete, edit, submit, inspection, comment and praise calls, plus
 * adjacentPostlabel, use AllCallback on resultView. The rest use AppNetCallback on baseView. Most
 * methods take the user id as uid from the caller; decorationReview instead reads the token from
 * Config. No state besides the service is kept, so calls need no particular order.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.bean.newmodule.safety.SetStewardProcessBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.SafetyService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

import okhttp3.MultipartBody
import okhttp3.RequestBody

class SafetyPst(resultView: ResultView) : ResultPresenter(resultView) {

    /**
     * Holds the SafetyService instance that every method in the class sends its request through.
     */
    private val projectService: SafetyService =
            getService(SafetyService::class.java) as SafetyService


    /**监控首页*/
    fun monitorIndex(uid: String, period_id: String, room_id: String) {
        baseView.showProgress()
        projectService.monitorIndex(uid, period_id, room_id).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    /**监控列表*/
    fun monitorLists(uid: String, aid: Int, page: Int,limit:Int) {
        baseView.showProgress()
        // page and limit are forwarded unchanged, so the caller chooses the page size here, unlike
        // RentalSalePst.createLists, which fixes it at 10.
        projectService.monitorLists(uid, aid, page,limit).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    /**监控详情*/
    fun monitorDetail(uid: String, id: Int,tid: String) {
        baseView.showProgress()
        projectService.monitorDetail(uid, id,tid).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    /**访客详情*/
    fun monitorDetail2(uid: String, id: Int,tid: String) {
        // Takes the same parameters as monitorDetail but calls the service's monitorDetail2.
        baseView.showProgress()
        projectService.monitorDetail2(uid, id,tid).compose(compose()).subscribe(AppNetCallback(baseView))
    }


    /**员工人脸列表*/
    fun monitorPersonnel(uid: String, page: Int) {
        baseView.showProgress()
        projectService.monitorPersonnel(uid, page).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    /**删除员工人脸*/
    fun monitorFacedel(uid: String, id: Int) {
        resultView.showProgress()
        projectService.monitorFacedel(uid, id).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }

    /**人脸轨迹*/
    fun monitorTrajectory(uid: String, id: Int, page: Int) {
        baseView.showProgress()
        projectService.monitorTrajectory(uid, id, page).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    /**编辑人员信息*/
    fun monitorFaceedit(uid: RequestBody, period_id: RequestBody, file: MultipartBody.Part,
                        mobile: RequestBody,username: RequestBody) {
        // This is a multipart request: uid, period_id, mobile and username arrive as RequestBody
        // text parts and the photo as one file part, all built by the caller.
        resultView.showProgress()
        projectService.monitorFaceedit(uid, period_id,file,mobile,username).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }


    /**装修列表*/
    fun decorationLists(uid: String,page: Int,limit: Int) {
        baseView.showProgress()
        projectService.decorationLists(uid,page,limit).compose(compose()).subscribe(AppNetCallback(baseView))
    }
    /**装修流程*/
    fun decorationProcess() {
        baseView.showProgress()
        projectService.decorationProcess().compose(compose()).subscribe(AppNetCallback(baseView))
    }
    /**装修说明*/
    fun decorationDescription() {
        baseView.showProgress()
        projectService.decorationDescription().compose(compose()).subscribe(AppNetCallback(baseView))
    }
    /**在线报装*/
    fun decorationApply(uid: String,room_id:String,description: String,drawing: String,
                        business_license: String, certifications: String, manager: String,
                        id: String, type: String) {
        // All nine values are passed through unchanged as plain strings in this order; drawing,
        // business_license and certifications are not sent as file parts.
        resultView.showProgress()
        projectService.decorationApply(uid,room_id,description,drawing,business_license,
                certifications,manager,id,type).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }

    /**装修详情*/
    fun decorationDetail(uid: String,id: Int) {
        baseView.showProgress()
        projectService.decorationDetail(uid,id).compose(compose()).subscribe(AppNetCallback(baseView))
    }


    /**装修进度*/
    fun decorationSchedule(uid: String,id: Int) {
        baseView.showProgress()
        projectService.decorationSchedule(uid,id).compose(compose()).subscribe(AppNetCallback(baseView))
    }


    /**装修现场验收*/
    fun decorationApproach(body: SetStewardProcessBean) {
        // This overload sends a whole SetStewardProcessBean as the request body, while the next
        // one passes only uid and id.
        resultView.showProgress()
        projectService.decorationApproach(body).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }
    /**装修现场验收*/
    fun decorationApproach(uid: String,id: Int) {
        resultView.showProgress()
        projectService.decorationApproach(uid,id).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }



    /**装修现场复检*/
    fun decorationReview(id: String, yanzhuang_time: String) {
        resultView.showProgress()
        // The token comes from Config here rather than from the caller, and it goes before id and
        // yanzhuang_time.
        projectService.decorationReview(Config.getToken(), id,yanzhuang_time).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }
    /**现场一巡完工*/
    fun decoratiConompleted(body: SetStewardProcessBean) {
        // Each completion step, like decorationApproach, has two overloads: one sends a
        // SetStewardProcessBean, the other sends uid, id, completed_time and description as
        // separate values.
        resultView.showProgress()
        projectService.decoratiConompleted(body).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }
    /**现场一巡完工*/
    fun decoratiConompleted(uid: String,id: Int,completed_time: String,description: String) {
        resultView.showProgress()
        projectService.decoratiConompleted(uid,id,completed_time,description).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }
    /**现场二巡完工*/
    fun decorationTwoCompleted(body: SetStewardProcessBean) {
        resultView.showProgress()
        projectService.decorationTwoCompleted(body).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }
    /**现场二巡完工*/
    fun decorationTwoCompleted(uid: String,id: Int,completed_time: String,description: String) {
        resultView.showProgress()
        projectService.decorationTwoCompleted(uid,id,completed_time,description).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }


    /**活动标签*/
    fun adjacentPostlabel() {
        resultView.showProgress()
        // Calls the service's adjacentPostdated with no parameters and reports through
        // AllCallback.
        projectService.adjacentPostdated().compose(compose()).subscribe(AllCallback<Any>(resultView))
    }
    /**获取活动列表*/
    fun adjacentIndex(uid: String,bid: String,period_id: String,page: Int) {
        // This is the only method in the class that sends its request without first showing a
        // progress indicator.
        projectService.adjacentIndex(uid,bid,period_id,page).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    /**发布活动*/
    fun adjacentAddadjacent(uid: String, period_id: String, bid:String, content:String, imgs:String) {
        resultView.showProgress()
        projectService.adjacentAddadjacent(uid,period_id, bid,content,imgs).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }
    /**获取动态详情*/
    fun adjacentDetails(uid: String, tid: String) {
        baseView.showProgress()
        projectService.adjacentDetails(uid,tid).compose(compose()).subscribe(AppNetCallback(baseView))
    }
    /**活动评论*/
    fun adjacentCommentback(tid: String,uid: String,content: String,type:String) {
        resultView.showProgress()
        // tid goes first, then uid, content and type, in the same order the method receives them.
        projectService.adjacentCommentback(tid,uid,content,type).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }
    /**评论列表*/
    fun adjacentDiscuss(uid: String,pid: String) {
        baseView.showProgress()
        projectService.adjacentDiscuss(uid,pid).compose(compose()).subscribe(AppNetCallback(baseView))
    }
    /**点赞*/
    fun adjacentPraise(uid: String,pid: String,type: String) {
        resultView.showProgress()
        // The service receives pid before uid, the reverse of this method's parameter order, so
        // callers still pass uid first here.
        projectService.adjacentPraise(pid,uid,type).compose(compose()).subscribe(AllCallback<Any>(resultView))
    }

    fun adjacentParticipate(uid: String) {
        baseView.showProgress()
        projectService.adjacentParticipate(uid).compose(compose()).subscribe(AppNetCallback(baseView))
    }

}
