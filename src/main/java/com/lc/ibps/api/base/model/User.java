/*
 * Describes the current user; getPhoto returns null unless an implementation overrides it.
 */
package com.lc.ibps.api.base.model;

/**
 * 当前登录用户
 */
public interface User {

	String getUserId();

	String getAccount();

	String getFullname();

	boolean isSuper();

	/** 头像（组织服务替身中没有） */
	default String getPhoto() {
		return null;
	}
}
