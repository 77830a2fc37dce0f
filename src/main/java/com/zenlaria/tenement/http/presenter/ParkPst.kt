/*
 * Sends the app's parking requests through one ParkService. These cover temporary parking (vehicle
 * lookup and payment orders), parking records and their details, and long-term vehicles (binding,
 * payment and removal). Each method builds a call, applies the shared compose() transformer and
 * subscribes, so the result reaches a view asynchronously and nothing is returned. Calls
 * subscribed with AllCallback report to resultView, while record and longVehicle use
 * AppNetCallback on baseView. Most calls send Config.getToken() as their first argument.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.bean.request.DeletePlateBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.ParkService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter

class ParkPst(resultView: ResultView) : ResultPresenter(resultView) {

    /**
     * Built once per presenter and reused by every request below.
     */
    private val parkService = getService(ParkService::class.java)

    //临时 获取车辆Id
    fun getCarInfo(pid: String, card_no: String) {
        resultView.showProgress()
        parkService.getCarInfo(Config.getToken(), pid, card_no)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    //临停缴费
    fun createTempOrder(pid: String, card_no: String) {
        resultView.showProgress()
        parkService.createTempOrder(Config.getToken(), pid, card_no)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    //停车
    fun record(page: Int, type: Int) {
        // Type 3 selects the monthly record list and any other value selects the temporary one;
        // for example page 2 with type 3 becomes monthRecord(token, 2, 10). The page size is fixed
        // at 10, and this method calls no showProgress before the request.
        if (3 == type) {
            parkService.monthRecord(Config.getToken(), page, 10)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
        } else {
            parkService.tempRecord(Config.getToken(), page, 10)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
        }
    }

    //停车详情
    fun recordDetail(id: Int, type: Int) {
        resultView.showProgress()
        // Same rule as record: 3 picks the monthly detail endpoint and anything else the temporary
        // one, both looked up by the same id.
        if (3 == type) {
            parkService.monthRecordDetail(Config.getToken(), id)
                .compose(compose())
                .subscribe(AllCallback(resultView))
        } else {
            parkService.tempRecordDetail(Config.getToken(), id)
                .compose(compose())
                .subscribe(AllCallback(resultView))
        }
    }


    //长期车辆
    fun longVehicle() {
        baseView.showProgress()
        parkService.longVehicle(Config.getToken())
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    //长期 缴费
    fun createLongOrder(id: Int, pid: Int, month: Int) {
        resultView.showProgress()
        parkService.createLongOrder(Config.getToken(), id, pid, month)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }
    //长期 绑定车辆
    fun boundCar(pid: String, card_no: String) {
        resultView.showProgress()
        parkService.boundCar(Config.getToken(), pid, card_no)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }
    //长期 删除车辆
    fun longDelete(deletePlateBean:DeletePlateBean ) {
        resultView.showProgress()
        // The bean is sent as it is, with no token from Config.getToken() added here.
        parkService.longDelete(deletePlateBean)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }
}
