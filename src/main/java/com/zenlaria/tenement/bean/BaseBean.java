package com.zenlaria.tenement.bean;

/** The code and message every reply carries, under the name this package's importers use. */
public class BaseBean extends com.brasaria.frame.utils.retrofit.utils.BaseBean {
}
