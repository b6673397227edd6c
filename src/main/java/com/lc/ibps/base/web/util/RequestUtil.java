package com.lc.ibps.base.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestUtil {
	public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, String filePath, String fileName) {
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
