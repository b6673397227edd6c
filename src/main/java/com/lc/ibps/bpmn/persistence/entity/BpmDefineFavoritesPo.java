/*
 * Persistent favorite linking a userId to a defId with a sort position. sort is a boxed Integer,
 * so an unset position reads as null, not 0.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程收藏（表 见 schema.sql）
 */
public class BpmDefineFavoritesPo extends AbstractPo {

	protected String userId;
	protected String defId;
	protected Integer sort;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
