package com.brasaria.frame.utils.retrofit;

import com.brasaria.frame.base.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Observer of a raw reply body; the subclass reads the body in onNext and parses it as T.
 */
public abstract class ResponseBodyBack<T> implements Observer<ResponseBody> {
    private final BaseView baseView;
    private Disposable disposable;

    public ResponseBodyBack(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        baseView.onExceptions(e);
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
