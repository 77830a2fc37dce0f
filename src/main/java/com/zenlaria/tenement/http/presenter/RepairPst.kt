/*
 * Sends repair, complaint-suggestion and default-house requests, and reports each result to the
 * view passed to the constructor. Every method makes one call on RepairService, CommonService or
 * MemberService, applies ResultPresenter's compose() transformer and subscribes either AllCallback
 * on resultView or AppNetCallback on baseView. The three services are fetched once at construction
 * and shared by all methods, and no other state is kept, so the calls have no required order. The
 * token, and for the two list calls also the project id, are read from Config here rather than
 * passed in by the caller.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.bean.request.RepairPostBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.CommonService
import com.zenlaria.tenement.http.service.MemberService
import com.zenlaria.tenement.http.service.RepairService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

import okhttp3.MultipartBody
import okhttp3.RequestBody

class RepairPst(baseView: ResultView) : ResultPresenter(baseView){
    private  val repairService = getService(RepairService::class.java) as RepairService
    private  val commonService = getService(CommonService::class.java) as CommonService
    /**
     * Holds the MemberService instance; only getDefaultHouse uses it.
     */
    private  val memberString = getService(MemberService::class.java) as MemberService


    //默认房屋设置
    fun getDefaultHouse(projectId: String){
        memberString.detaultHouse(Config.getToken(),projectId)
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }


    //维修添加
    fun  repairAdd(body: RepairPostBean){
        repairService.add(body)
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

    //维修申请列表
    fun  repairInde(status: Int){
        // status is placed after the token and the stored project id from Config, in that order,
        // in the service call.
        repairService.index(Config.getToken(),Config.getProjectId(),status)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }


    //上传图片
    fun uploadList(uid: RequestBody,files: List<MultipartBody.Part>){
        // This is the same CommonService upload as in RentalSalePst, with uid sent as a text part
        // next to the caller-built file parts.
        resultView.showProgress()
        commonService.uploadList(uid,files)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }


    //添加投诉建议
    fun addSuggestions(body: RepairPostBean){
        repairService.addSuggestions(body)
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

    //投诉建议类型
    fun suggestionType(roomId: String,showProgress: Boolean){
        // Pass false for showProgress to fetch the types without the indicator; the request is
        // sent either way.
        if (showProgress){
            resultView.showProgress()
        }
        repairService.suggestionType(Config.getToken(),roomId)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }


    //投诉建议列表
    fun suggestions(status:Int){
        repairService.suggestions(Config.getToken(),Config.getProjectId(),status)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }


    //维修-获取维修详情
    fun detail(id: String){
        resultView.showProgress()
        repairService.detail(Config.getToken(),id)
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }


    //维修-维修评价
    fun comment(id: String,star: Int, content: String, response_speed: Int,
                service_attitude: Int,effect_service: Int){
        resultView.showProgress()
        // star and the three ratings are forwarded exactly as given, since no range check happens
        // here, together with the token from Config and the id.
        repairService.comment(Config.getToken(),id,star, content,response_speed,
                service_attitude,effect_service)
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

}
