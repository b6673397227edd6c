/*
 * Persistent guide text for one definition: defId names the definition, and context holds the text
 * as a single String; both are stored as given.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程指南（表 见 schema.sql）
 */
public class BpmGuidePo extends AbstractPo {

	protected String defId;
	protected String context;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
