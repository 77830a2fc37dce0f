package com.zenlaria.tenement.ui.offices.bean;

/**
 * 装修缴费详情
 */
public class DecoratePayCostDetailsBean {
}
