/*
 * Sends the home-module statistics request through a service fetched once via the inherited
 * getService, and reports the outcome to the ResultView through AllCallback.
 */
package com.zenlaria.tenement.http.presenter

import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.CommonInterfaceService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

/**
 * desc   : 常用接口
 */
class CommonInterfacePst(resultView: ResultView):ResultPresenter(resultView){
    private val convenientService=getService(CommonInterfaceService::class.java)

    /**
     * 首页列表数据统计
     */
    fun homeModulestatistics(
        name: String,
        duration_start: Long,
        duration_end: Long,
        period_id: Int,
        uid: String){
        // The arguments are forwarded in the order received. No progress indicator is shown, and
        // the stream passes through the inherited compose() transformer before it is subscribed.
        convenientService.homeModulestatistics(name,duration_start,duration_end,period_id,uid)
                .compose(compose()).subscribe(AllCallback(resultView))
    }
}
