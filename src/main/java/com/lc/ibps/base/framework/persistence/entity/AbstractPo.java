/*
 * Base entity with a String id; AbstractRepository maps the field to column ID_, and toJsonString
 * serialises the whole entity through JacksonUtil.
 */
package com.lc.ibps.base.framework.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * 实体基类：主键 id（列 ID_）
 */
public abstract class AbstractPo {

	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String toJsonString() {
		return JacksonUtil.toJsonString(this);
	}
}
