/*
 * Persistent phrase record holding the text in value, the action it belongs to, an isDefault flag
 * and creation info. isDefault is a String, not a boolean. Nothing here keeps to one default per
 * action or per user; the setters store values as given.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 常用语（表 见 schema.sql）
 */
public class BpmCommonStatmentPo extends AbstractPo {

	protected String value;
	protected String action;
	protected String isDefault;
	protected String createBy;
	protected Date createTime;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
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
