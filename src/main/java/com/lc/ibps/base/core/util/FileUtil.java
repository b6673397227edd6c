/*
 * Deletes a directory tree or a single file; neither method tells the caller whether anything was
 * removed.
 */
package com.lc.ibps.base.core.util;

import java.io.File;

import org.springframework.util.FileSystemUtils;

/**
 * 文件工具
 */
public class FileUtil {

	/** 删除目录及其内容 */
	public static void deleteDir(File dir) {
		FileSystemUtils.deleteRecursively(dir);
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}
}
