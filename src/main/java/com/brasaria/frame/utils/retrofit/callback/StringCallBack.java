/*
 * Takes a Retrofit Result carrying a raw JSON string and drives OtherView callbacks. Errors and
 * null bodies pass through onError to onExceptions. Otherwise the string is parsed into BaseBean
 * only to read its code. Code 200 hands the unparsed string to onSuccess, and any other code hands
 * the parsed bean to onBeDefeated.
 */
package com.brasaria.frame.utils.retrofit.callback;

import android.util.Log;

import com.brasaria.frame.utils.gson.GsonUtil;
import com.brasaria.frame.utils.retrofit.utils.BaseBean;
import com.jakewharton.retrofit2.adapter.rxjava2.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * 回调规则
 */
public class StringCallBack implements Observer<Result<String>> {

    private OtherView<String> baseView;
    private Disposable disposable;

    public StringCallBack(OtherView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(Result<String> result) {

        // This stays null when the Result carries an error, so the error is passed to onError.
        if (result.isError()) {
            onError(result.error());
            return;
        }
        Response<String> raw = result.response();

        String url = raw.raw().request().url().toString();
        String data = raw.body();
        if (data == null) {
            // A 404 with no body, for example, produces "HTTP 404 " followed by the request URL.
            onError(new IllegalStateException("HTTP " + raw.code() + " " + url));
            return;
        }
        Log.e("=====数据=====", data);
        BaseBean baseBean = GsonUtil.gsonToBean(data, BaseBean.class);
        if (baseBean.getCode() == 200) {
            baseView.onSuccess(data);
            Log.e("=====成功=====", data);
        } else {
            baseView.onBeDefeated(baseBean);
            Log.e("=====失败=====", data);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The null check lets this run even when no Disposable has been stored.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        baseView.onExceptions(e);
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}
