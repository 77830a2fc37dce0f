/*
 * Sends the special-service shop and address requests. Each public method shows progress, gets an
 * Observable from the SeverShopService created at construction, applies the presenter's compose()
 * transformer and subscribes a callback that receives the result. Two callback paths are used:
 * AppNetCallback bound to baseView, and AllCallback<ResponseBody> bound to resultView, which hands
 * over the raw response body. The class keeps no state beyond the service.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.SeverShopService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

import okhttp3.ResponseBody

class SeverShopPst(resultView: ResultView) : ResultPresenter(resultView) {
    /**
     * Created once per presenter through getService and shared by every request method below.
     */
    private val projectService: SeverShopService = getService(SeverShopService::class.java)

    /**
     * Each method starts its request and returns at once, so results arrive only through the
     * subscribed callback.
     */
    fun specialServiceIndex(period_id: String) {
        baseView.showProgress()
        projectService.specialServiceIndex(period_id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    fun specialServiceClassify(){
        baseView.showProgress()
        projectService.specialServiceClassify()
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * page and limit are passed through unchanged, with no range check here.
     */
    fun specialServiceLists(period_id:String,cid:Int,page:Int,limit:Int){
        baseView.showProgress()
        projectService.specialServiceLists(period_id,cid,page,limit)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    fun specialServiceDetail(id:Int){
        baseView.showProgress()
        projectService.specialServiceDetail(id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * Takes the same nine arguments as specialServiceReserveTwo, but the result goes to
     * AppNetCallback on baseView instead of AllCallback on resultView.
     */
    fun specialServiceReserve(uid:String,id:Int,aid:String, specification:String, num:String, price:String, remark:String, reserve_date:String, reserve_time:String){
        baseView.showProgress()
        projectService.specialServiceReserve(uid,id,aid,specification, num, price, remark, reserve_date, reserve_time)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    fun specialServiceReserveTwo(uid:String,id:Int,aid:String, specification:String, num:String, price:String, remark:String, reserve_date:String, reserve_time:String){
        baseView.showProgress()
        projectService.specialServiceReserveTwo(uid,id,aid,specification, num, price, remark, reserve_date, reserve_time)
            .compose(compose())
            .subscribe(AllCallback<ResponseBody>(resultView))
    }

    fun addressIndex(uid:String){
        baseView.showProgress()
        projectService.addressIndex(uid)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * Unlike most methods here, this one shows progress through resultView rather than baseView.
     * All nine fields, including is_default, are sent as the strings given.
     */
    fun addressSave(uid:String,id:String,username:String,mobile:String,province:String,city:String,district:String,address:String, is_default:String){
        resultView.showProgress()
        projectService.addressSave(uid,id,username,mobile,province, city, district, address, is_default)
            .compose(compose())
            .subscribe(AllCallback<ResponseBody>(resultView))
    }

    /**
     * Follows the same resultView and AllCallback path as addressSave, as does
     * specialServiceCancel.
     */
    fun addressDelete(uid:String,id:Int){
        resultView.showProgress()
        projectService.addressDelete(uid,id)
            .compose(compose())
            .subscribe(AllCallback<ResponseBody>(resultView))
    }

    fun specialServiceOrder(status:String,uid:String,page:Int,limit:Int){
        baseView.showProgress()
        projectService.specialServiceOrder(status,uid,page,limit)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    fun specialServiceCancel(uid:String,id:Int){
        resultView.showProgress()
        projectService.specialServiceCancel(uid,id)
            .compose(compose())
            .subscribe(AllCallback<ResponseBody>(resultView))
    }

    /**
     * Takes the same uid and id as specialServiceCancel but uses the baseView and AppNetCallback
     * path.
     */
    fun specialServiceOrdeal(uid:String,id:Int){
        baseView.showProgress()
        projectService.specialServiceOrdeal(uid,id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }
}
