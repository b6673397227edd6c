/*
 * Per-thread lap timer. Each call logs, at debug level, the milliseconds since the same thread's
 * previous call and then starts a new lap. The first call on a thread only records the start time,
 * and threads never share a start time.
 */
package com.lc.ibps.base.core.monitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 计时：记下本线程上一段的耗时（debug 日志），并开始新的一段
 */
public class StopWatchUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(StopWatchUtil.class);
	private static final ThreadLocal<Long> START = new ThreadLocal<Long>();

	public static void stopAndStartNew(String group, String name, String step) {
		long now = System.currentTimeMillis();
		Long start = START.get();
		if (start != null) {
			LOGGER.debug("{}.{} 第{}段前耗时 {} ms", group, name, step, now - start);
		}
		START.set(now);
	}
}
