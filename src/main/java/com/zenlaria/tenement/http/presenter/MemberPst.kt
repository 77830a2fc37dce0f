/*
 * Presenter that sends the member, login, room, profile and points requests through two Retrofit
 * services and routes each reply to a view callback. Every method builds one request, applies the
 * shared compose() transformer and subscribes one of three kinds of observer. Most calls hand the
 * stream to AllCallback or AppNetCallback. sendCode, agreement and userPrivacy unwrap a Result
 * themselves and pass the request URL along with the bean. authLogin and checkMember read the raw
 * body and parse it with GsonUtil. Every method except authLogin and integral shows progress
 * before subscribing. Several methods take their own view parameter, which shadows the inherited
 * baseView.
 */
package com.zenlaria.tenement.http.presenter

import com.google.gson.JsonSyntaxException
import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.gson.GsonUtil
import com.brasaria.frame.utils.retrofit.ResponseBodyBack
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.brasaria.frame.utils.retrofit.callback.OtherView
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import com.zenlaria.tenement.bean.code.SendCodeBean
import com.zenlaria.tenement.bean.login.LoginBean
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.bean.login.UserRuleBean
import com.zenlaria.tenement.bean.request.AddMemberBean
import com.zenlaria.tenement.bean.request.SetDefaultRoomBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.MemberService
import com.zenlaria.tenement.http.service.SendCodeService
import com.zenlaria.tenement.utils.OtherBack
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Replies go to the inherited baseView, the inherited resultView or a view passed in by the
 * caller. Each method fixes its own target, so changing it moves where that reply is shown.
 */
class MemberPst(baseView: ResultView) : ResultPresenter(baseView) {

    /**
     * Both service proxies are fetched once, when the presenter is built, and every call reuses
     * them. loginService holds the MemberService proxy.
     */
    private val loginService: MemberService = getService(MemberService::class.java)
    private val sendCodeService: SendCodeService = getService(SendCodeService::class.java)

    fun sendCode(mobile: String) {
        baseView.showProgress()
        sendCodeService.sendCode(mobile)
                .compose(compose())
                .subscribe(object : OtherBack<SendCodeBean>(baseView) {
                    // A Result holds either a transport error or a Retrofit response. The error
                    // case has to be handled first, because response() is not usable when isError
                    // is true.
                    override fun onNext(t: Result<SendCodeBean>) {
                        if (t.isError) {
                            onError(t.error())
                            return
                        }
                        // The URL comes from the raw OkHttp request, so the view learns which
                        // endpoint produced this bean.
                        val response = t.response().raw()
                        val url = response.request().url().toString()
                        val bean = t.response().body()
                        if (bean == null) {
                            // A missing body goes down the same onError path as a network failure,
                            // not to onFailed.
                            onError(NullPointerException("数据丢失了..."))
                            return
                        }
                        // code is the result field inside the body, not the HTTP status. 200 goes
                        // to onComplete; any other value, such as 401 in the body, goes to
                        // onFailed with the bean.
                        if (bean.code == 200) {
                            baseView.onComplete(url, bean)
                        } else {
                            baseView.onFailed(url, bean)
                        }
                    }
                })
    }

    /**
     * Progress is shown on the presenter's baseView, but the result goes to the otherBack passed
     * in. The openid is sent along with the phone and code.
     */
    fun login(phone: String, code: String, openid: String, otherBack: ResultView) {
        baseView.showProgress("正在登录...")
        loginService.login(phone, code, openid)
                .compose(compose())
                .subscribe(AllCallback(otherBack))
    }

