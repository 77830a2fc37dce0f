package com.zenlaria.tenement.ui.offices.bean;

/**
 * 装修缴费
 */
public class DecoratePayCostBean {
}
