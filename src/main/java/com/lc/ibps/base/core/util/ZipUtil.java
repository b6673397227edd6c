/*
 * Writes every regular file under a directory into one zip archive next to that directory.
 */
package com.lc.ibps.base.core.util;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具
 */
public class ZipUtil {

	/** 把目录压缩为同级的 <目录>.zip；withBaseDir 时条目以目录名开头 */
	public static void zip(String path, boolean withBaseDir) throws IOException {
		Path dir = Paths.get(path);
		Path base = withBaseDir ? dir.getParent() : dir;
		List<Path> files;
		try (Stream<Path> walk = Files.walk(dir)) {
			// Only regular files become entries, so empty directories do not appear in the
			// archive.
			files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
		}
		// Files.newOutputStream truncates an existing zip at that path.
		try (OutputStream out = Files.newOutputStream(Paths.get(path + ".zip")); ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Path file : files) {
				// Backslashes become slashes, so paths with Windows separators still give the
				// forward-slash names ZIP entries use.
				zip.putNextEntry(new ZipEntry(base.relativize(file).toString().replace('\\', '/')));
				Files.copy(file, zip);
				zip.closeEntry();
			}
		}
	}
}
