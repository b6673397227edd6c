package com.lc.ibps.base.web.util;

import org.springframework.web.multipart.MultipartFile;

public class AppFileUtil {
	public static final String TEMP_PATH = "temp";

	public static String getRealPath(String path) {
		throw new UnsupportedOperationException("TODO issue 7");
	}

	public static void unZipFile(MultipartFile file, String dir) {
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
