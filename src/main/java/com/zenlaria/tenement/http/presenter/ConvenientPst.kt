/*
 * Loads convenience-service categories, a paged list for one category, and a single service's
 * details, each scoped by the project id read from Config at call time. Categories and the list
 * report through AppNetCallback on baseView, while details report through AllCallback on
 * resultView.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.ConvenientService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

/**
 * desc   : 便民服务页面
 */
class ConvenientPst(resultView: ResultView):ResultPresenter(resultView){
    private val convenientService=getService(ConvenientService::class.java)

    /**
     * 便民分类
     */
    fun classify(){
        resultView.showProgress()
        convenientService.classify(Config.getProjectId()).compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    /**
     * 便民列表
     */
    fun conLists(page:Int,cid:Int){
        // The page size is fixed at 10. The service takes page, size, project and category, which
        // differs from this method's own parameter order.
        convenientService.conList(page,10,Config.getProjectId(),cid).compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    /**
     * 便民详情
     */
    fun details(serviceId:Int){
        resultView.showProgress()
        convenientService.handyDetails(Config.getProjectId(),serviceId).compose(compose())
                .subscribe(AllCallback(resultView))
    }
}
