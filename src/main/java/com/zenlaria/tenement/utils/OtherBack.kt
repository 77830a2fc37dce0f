/*
 * Base RxJava observer for Retrofit Result streams. It keeps the Disposable from onSubscribe,
 * disposes it on completion, and passes stream errors to the BaseView. Subclasses supply onNext.
 */
package com.zenlaria.tenement.utils

import com.brasaria.frame.base.BaseView
import com.jakewharton.retrofit2.adapter.rxjava2.Result
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 其他请求接口所用
 */
abstract class OtherBack<T> constructor(private val baseView: BaseView) :
    Observer<Result<T>> {

    private var disposable: Disposable? = null

    override fun onComplete() {
        // Disposes only when a subscription was received and is still live, so repeated completion
        // is harmless.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onError(e: Throwable) {
        baseView.onExceptions(e)
    }

}
