/*
 * Holds the user of the current request in a per-thread slot, so any code on the same thread can
 * read the user, its id or its super flag without passing them along.
 */
package com.lc.ibps.base.web.context;

import com.lc.ibps.api.base.model.User;

/**
 * 当前请求的用户（由登录过滤器设置）
 */
public class ContextUtil {

	/**
	 * Each thread sees only its own value, so a pooled thread keeps the previous request's user
	 * until clearAll removes it.
	 */
	private static final ThreadLocal<User> CURRENT_USER = new ThreadLocal<User>();

	public static void setCurrentUser(User user) {
		CURRENT_USER.set(user);
	}

	public static void clearAll() {
		CURRENT_USER.remove();
	}

	public static User getCurrentUser() {
		return CURRENT_USER.get();
	}

	public static String getCurrentUserId() {
		User user = CURRENT_USER.get();
		return user == null ? null : user.getUserId();
	}

	public static boolean isSuper() {
		User user = CURRENT_USER.get();
		return user != null && user.isSuper();
	}

	public static String getCurrentTenantId() {
		return null;
	}
}
