/*
 * Streams a file from disk to the client as a download, setting the type, disposition and length
 * headers before writing any of the body.
 */
package com.lc.ibps.base.web.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 请求与响应工具
 */
public class RequestUtil {

	/** 把文件作为附件写入响应并关闭输出流 */
	public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, String filePath, String fileName) throws IOException {
		response.setContentType("application/octet-stream");
		// URL-encoding keeps non-ASCII file names intact inside the header.
		response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()));
		// The size is read before the body is written. A missing file therefore throws here, while
		// the response headers can still change.
		response.setContentLengthLong(Files.size(Paths.get(filePath)));
		// Try-with-resources closes the servlet output stream once the copy ends.
		try (OutputStream out = response.getOutputStream()) {
			Files.copy(Paths.get(filePath), out);
		}
	}
}
