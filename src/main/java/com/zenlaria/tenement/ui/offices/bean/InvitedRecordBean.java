package com.zenlaria.tenement.ui.offices.bean;

/**
 * 邀请记录
 */
public class InvitedRecordBean {
}
