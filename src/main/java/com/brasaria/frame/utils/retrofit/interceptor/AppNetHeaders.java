/*
 * Builds fixed request headers: the current token from Config, an API key, language ZH and
 * platform android.
 */
package com.brasaria.frame.utils.retrofit.interceptor;

import com.brasaria.frame.utils.config.Config;

import okhttp3.Headers;

class AppNetHeaders {

    static Headers setHeaders() {
        return new Headers.Builder()
                .add("token", Config.getRealToken())
                .add("key", "YOUR_API_KEY")
                .add("language", "ZH")
                .add("platform", "android")
                .build();
    }
}
