package com.lc.ibps.base.core.util;

public class ZipUtil {
	public static void zip(String path, boolean withBaseDir) {
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
