/*
 * OkHttp interceptor that copies a set of headers onto each outgoing request before passing it
 * down the chain.
 */
package com.brasaria.frame.utils.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the AppNetHeaders (token, key, language, platform) to every request.
 */
public class AppNetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The headers are fetched again for each request, so values that change between requests
        // are picked up.
        Headers headers = AppNetHeaders.setHeaders();
        Request.Builder builder = chain.request().newBuilder();
        for (int i = 0; i < headers.size(); i++) {
            // header replaces any header of the same name already on the request instead of adding
            // a second one.
            builder.header(headers.name(i), headers.value(i));
        }
        return chain.proceed(builder.build());
    }
}
