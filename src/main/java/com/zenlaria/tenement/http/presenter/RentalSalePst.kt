/*
 * Sends the rental and sale housing requests to the server and routes each reply to the view given
 * at construction. Each method makes one call on RentalSaleService, or on CommonService for the
 * image upload. It applies the transformer from ResultPresenter's compose() and then subscribes a
 * callback. The two services are fetched once when the presenter is built, and no other state is
 * kept, so the methods can be called in any order. Several methods add the stored token from
 * Config themselves, so the caller passes only ids, filters or bodies.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.base.BaseView
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.bean.request.HouseSavePostBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.CommonService
import com.zenlaria.tenement.http.service.RentalSaleService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

import okhttp3.MultipartBody
import okhttp3.RequestBody

class RentalSalePst(resultView: ResultView) :  ResultPresenter(resultView) {
    /**
     * Both services are created once through ResultPresenter's getService and cast to their
     * interfaces. Every method except uploadList sends its request through this one.
     */
    private  val rentalSaleService = getService(RentalSaleService::class.java) as RentalSaleService
    private  val commonService = getService(CommonService::class.java) as CommonService

    //初始化配置
    fun baseConfig(){
        resultView.showProgress()
        rentalSaleService.baseConfig(Config.getToken())
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

    //新增或者编辑
    fun save(body: HouseSavePostBean){
        rentalSaleService.save(body)
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

    //筛选
    fun filterConfig(type: String){
        rentalSaleService.filterConfig(type)
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

    //租售列表
    fun rentalSaleLists(map: Map<String, String>){
        rentalSaleService.rentalSaleLists(map)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    //广告
    fun rentAdv(type: String){
        // AppNetCallback is built from a BaseView, so resultView is cast here, while the other
        // AppNetCallback subscriptions pass baseView directly.
        rentalSaleService.rentalAdv(type)
                .compose(compose())
                .subscribe(AppNetCallback(resultView as BaseView))
    }
    //租售
    fun createLists(page: Int, type: Int){
        // The page size is fixed at 10, so createLists(2, 1) asks for page 2 with 10 items of type
        // 1, followed by the stored token.
        rentalSaleService.createLists(page,10,type, Config.getToken())
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    //房屋详情
    fun  houseDetail(id: Int, show:Boolean){
        // Pass false to load without the progress indicator; the request is sent either way.
        if (show){
            baseView.showProgress()
        }
        rentalSaleService.houseDetail(id, Config.getToken())
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

    //删除
    fun  houseDelete(id: Int){
        baseView.showProgress()
        rentalSaleService.delete(id, Config.getToken())
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

    //上下架
    fun toggleState(id: Int){
        baseView.showProgress()
        rentalSaleService.toggleState(id, Config.getToken())
                .compose(compose())
                .subscribe(AllCallback<Any>(resultView))
    }

    //上传图片
    fun uploadList(uid: RequestBody, files: List<MultipartBody.Part>){
        // Only this call goes through CommonService; the files arrive as multipart parts built by
        // the caller, with uid as a separate text part.
        resultView.showProgress()
        commonService.uploadList(uid,files)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }
}
