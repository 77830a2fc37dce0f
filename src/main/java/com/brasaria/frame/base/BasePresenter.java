/*
 * Gives presenters Retrofit service proxies and a transformer that sets the threads their calls
 * run on. getService builds one Retrofit on first use and shares it with every presenter. compose
 * runs the request on the io pool and delivers results on the main thread. Replies declared as
 * Observable<ResponseBody> pass through UrlBodyAdapterFactory, which wraps each body in a
 * UrlResponseBody carrying its request URL; every other return type goes on to
 * RxJava2CallAdapterFactory.
 */
package com.brasaria.frame.base;

import com.brasaria.frame.utils.config.Config;
import com.brasaria.frame.utils.retrofit.interceptor.AppNetInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the presenters: builds the services on Config.BASE_URL and runs their calls on a worker
 * thread, delivering on the main thread.
 */
public class BasePresenter {
    /**
     * Static, so all presenters share one client and its interceptor; it stays null until the
     * first getService call.
     */
    private static Retrofit retrofit;
    protected BaseView baseView;

    public BasePresenter(BaseView baseView) {
        this.baseView = baseView;
    }

    public <T> T getService(Class<T> service) {
        synchronized (BasePresenter.class) {
            // The null check sits inside the class lock, so two threads asking at once cannot
            // build two instances.
            if (retrofit == null) {
                // Retrofit asks call adapter factories in the order they were added, so
                // UrlBodyAdapterFactory must come before RxJava2CallAdapterFactory to see
                // Observable<ResponseBody> first.
                retrofit = new Retrofit.Builder()
                        .baseUrl(Config.BASE_URL)
                        .client(new OkHttpClient.Builder().addInterceptor(new AppNetInterceptor()).build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(new UrlBodyAdapterFactory())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
        }
        return retrofit.create(service);
    }

    public <T> ObservableTransformer<T, T> compose() {
        // Apply it with compose(compose()) before subscribing: the request runs on
        // Schedulers.io(), and onNext, onError and onComplete arrive on the Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** A reply body that remembers the URL of the request it answers. */
    public static class UrlResponseBody extends ResponseBody {
        private final String url;
        /**
         * The wrapped body: contentType, contentLength and source all delegate to it, so reading
         * the wrapper consumes the original stream.
         */
        private final ResponseBody body;

        UrlResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return body.source();
        }
    }

    /** Makes an Observable<ResponseBody> emit UrlResponseBody, so callbacks can tell replies apart. */
    private static class UrlBodyAdapterFactory extends CallAdapter.Factory {
        @SuppressWarnings("unchecked")
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // This is looked up before the type check and skips this factory, so the next adapter
            // (RxJava2's) does the real work in both branches.
            final CallAdapter<Object, Object> next = (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);
            // Only an Observable whose element upper bound is exactly ResponseBody is wrapped;
            // Observable<String> or Single<ResponseBody> gets the plain next adapter.
            if (getRawType(returnType) != Observable.class
                    || getParameterUpperBound(0, (ParameterizedType) returnType) != ResponseBody.class) {
                return next;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return next.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // The URL includes the query string, so two calls on the same path with
                    // different parameters still give different getUrl values.
                    return ((Observable<ResponseBody>) next.adapt(call))
                            .map(body -> new UrlResponseBody(call.request().url().toString(), body));
                }
            };
        }
    }
}