    /**
     * me and roomIndex send only the uid, with no token from Config, and leave the reply to
     * AppNetCallback.
     */
    fun me(uid: String) {
        baseView.showProgress()
        loginService.me(uid)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    /**
     * No progress is shown here. The body string is tried first as a LoginBean and then as a
     * LoginErrorBean. otherBack gets onSuccess, onBeDefeated with a bean or a message, or
     * onExceptions.
     */
    fun authLogin(openId: String, otherBack: OtherView<LoginBean>) {
        loginService.authlogin(openId)
                .compose(compose())
                .subscribe(object : ResponseBodyBack<LoginBean>(otherBack) {
                    override fun onNext(t: ResponseBody) {
                        val string = t.string()
                        try {
                            val loginBean = GsonUtil.gsonToBean<LoginBean>(string, LoginBean::class.java)
                            // For example, a LoginBean body with code 200 calls onSuccess, while
                            // the same shape with code 500 calls onBeDefeated with that bean.
                            if (200 == loginBean.code) {
                                otherBack.onSuccess(loginBean)
                            } else {
                                otherBack.onBeDefeated(loginBean)
                            }
                        } catch (e: JsonSyntaxException) {
                            // Fall back to the error shape when the response doesn't parse as a login bean
                            try {
                                // The same body is re-parsed here because t.string() consumes the
                                // stream once.
                                val loginErrorBean = GsonUtil.gsonToBean<LoginErrorBean>(string, LoginErrorBean::class.java)
                                // An error-shaped body with code 200 (no account bound yet)
                                // goes to onBeDefeated rather than onSuccess; any other code
                                // passes only its message, which ends the wait without binding.
                                if (200 == loginErrorBean.code) {
                                    otherBack.onBeDefeated(loginErrorBean)
                                } else {
                                    otherBack.onBeDefeated(loginErrorBean.message)
                                }
                            } catch (e1: JsonSyntaxException) {
                                // Only the second parse failure is reported; the first
                                // JsonSyntaxException is dropped.
                                otherBack.onExceptions(e1)
                            }
                        }
                    }
                })
    }

    /**
     * 获取用户协议的接口
     * */
    fun agreement() {
        baseView.showProgress()
        loginService.agreement()
                .compose(compose())
                .subscribe(object : OtherBack<UserRuleBean>(baseView) {
                    override fun onNext(t: Result<UserRuleBean>) {
                        if (t.isError) {
                            onError(t.error())
                            return
                        }
                        // This try catches a NullPointerException thrown while reading the
                        // response, request or URL and sends it to baseView.onExceptions. The
                        // exception made for a null body is passed to onError, not thrown, so it
                        // never reaches this catch.
                        try {
                            val response = t.response().raw()
                            val url = response.request().url().toString()
                            val bean = t.response().body()
                            if (bean == null) {
                                onError(NullPointerException("数据丢失了..."))
                                return
                            }
                            if (bean.code == 200) {
                                baseView.onComplete(url, bean)
                            } else {
                                baseView.onFailed(url, bean)
                            }

                        } catch (e: NullPointerException) {
                            baseView.onExceptions(e)
                        }
                    }
                })
    }

    fun userPrivacy() {
        baseView.showProgress()
        loginService.userPrivacy()
                .compose(compose())
                .subscribe(object : OtherBack<UserRuleBean>(baseView) {
                    // Same flow as agreement, for the userPrivacy endpoint.
                    override fun onNext(t: Result<UserRuleBean>) {
                        if (t.isError) {
                            onError(t.error())
                            return
                        }
                        try {
                            val response = t.response().raw()
                            val url = response.request().url().toString()
                            val bean = t.response().body()
                            if (bean == null) {
                                onError(NullPointerException("数据丢失了..."))
                                return
                            }
                            if (bean.code == 200) {
                                baseView.onComplete(url, bean)
                            } else {
                                baseView.onFailed(url, bean)
                            }
                        } catch (e: NullPointerException) {
                            baseView.onExceptions(e)
                        }
                    }
                })
    }

    /**
     * 查询房间列表
     * */
    fun roomIndex(uid: String) {
        baseView.showProgress()
        loginService.roomIndex(uid)
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    /**
     * The token is read from Config when this runs, so the request carries whatever token is
     * stored at that moment. Progress goes to baseView, while the reply goes to resultView.
     */
    fun roomMember(room_id: Int, status: Int) {
        baseView.showProgress()
        loginService.roomMember(Config.getToken(), room_id, status)
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    /**
     * Unlike authLogin, there is no fallback parse: a JsonSyntaxException goes straight to
     * onExceptions. A parsed body with a code other than 200 goes to onBeDefeated. The baseView
     * parameter shadows the inherited one, so progress and results both use the caller's view.
     */
    fun checkMember(room_id: Int, status: Int, type: Int, expire_time: String, baseView: OtherView<LoginErrorBean>) {
        baseView.showProgress()
        loginService.checkMember(Config.getToken(), room_id, status, type, expire_time)
                .compose(compose())
                .subscribe(object : ResponseBodyBack<LoginErrorBean>(baseView) {
                    override fun onNext(t: ResponseBody) {
                        val string = t.string()
                        try {
                            val loginBean = GsonUtil.gsonToBean<LoginErrorBean>(string, LoginErrorBean::class.java)
                            if (200 == loginBean.code) {
                                baseView.onSuccess(loginBean)
                            } else {
                                baseView.onBeDefeated(loginBean)
                            }
                        } catch (e: JsonSyntaxException) {
                            baseView.onExceptions(e)
                        }
                    }
                })
    }

    fun delMember(room_id: Int) {
        baseView.showProgress()
        loginService.delMember(Config.getToken(), room_id)
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun defaultHouse(baseView: ResultView) {
        baseView.showProgress()
        // The stored project id is sent with the token, so the reply depends on which project
        // Config holds at call time.
        loginService.detaultHouse(Config.getToken(), Config.getProjectId())
                .compose(compose())
                .subscribe(AllCallback(baseView))
    }

    fun editHead(uid: RequestBody, file: MultipartBody.Part, baseView: ResultView) {
        baseView.showProgress()
        // uid and file go out as multipart parts built by the caller, and no token is added.
        loginService.editAvatar(uid, file)
                .compose(compose())
                .subscribe(AllCallback(baseView))
    }

    fun editUsername(username: String, baseView: ResultView) {
        baseView.showProgress()
        loginService.editUsername(Config.getToken(), username)
                .compose(compose())
                .subscribe(AllCallback(baseView))
    }

    fun editNickname(nickname: String, baseView: ResultView) {
        baseView.showProgress()
        loginService.editNickname(Config.getToken(), nickname)
                .compose(compose())
                .subscribe(AllCallback(baseView))
    }

    fun editSix(sex: Int, baseView: ResultView) {
        baseView.showProgress()
        // sex is sent as the integer given, with no range check here.
        loginService.editSex(Config.getToken(), sex)
                .compose(compose())
                .subscribe(AllCallback(baseView))
    }

    fun editBirthday(birthday: String, baseView: ResultView) {
        baseView.showProgress()
        loginService.editBirthday(Config.getToken(), birthday)
                .compose(compose())
                .subscribe(AllCallback(baseView))
    }

    fun editMobile(mobile: String, code: String, old_mobile: String, old_code: String, baseView: ResultView) {
        baseView.showProgress()
        // The new mobile with its code and the old mobile with its code go out together in one
        // request.
        loginService.editMobile(Config.getToken(), mobile, code, old_mobile, old_code)
                .compose(compose())
                .subscribe(AllCallback(baseView))
    }

    fun feedback(content: String, resultView: ResultView) {
        resultView.showProgress()
        loginService.feedback(Config.getToken(), content)
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun ownerRegister(username: String, id_card: String, mobile: String, code: String) {
        resultView.showProgress()
        // Registration sends only the identity and verification fields, with no token.
        loginService.ownerRegister(username, id_card, mobile, code)
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun ownerRoom() {
        // Progress is shown on resultView, but AppNetCallback reports the reply to baseView.
        resultView.showProgress()
        loginService.ownerRoom(Config.getToken())
                .compose(compose())
                .subscribe(AppNetCallback(baseView))
    }

    fun setDefault(body: SetDefaultRoomBean) {
        resultView.showProgress()
        // setDefault, addMember and editMember send only the body object they are given. Nothing
        // from Config is added.
        loginService.setDefault(body)
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun addRoom() {
        resultView.showProgress()
        loginService.addRoom(Config.getToken())
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun addMember(body: AddMemberBean) {
        resultView.showProgress()
        loginService.addMember(body)
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun getMemberInfo(roomId: Int) {
        resultView.showProgress()
        loginService.memberInfo(Config.getToken(), roomId)
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun editMember(body: AddMemberBean) {
        resultView.showProgress()
        loginService.editMember(body)
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    /**
     * 获取业主分享接口
     * */
    fun userShare() {
        resultView.showProgress()
        // userShare sends no token and no arguments.
        loginService.userShare()
                .compose(compose())
                .subscribe(AllCallback(resultView))
    }

    /**
     * 业主积分接口
     * */
    fun integral(page: Int) {
        // Page size is fixed at 10 and page is passed through unchanged, so integral(3) asks for
        // page 3 with 10 items per page. No progress is shown for this call.
        loginService.integral(Config.getToken(), page, 10).compose(compose()).subscribe(AllCallback(resultView))
    }

    /**
     * 积分规则接口
     * */
    fun integralRules() {
        // Progress is shown on baseView, the reply goes to resultView, and no token is sent.
        baseView.showProgress()
        loginService.integralRules().compose(compose()).subscribe(AllCallback(resultView))
    }
}
