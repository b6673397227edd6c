/*
 * Null-safe string tests and substring helpers.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(String s) {
		// Unlike isEmpty, this treats whitespace-only text such as " " as blank.
		return s == null || s.trim().isEmpty();
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** 最后一个分隔符之前的部分；没有分隔符时为原字符串 */
	public static String substringBeforeLast(String s, String separator) {
		if (isEmpty(s) || isEmpty(separator)) {
			return s;
		}
		// Example: ("a.b.c", ".") gives "a.b"; ("abc", ".") gives "abc".
		int pos = s.lastIndexOf(separator);
		return pos < 0 ? s : s.substring(0, pos);
	}
}
