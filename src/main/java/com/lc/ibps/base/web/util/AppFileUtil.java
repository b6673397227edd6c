/*
 * Resolves paths under a configurable file root and unpacks uploaded zip archives into a
 * directory, refusing any entry whose name would place it outside that directory.
 */
package com.lc.ibps.base.web.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.springframework.web.multipart.MultipartFile;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * 应用的文件目录：根目录为配置 file.root.path（缺省 ./data/files），临时文件在其下的 TEMP_PATH
 */
public class AppFileUtil {

	public static final String TEMP_PATH = "temp";

	/** 文件根目录下的路径（绝对路径） */
	public static String getRealPath(String path) {
		// With the property unset and path "temp", this yields the absolute, normalized form of
		// ./data/files/temp, resolved against the working directory.
		return Paths.get(AppUtil.getProperty("file.root.path", "./data/files"), path).toAbsolutePath().normalize().toString();
	}

	/** 把上传的 zip 解压到目录下；条目不得落在目录之外 */
	public static void unZipFile(MultipartFile file, String dir) throws IOException {
		Path base = Paths.get(dir).toAbsolutePath().normalize();
		try (ZipInputStream zip = new ZipInputStream(file.getInputStream())) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				// Normalizing before the check collapses ".." segments. An entry named "../x"
				// therefore ends up beside base rather than under it, and the next check rejects
				// it.
				Path target = base.resolve(entry.getName()).normalize();
				// Path.startsWith compares whole name elements, so /a/bc does not count as being
				// under /a/b.
				if (!target.startsWith(base)) {
					throw new IOException("压缩包中的文件名不合法：" + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					// Copies bytes only up to the end of the current entry. The next getNextEntry
					// call then moves on to the following one.
					Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
