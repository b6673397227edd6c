/*
 * A counter seeded with the start time in milliseconds times 1000 and incremented atomically, so
 * ids never repeat within one run.
 */
package com.lc.ibps.base.db.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 主键生成：按时间递增的唯一数字串
 */
public class UniqueIdUtil {

	private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() * 1000);

	public static String getId() {
		return String.valueOf(LAST.incrementAndGet());
	}
}
