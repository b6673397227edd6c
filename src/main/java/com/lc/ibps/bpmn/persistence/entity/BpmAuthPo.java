/*
 * Persistent grant header holding a name, the owners as one String that this class never splits,
 * and creation info. Setters store values as given; createTime shares the caller's Date object, so
 * changing that Date afterwards changes this record.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程分管授权（表 见 schema.sql）
 */
public class BpmAuthPo extends AbstractPo {

	protected String name;
	protected String owners;
	protected String createBy;
	protected Date createTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwners() {
		return owners;
	}

	public void setOwners(String owners) {
		this.owners = owners;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
