/*
 * Sends points-mall requests through an IntegralShopService and routes the responses to the view.
 * Each method shows progress, passes its request through compose() and subscribes a callback. The
 * list, detail and first order-submit calls use AppNetCallback with baseView. The cancel, points
 * check, receipt, reminder and second order-submit calls use AllCallback with resultView. No
 * method parses a response or keeps state besides projectService.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.IntegralShopService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

/**
 * The resultView argument is handed straight to ResultPresenter; the methods below use the
 * inherited baseView and resultView.
 */
class IntegralShopPst(resultView: ResultView) : ResultPresenter(resultView) {
    /**
     * Obtained once from getService; every method issues exactly one call on it.
     */
    private val projectService=getService(IntegralShopService::class.java)

    //积分商城列表
    fun mallsShoplist(page: Int){
        baseView.showProgress()
        projectService.mallsShoplist(page).compose(compose()).subscribe(AppNetCallback(baseView))
    }

//通过积分/现金兑换商品
    fun mallsIndex(){
        baseView.showProgress()
        projectService.mallsIndex().compose(compose()).subscribe(AppNetCallback(baseView))
    }

    //积分商城商品详情
    fun mallsShopDetails(shop_id: Int) {
        baseView.showProgress()
        projectService.mallsShopDetails(shop_id).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    //现金/积分兑换商详情页
    fun mallsSelectGauge(shop_id: Int) {
        baseView.showProgress()
        projectService.mallsSelectGauge(shop_id).compose(compose()).subscribe(AppNetCallback(baseView))
    }

//供应商提交订单
    fun mallsAddOrde(shop_id: Int,auge_name: String,gauge_unit_price: String,gauge_unit_integral: String,buyers_uid: String,buy_count: Int,amount: String,order_integral: String,consignee: String,consignee_phone: String,shipping_address: String,note: String,address_id: String) {
        baseView.showProgress()
        // The thirteen arguments are forwarded in the order they are received, so a change to the
        // service signature must be matched here and in mallsAddOrdeTwo.
        projectService.mallsAddOrde(shop_id,auge_name,gauge_unit_price,gauge_unit_integral,buyers_uid,buy_count,amount,order_integral,consignee,consignee_phone,shipping_address,note,address_id).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    //普通用户提交订单
    fun mallsAddOrdeTwo(shop_id: Int,auge_name: String,gauge_unit_price: String,gauge_unit_integral: String,buyers_uid: String,buy_count: Int,amount: String,order_integral: String,consignee: String,consignee_phone: String,shipping_address: String,note: String,address_id: String) {
        // Takes the same arguments as mallsAddOrde but reports through AllCallback with
        // resultView, while progress is still shown on baseView.
        baseView.showProgress()
        projectService.mallsAddOrdeTwo(shop_id,auge_name,gauge_unit_price,gauge_unit_integral,buyers_uid,buy_count,amount,order_integral,consignee,consignee_phone,shipping_address,note,address_id).compose(compose()).subscribe(AllCallback(resultView))
    }

//订单列表
    fun mallsOrderless(uid: String,status: String,page: Int,limit: Int){
        baseView.showProgress()
        // The presenter method mallsOrderless calls the service method mallsOrderlies; page and
        // limit are passed through unchanged.
        projectService.mallsOrderlies(uid,status,page,limit).compose(compose()).subscribe(AppNetCallback(baseView))
    }
//订单详情
    fun mallsOrderDetail(order_id: Int) {
        baseView.showProgress()
        projectService.mallsOrderDetail(order_id).compose(compose()).subscribe(AppNetCallback(baseView))
    }

//取消订单
    fun mallsCancel(order_id: Int) {
        // From here on, progress and results both go to resultView rather than baseView.
        resultView.showProgress()
        projectService.mallsCancel(order_id).compose(compose()).subscribe(AllCallback(resultView))
    }

//判断用户积分
    fun mallsJudgeIntegral(uid: String,order_integral: String) {
        resultView.showProgress()
        // order_integral is sent as a String; this class does not compare it against the user's
        // points.
        projectService.mallsJudgeIntegral(uid,order_integral).compose(compose()).subscribe(AllCallback(resultView))
    }

//确定收货
    fun mallsAccePtance(order_id: Int) {
        resultView.showProgress()
        projectService.mallsAccePtance(order_id).compose(compose()).subscribe(AllCallback(resultView))
    }

//催单发货
    fun mallsUrged(order_id: Int) {
        resultView.showProgress()
        projectService.mallsUrged(order_id).compose(compose()).subscribe(AllCallback(resultView))
    }
}
