/*
 * Handles the housing side of the app. It covers picking a room by walking a location chain,
 * binding an owner or tenant to it, arrears and order creation, payment and prepayment records,
 * recharges, parking lots and withholding management. Requests go through ProjectService, plus a
 * ParkService that only parkList uses. Each method applies compose() and subscribes a callback, so
 * results come back asynchronously: most list and location lookups use AppNetCallback on baseView,
 * most single-result actions use AllCallback on resultView, and bound parses its reply itself.
 * Calls on the user's own records send Config.getToken() first, while the location lookups, bound,
 * safety, parkList and the withholding calls do not.
 */
package com.zenlaria.tenement.http.presenter

import com.google.gson.JsonSyntaxException
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.retrofit.ResponseBodyBack
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.brasaria.frame.utils.retrofit.callback.OtherView
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.ParkService
import com.zenlaria.tenement.http.service.ProjectService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter
import okhttp3.ResponseBody

class ProjectPst(resultView: ResultView) : ResultPresenter(resultView) {

    private val projectService = getService(ProjectService::class.java)
    /**
     * Only parkList uses this second service.
     */
    private var parkService: ParkService = getService(ParkService::class.java)

    /**
     * First step of the location chain. The result of the region search by name feeds project, and
     * from there period, floor, unit, layer and room each take the id picked in the step before.
     */
    fun region(name: String) {
        baseView.showProgress()
        projectService.region(name)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))

    }

    /**
     * 获取项目位置
     *
     * region_id String 是 地区id
     */
    fun project(region_id: String, name: String) {
        baseView.showProgress()
        projectService.project(region_id, name)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * 获取期数
     *
     * project_id String 是 项目id
     */
    fun period(project_id: String) {
        baseView.showProgress()
        projectService.period(project_id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * Same step as period, but takes the project id as an Int and calls the separate apiperiod
     * endpoint.
     */
    fun apiperiod(project_id: Int) {
        baseView.showProgress()
        projectService.apiperiod(project_id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }


    /**
     * 获取楼栋
     *
     * period_id String 是 期数id
     */
    fun floor(period_id: String) {
        baseView.showProgress()
        projectService.floor(period_id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * 获取单元
     *
     * floor_id String 是 楼栋id
     */
    fun unit(floor_id: String) {
        baseView.showProgress()
        projectService.unit(floor_id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * 获取楼层
     *
     * unit_id String 是 单元id
     */
    fun layer(unit_id: String) {
        baseView.showProgress()
        projectService.layer(unit_id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * 获取房间
     *
     * layer_id String 是 楼层id
     */
    fun room(layer_id: String) {
        baseView.showProgress()
        projectService.room(layer_id)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }


    /**
     * 业主绑定房屋
     *
     * @param uid 用户id
     * @param username 姓名
     * @param id_card 身份证号
     * @param mobile 手机号
     * @param region_id 城市id
     * @param project_id 项目id
     * @param period_id 期数id
     * @param floor_id 楼栋id
     * @param unit_id 单元id
     * @param layer_id 层id
     * @param room_id 房间id
     * @param room_info 房间信息
     * @param type 0：业主关系 1：租客关系
     */

    fun bound(uid: String, username: String, id_card: String, mobile: String,
              region_id: String, project_id: String, period_id: String, floor_id: String,
              unit_id: String, layer_id: String, room_id: String, room_info: String, type: Int,
              baseView: OtherView<LoginErrorBean>) {

        // The baseView parameter shadows the presenter's own baseView, so the progress message and
        // every result of this call go to the OtherView passed in, not to the one the presenter
        // was built with.
        baseView.showProgress("房屋绑定中...")
        projectService.bound(uid, username, id_card, mobile,
            region_id, project_id, period_id, floor_id,
            unit_id, layer_id, room_id, room_info, type)
            .compose(compose())
            .subscribe(object : ResponseBodyBack<LoginErrorBean>(baseView) {
                override fun onNext(body: ResponseBody) {
                    // An OkHttp ResponseBody can be read only once, so the text is kept in a local
                    // and parsed from there.
                    val string = body.string()
                    try {
                        val dataBean = GsonUtil.gsonToBean(string, LoginErrorBean::class.java)!!
                        // Only code 200 counts as success; any other code, for example 400, still
                        // reaches the caller as a parsed LoginErrorBean through onBeDefeated.
                        if (dataBean.code == 200) {
                            baseView.onSuccess(dataBean)
                        } else {
                            baseView.onBeDefeated(dataBean)
                        }
                    } catch (e: JsonSyntaxException) {
                        // Text that is not valid JSON for LoginErrorBean ends up here instead of
                        // in either result callback.
                        baseView.onExceptions(e)
                    }
                }
            })

    }

    /**
     * Goes through parkService rather than projectService, and sends no token.
     */
    fun parkList() {
        baseView.showProgress()
        parkService.parkList()
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * Arrears for one room, sent with the user's token; the reply goes to resultView through
     * AllCallback.
     */
    fun arrears(room_id: String) {
        resultView.showProgress()
        projectService.arrears(Config.getToken(), room_id)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    /**
     * 生成订单
     *room_id 必填
     * late_month 非必填
     */
    fun createOrder(room_id: String, late_month: String) {
        resultView.showProgress()
        projectService.createOrder(Config.getToken(), room_id, late_month)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    /**
     * 生成订单
     *room_id 必填
     * late_month 非必填
     */
    fun createOrderTwo(room_id: String, late_month: String,bill_ids:String) {
        resultView.showProgress()
        // Same request as createOrder with bill_ids added; late_month is marked optional above but
        // must still be a non-null String here.
        projectService.createOrderTwo(Config.getToken(), room_id, late_month, bill_ids)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    fun record(page: Int) {
        // The page is passed through unchanged with a fixed size of 10; this paging call makes no
        // showProgress call, unlike recordDetail.
        projectService.record(Config.getToken(), page, 10)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }
    fun recordDetail(id:Int) {
        resultView.showProgress()
        projectService.recordDetail(Config.getToken(),id)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    fun safety(project_id:String) {
        resultView.showProgress()
        // Looked up by project id alone, without the user's token.
        projectService.safety(project_id)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    fun advance(roomId:Int) {
        resultView.showProgress()
        projectService.advance(Config.getToken(),roomId)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    fun rechargeList(roomId: Int) {
        baseView.showProgress()
        // Progress goes to baseView here because this list is subscribed with AppNetCallback, not
        // AllCallback.
        projectService.rechargeList(Config.getToken(),roomId)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }
    fun getPark(roomId: Int) {
        projectService.getPark(Config.getToken(),roomId)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }

    /**
     * All four values go to the server unchanged, with room_id as an Int and amount as a string;
     * no number formatting happens here.
     */
    fun recharge(room_id: Int, cost_id: String, amount: String, park_id: String) {
        resultView.showProgress()
        projectService.recharge(Config.getToken(),room_id, cost_id, amount, park_id)
            .compose(compose())
            .subscribe(AllCallback(resultView))

    }
    fun advanceRecord(page: Int) {
        // Same paging as record: the page is passed through with a fixed size of 10 and no
        // progress call.
        projectService.advanceRecord(Config.getToken(), page, 10)
            .compose(compose())
            .subscribe(AppNetCallback(baseView))
    }
    fun advanceDetail(id:Int) {
        resultView.showProgress()
        projectService.advanceDetail(Config.getToken(),id)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

    /**
     * AllCallback is given Any as its type argument here, where the other calls let it be
     * inferred.
     */
    fun propertyWithholddel(uid :String, room_id:Int, id:String) {
        resultView.showProgress()
        projectService.propertyWithholddel(uid,room_id,id)
            .compose(compose())
            .subscribe(AllCallback<Any>(resultView))
    }

    /**
     * Like propertyWithholddel, this identifies the user by uid instead of the token.
     */
    fun propertyCostmanagement(uid :String,room_id:Int) {
        resultView.showProgress()
        projectService.propertyCostmanagement(uid, room_id)
            .compose(compose())
            .subscribe(AllCallback(resultView))
    }

}
