package com.zenlaria.tenement.utils.retrofit;

/**
 * The code and message every reply carries; AllCallback passes it to onResultFailed.
 */
public class BaseBean extends com.brasaria.frame.utils.retrofit.utils.BaseBean {
}
