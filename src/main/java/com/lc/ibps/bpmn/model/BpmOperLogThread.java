/*
 * Wraps one operation log record as a Runnable so it can be saved on another thread; run creates
 * the row through a repository fetched from the application context when it runs.
 */
package com.lc.ibps.bpmn.model;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmOperLogRepository;

/**
 * 在请求线程之外保存一条流程操作日志
 */
public class BpmOperLogThread implements Runnable {

	private final BpmOperLogPo po;

	public BpmOperLogThread(BpmOperLogPo po) {
		this.po = po;
	}

	@Override
	public void run() {
		AppUtil.getBean(BpmOperLogRepository.class).newInstance(po).create();
	}
}
