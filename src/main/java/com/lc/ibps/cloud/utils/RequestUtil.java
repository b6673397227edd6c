/*
 * Reads typed values from an APIRequest's parameter map, and the client address from a servlet
 * request. Every typed getter goes through getString, so each conversion starts from the same text
 * form: text stays as is, numbers and booleans use toString, and any other object becomes JSON.
 */
package com.lc.ibps.cloud.utils;

import javax.servlet.http.HttpServletRequest;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIRequest;

/**
 * 从 APIRequest 的参数中取值
 */
public class RequestUtil {

	/** 文本参数；对象或数组参数以 JSON 文本返回 */
	public static String getString(APIRequest request, String key) {
		// A null parameter map counts as a missing key, so the result is null rather than an
		// exception.
		Object value = request.getParameters() == null ? null : request.getParameters().get(key);
		if (value == null || value instanceof String) {
			return (String) value;
		}
		return value instanceof Number || value instanceof Boolean ? value.toString() : JacksonUtil.toJsonString(value);
	}

	public static String getString(APIRequest request, String key, String defaultValue) {
		String value = getString(request, key);
		return StringUtil.isEmpty(value) ? defaultValue : value;
	}

	public static int getInt(APIRequest request, String key, int defaultValue) {
		String value = getString(request, key);
		// Non-blank text is trimmed before parsing, so " 12" gives 12, while text such as "abc"
		// throws NumberFormatException.
		return StringUtil.isBlank(value) ? defaultValue : Integer.parseInt(value.trim());
	}

	public static Boolean getBoolean(APIRequest request, String key) {
		// Boolean.valueOf is true only for "true" in any case, so a missing key or "yes" gives
		// false, never null.
		return Boolean.valueOf(getString(request, key));
	}

	/** 逗号分隔的参数拆成数组；没有时为空数组 */
	public static String[] getStringAryByStr(APIRequest request, String key) {
		String value = getString(request, key);
		// Items are not trimmed, so "a, b" gives "a" and " b".
		return StringUtil.isBlank(value) ? new String[0] : value.split(",");
	}

	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		// Only the first entry of a comma-separated X-Forwarded-For list is kept, so "a, b" gives
		// "a"; without the header the peer address is used.
		return StringUtil.isBlank(ip) ? request.getRemoteAddr() : ip.split(",")[0].trim();
	}
}
