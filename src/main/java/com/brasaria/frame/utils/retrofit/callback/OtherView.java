package com.brasaria.frame.utils.retrofit.callback;

import com.brasaria.frame.base.BaseView;

/**
 * 其它状态码的请求回调
 *
 */

public interface OtherView<T> extends BaseView {

    /**
     * 请求失败-带被处理数据
     */
    void onBeDefeated(Object object);

    /**
     * 请求成功
     */
    void onSuccess(T t);
}
