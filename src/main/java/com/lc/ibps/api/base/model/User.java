package com.lc.ibps.api.base.model;

/**
 * 当前登录用户
 */
public interface User {

	String getUserId();

	String getAccount();

	String getFullname();

	boolean isSuper();
}
