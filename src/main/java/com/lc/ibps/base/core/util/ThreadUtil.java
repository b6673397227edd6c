/*
 * Runs background tasks on fixed-size pools cached by thread count; calls that pass the same count
 * share one pool and its queue.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行任务：每个线程数一个共用的线程池（守护线程）
 */
public class ThreadUtil {

	private static final Map<Integer, ExecutorService> POOLS = new ConcurrentHashMap<Integer, ExecutorService>();

	public static void execute(int threads, Runnable runnable) {
		// computeIfAbsent creates each pool only once, even under concurrent calls. The threads
		// are daemons, so they do not keep the JVM alive and queued tasks may never run at
		// shutdown.
		POOLS.computeIfAbsent(threads, n -> Executors.newFixedThreadPool(n, r -> {
			Thread thread = new Thread(r, "ibps-worker");
			thread.setDaemon(true);
			return thread;
		})).execute(runnable);
	}
}
