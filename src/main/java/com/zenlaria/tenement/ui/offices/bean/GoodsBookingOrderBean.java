package com.zenlaria.tenement.ui.offices.bean;

/**
 * 发货预约下单
 */
public class GoodsBookingOrderBean {
}
