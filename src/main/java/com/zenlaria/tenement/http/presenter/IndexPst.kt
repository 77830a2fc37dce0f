/*
 * Sends the home-screen requests through a HomeService and reports each outcome to a view, passing
 * every request through compose() before subscribing. The two home pages, the save-my-tools call
 * and the notice detail read the raw response body and parse it with GsonUtil themselves, falling
 * back to LoginErrorBean when the expected shape does not parse. The other calls hand the stream
 * to AppNetCallback or AllCallback. The methods share no state except homeService.
 */
package com.zenlaria.tenement.http.presenter

import com.google.gson.JsonSyntaxException
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.retrofit.ResponseBodyBack
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.brasaria.frame.utils.retrofit.callback.OtherView
import com.zenlaria.tenement.bean.homepager.index.home.IndexOriginalBean
import com.zenlaria.tenement.bean.homepager.index.home.NoticeAndNewsBean
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.HomeService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter
import okhttp3.ResponseBody

class IndexPst(baseView: ResultView) : ResultPresenter(baseView) {

    /**
     * Created once per presenter from the inherited getService and reused by every request below.
     */
    private val homeService=getService(HomeService::class.java)

    //小区首页
    fun index(uid:String,projectId:String,baseView:OtherView<IndexOriginalBean>){
        // The baseView parameter shadows the presenter's own baseView, so progress and results go
        // to the OtherView the caller supplies.
        baseView.showProgress()
        homeService.index(uid,projectId).compose(compose()).subscribe(object :ResponseBodyBack<IndexOriginalBean>(baseView){
            override fun onNext(t: ResponseBody) {
                // The body is read into a string once because an OkHttp ResponseBody can be
                // consumed only once, and both parse attempts below need the same text.
                val string = t.string()
                try {
                    val indexOriginalBean = GsonUtil.gsonToBean<IndexOriginalBean>(string, IndexOriginalBean::class.java)
                    baseView.onSuccess(indexOriginalBean)
                }catch (e: JsonSyntaxException){
                    // When the text does not fit IndexOriginalBean, it is retried as a
                    // LoginErrorBean and passed to onBeDefeated instead of onSuccess.
                    try {
                        val loginErrorBean = GsonUtil.gsonToBean<LoginErrorBean>(string, LoginErrorBean::class.java)
                        baseView.onBeDefeated(loginErrorBean)
                    }catch (e: JsonSyntaxException){
                        // Reached only when neither shape parses; the exception from the second
                        // parse is the one reported.
                        baseView.onExceptions(e)
                    }
                }
            }
        })
    }
    //办公首页
    fun officeHomeIndex(uid:String,projectId:String,baseView:OtherView<IndexOriginalBean>){
        baseView.showProgress()
        // Same flow as index but against the office home endpoint; the result is parsed into the
        // same IndexOriginalBean.
        homeService.officeHomeIndex(uid,projectId).compose(compose()).subscribe(object :ResponseBodyBack<IndexOriginalBean>(baseView){
            override fun onNext(t: ResponseBody) {
                val string = t.string()
                try {
                    val indexOriginalBean = GsonUtil.gsonToBean<IndexOriginalBean>(string, IndexOriginalBean::class.java)
                    baseView.onSuccess(indexOriginalBean)
                }catch (e: JsonSyntaxException){
                    try {
                        val loginErrorBean = GsonUtil.gsonToBean<LoginErrorBean>(string, LoginErrorBean::class.java)
                        baseView.onBeDefeated(loginErrorBean)
                    }catch (e: JsonSyntaxException){
                        baseView.onExceptions(e)
                    }
                }
            }
        })
    }
    //常用工具列表
    fun homeTools(project_id: String,uid: String) {
        baseView.showProgress()
        // This method takes no view parameter, so the inherited baseView is used for both progress
        // and AppNetCallback.
        homeService.homeTools(project_id,uid).compose(compose()).subscribe(AppNetCallback(baseView))
    }
    //我的常用工具
    fun myTools(uid: String,project_id: String,tools: String,baseView: OtherView<LoginErrorBean>) {
        baseView.showProgress()
        homeService.myTools(uid,project_id,tools).compose(compose()).subscribe(object :ResponseBodyBack<LoginErrorBean>(baseView){
            override fun onNext(t: ResponseBody) {
                val string = t.string()
                try {
                    val loginErrorBean = GsonUtil.gsonToBean<LoginErrorBean>(string, LoginErrorBean::class.java)
                    // Success is decided by the code field, not by parsing: any code other than
                    // 200, such as 500, goes to onBeDefeated with the same bean.
                    if (200==loginErrorBean.code){
                        baseView.onSuccess(loginErrorBean)
                    }else{
                        baseView.onBeDefeated(loginErrorBean)
                    }
                }catch (e: JsonSyntaxException){
                    baseView.onExceptions(e)
                }
            }
        })
    }
    //小区公告列表
    fun noticeList(project_id: String,type: Int) {
        homeService.noticeList(project_id,type).compose(compose()).subscribe(AppNetCallback(baseView))
    }
    //消息详情
    fun noticeDetail(id: Int,baseView: OtherView<NoticeAndNewsBean>) {
        baseView.showProgress()
        // Follows the index pattern, with NoticeAndNewsBean as the expected shape and
        // LoginErrorBean as the fallback.
        homeService.noticeDetail(id).compose(compose()).subscribe(object :ResponseBodyBack<NoticeAndNewsBean>(baseView){
            override fun onNext(t: ResponseBody) {
                val string = t.string()
                try {
                    val noticeAndNewsBean = GsonUtil.gsonToBean<NoticeAndNewsBean>(string, NoticeAndNewsBean::class.java)
                    baseView.onSuccess(noticeAndNewsBean)
                }catch (e: JsonSyntaxException){
                    try {
                        val loginErrorBean = GsonUtil.gsonToBean<LoginErrorBean>(string, LoginErrorBean::class.java)
                        baseView.onBeDefeated(loginErrorBean)
                    }catch (e: JsonSyntaxException){
                        baseView.onExceptions(e)
                    }
                }
            }
        })
    }
    //房屋管家专属展示
    fun housekeeper(room_id: Int,baseView: ResultView) {
        // Token and project id are read from Config at call time rather than passed in, and
        // AllCallback is built with the ResultView given here, not the presenter's own.
        homeService.housekeeper(Config.getToken(),Config.getProjectId(),room_id).compose(compose()).subscribe(AllCallback(baseView))
    }
    //升级
    fun appUpload() {
        // Both arguments are fixed in the call, and AllCallback is built with the inherited
        // resultView.
        homeService.appUpload(1,"1.4.0").compose(compose()).subscribe(AllCallback(resultView))
    }
}
