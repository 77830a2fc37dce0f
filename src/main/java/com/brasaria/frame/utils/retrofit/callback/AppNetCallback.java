/*
 * Takes one Retrofit Result wrapping a RetrofitResultBean and routes it to the BaseView. Transport
 * errors, null bodies and null dereferences go to onExceptions. Body code 200 sends the request
 * URL and the unwrapped data to onComplete, and any other code sends the whole bean to onError.
 * Termination disposes the Disposable stored at subscription.
 */
package com.brasaria.frame.utils.retrofit.callback;

import android.util.Log;

import com.brasaria.frame.base.BaseView;
import com.brasaria.frame.base.RetrofitResultBean;
import com.jakewharton.retrofit2.adapter.rxjava2.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 作    用：自定义请求回调
 */
public class AppNetCallback<T> implements Observer<Result<RetrofitResultBean<T>>> {

    private BaseView baseView;
    private Disposable disposable;

    public AppNetCallback(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Result<RetrofitResultBean<T>> result) {
        try {
            // With an error set there is no HTTP response, so this must return before response()
            // is read.
            if (result.isError()) {
                baseView.onExceptions(result.error());
                return;
            }
            //request url
            String url = result.response().raw().request().url().toString();
            //result
            RetrofitResultBean<T> retrofitResultBean = result.response().body();
            // Retrofit gives a null body for non-2xx replies, so those are reported as exceptions
            // rather than as server codes.
            if (retrofitResultBean == null) {
                baseView.onExceptions(new NullPointerException("数据丢失了..."));
                return;
            }
            Log.e("=====返回数据=====", retrofitResultBean.toString());
            // Success depends only on the body code: an HTTP 200 whose bean holds code 500 still
            // goes to onError.
            if (retrofitResultBean.getCode() == 200) {
                baseView.onComplete(url, retrofitResultBean.getData());
            } else {
                baseView.onError(url, retrofitResultBean);
                Log.e("=====失败链接=====", url);
            }
        } catch (NullPointerException e) {
            baseView.onExceptions(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        baseView.onExceptions(e);
    }

    @Override
    public void onComplete() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
