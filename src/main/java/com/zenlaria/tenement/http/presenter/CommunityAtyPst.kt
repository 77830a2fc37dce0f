/*
 * Issues community-activity requests: three paged list queries, plus single-item calls for
 * details, toggling a collect mark, applying and commenting. Each call reads whichever of the
 * project id and token it sends from Config at call time, so every request uses what Config holds
 * at that moment. The list queries show no progress and report through AppNetCallback on baseView.
 * The single-item calls show progress first and report through AllCallback on resultView.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.CommunityAtyService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

/**
 * desc   : 社区活动
 */
class CommunityAtyPst(resultView: ResultView) :ResultPresenter(resultView){
    private val service=getService(CommunityAtyService::class.java)


    /**
     * The caller supplies the page number, and the page size is fixed at 10 for all three list
     * queries.
     */
    fun list(page:Int){
        service.atyLists(Config.getProjectId(),page,10).compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    fun collectLists(page:Int){
        service.collectLists(Config.getProjectId(),Config.getToken(),page,10).compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    fun applyLists(page:Int){
        service.applyLists(Config.getProjectId(),Config.getToken(),page,10).compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    fun atyDetails(aid:Int){
        baseView.showProgress()
        service.atyDetails(Config.getProjectId(),Config.getToken(),aid).compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun toggleCollect(aid:Int){
        resultView.showProgress()
        service.toggleCollect(Config.getProjectId(),Config.getToken(),aid).compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun apply(aid:Int,name:String,mobile: String,num:String){
        resultView.showProgress()
        service.apply(Config.getProjectId(),Config.getToken(),aid,name,mobile,num).compose(compose())
                .subscribe(AllCallback(resultView))
    }

    /**
     * Unlike the other calls here, the score is sent first and no project id goes with the
     * request.
     */
    fun comment(score:Int,aid: Int,content: String){
        resultView.showProgress()
        service.comment(score,Config.getToken(),aid,content).compose(compose())
                .subscribe(AllCallback(resultView))
    }
}
