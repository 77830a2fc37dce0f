package com.zenlaria.tenement.utils.retrofit

import com.brasaria.frame.base.BasePresenter
import com.brasaria.frame.utils.gson.GsonUtil
import com.google.gson.JsonSyntaxException
import com.zenlaria.tenement.http.ResultView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

/**
 * Hands the raw reply (a ResponseBody, whatever T the caller names) to the view with the request
 * URL: code 200 goes to onResultSuccess with the JSON text, any other code to onResultFailed with
 * the parsed BaseBean.
 */
class AllCallback<T>(private val resultView: ResultView) : Observer<T> {

    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: T) {
        val url = (t as? BasePresenter.UrlResponseBody)?.url ?: ""
        val json: String
        val bean: BaseBean?
        try {
            json = (t as ResponseBody).string()
            bean = GsonUtil.gsonToBean(json, BaseBean::class.java)
        } catch (e: JsonSyntaxException) {
            resultView.onExceptions(e)
            return
        }
        if (bean == null) {
            resultView.onExceptions(NullPointerException("数据丢失了..."))
        } else if (bean.code == 200) {
            resultView.onResultSuccess(url, json)
        } else {
            resultView.onResultFailed(url, bean)
        }
    }

    override fun onError(e: Throwable) {
        resultView.onExceptions(e)
    }

    override fun onComplete() {
        disposable?.let { if (!it.isDisposed) it.dispose() }
    }
}
