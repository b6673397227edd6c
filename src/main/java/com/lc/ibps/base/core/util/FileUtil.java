package com.lc.ibps.base.core.util;

import java.io.File;

public class FileUtil {
	public static void deleteDir(File dir) {
		throw new UnsupportedOperationException("TODO issue 7");
	}

	public static void deleteFile(String path) {
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
