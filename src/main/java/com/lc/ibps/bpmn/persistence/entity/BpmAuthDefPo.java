/*
 * Persistent row linking an authId to one process definition by key and name. Its rights are
 * stored as a single String that this class does not parse. The setters store values as given,
 * with no checks.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程分管授权定义（表 见 schema.sql）
 */
public class BpmAuthDefPo extends AbstractPo {

	protected String authId;
	protected String defKey;
	protected String defName;
	protected String rights;

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getDefName() {
		return defName;
	}

	public void setDefName(String defName) {
		this.defName = defName;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}
}
