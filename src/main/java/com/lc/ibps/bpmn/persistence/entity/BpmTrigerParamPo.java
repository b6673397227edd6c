/*
 * Maps one source attribute to one destination attribute for a triggered flow, linked to it by
 * trigerFlowId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 触发参数（表 见 schema.sql）
 */
public class BpmTrigerParamPo extends AbstractPo {

	protected String trigerFlowId;
	/**
	 * srcAttr and destAttr are free strings; nothing here checks that either is set.
	 */
	protected String srcAttr;
	protected String destAttr;

	public String getTrigerFlowId() {
		return trigerFlowId;
	}

	public void setTrigerFlowId(String trigerFlowId) {
		this.trigerFlowId = trigerFlowId;
	}

	public String getSrcAttr() {
		return srcAttr;
	}

	public void setSrcAttr(String srcAttr) {
		this.srcAttr = srcAttr;
	}

	public String getDestAttr() {
		return destAttr;
	}

	public void setDestAttr(String destAttr) {
		this.destAttr = destAttr;
	}
}
