/*
 * Pairs each response status with a numeric code and a text: success is 200, and error codes step
 * by 10000 from 6000000 for the flow service and its task, monitor and statistics areas.
 */
package com.lc.ibps.api.base.constants;

/**
 * 接口返回状态码
 */
public enum StateEnum {

	SUCCESS(200, "成功"),
	ERROR_BPMN(6000000, "流程服务异常"),
	ERROR_BPMN_TASK(6010000, "流程任务服务异常"),
	ERROR_BPMN_MONITOR(6020000, "流程监控服务异常"),
	ERROR_BPMN_STATISTICS(6030000, "流程统计服务异常");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
