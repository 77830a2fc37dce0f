/*
 * Sends vote requests. Each method gets an Observable from VoteService, or from CommonService for
 * uploads, applies compose() and subscribes a callback. The list methods add, createLists and
 * joinLists use a fixed page size of 10 and subscribe AppNetCallback without showing progress. The
 * other methods show progress first and deliver a raw ResponseBody through AllCallback. The
 * project id and token are read from Config at call time and are never passed in as parameters.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.CommonService
import com.zenlaria.tenement.http.service.VoteService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class VotePst(resultView:ResultView):ResultPresenter(resultView){
    private val voteService:VoteService = getService(VoteService::class.java)
    private val commonService:CommonService = getService(CommonService::class.java)

    /**
     * Loads one page of votes for Config.getProjectId(), with 10 items per page.
     */
    fun add(page:Int){
        voteService.list(page,10,Config.getProjectId())
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    /**
     * The map is handed to VoteService.save unchanged, with no check on its keys.
     */
    fun save(map:Map<String,RequestBody>) {
        baseView.showProgress()
        voteService.save(map)
                .compose(compose())
                .subscribe(AllCallback<ResponseBody>(resultView))
    }

    fun info(id:Int){
        baseView.showProgress()
        // The token is read from Config on each call, so the next request picks up a changed
        // login.
        voteService.info(Config.getToken(),id)
                .compose(compose())
                .subscribe(AllCallback<ResponseBody>(resultView))
    }

    fun vote(id:Int,items:String){
        baseView.showProgress()
        voteService.vote(Config.getToken(),id,items)
                .compose(compose())
                .subscribe(AllCallback<ResponseBody>(resultView))
    }

    /**
     * delete and details pass id before the token, while info and vote pass the token first,
     * following each service method's parameter order.
     */
    fun delete(id:Int){
        baseView.showProgress()
        voteService.delete(id,Config.getToken())
                .compose(compose())
                .subscribe(AllCallback<ResponseBody>(resultView))
    }

    fun details(id:Int){
        baseView.showProgress()
        voteService.details(id,Config.getToken())
                .compose(compose())
                .subscribe(AllCallback<ResponseBody>(resultView))
    }

    /**
     * Pages 10 at a time like add, but the list is scoped by the token instead of the project id;
     * joinLists does the same.
     */
    fun createLists(page:Int){
        voteService.create_lists(page,10,Config.getToken())
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    fun joinLists(page:Int){
        voteService.join_lists(page,10,Config.getToken())
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    /**
     * Goes through CommonService rather than VoteService; the caller builds uid and file as ready
     * request parts.
     */
    fun upload(uid: RequestBody, file: MultipartBody.Part) {
        baseView.showProgress()
        commonService.upload(uid, file)
                .compose(compose())
                .subscribe(AllCallback<ResponseBody>(resultView))
    }
}
