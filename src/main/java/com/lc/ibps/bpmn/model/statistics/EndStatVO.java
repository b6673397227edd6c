/*
 * Adds an average duration to the per-definition fields inherited from RunningStatVO; it is null
 * until set.
 */
package com.lc.ibps.bpmn.model.statistics;

/**
 * 结束实例统计：一个流程定义的结束实例数与平均耗时（秒）
 */
public class EndStatVO extends RunningStatVO {

	protected Long avgDuration;

	public Long getAvgDuration() {
		return avgDuration;
	}

	public void setAvgDuration(Long avgDuration) {
		this.avgDuration = avgDuration;
	}
}
