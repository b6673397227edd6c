/*
 * Persistent process definition record, exposed to the engine through IBpmDefine. It stores name,
 * key and type, version and status flags, the definition and BPMN XML, the setting text, the
 * bpmnDefId and bpmnDeployId strings, the bound boCode and boVersion, and audit fields. defId has
 * no field of its own: it reads and writes the id inherited from AbstractPo. typeName and
 * isFavorites are transient display values that Java serialization skips.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;

/**
 * 流程定义（表 BPM_DEFINE；主键 ID_ 即 defId）
 */
public class BpmDefinePo extends AbstractPo implements IBpmDefine {

	protected String name;
	protected String defKey;
	protected String typeId;
	/**
	 * status and testStatus are separate String columns; setting one never changes the other.
	 */
	protected String status;
	protected String testStatus;
	/**
	 * Boxed Integer, null until set; nothing here assigns or increments it.
	 */
	protected Integer version;
	protected String isMain;
	protected String defXml;
	protected String bpmnXml;
	/**
	 * Raw setting text kept as one String; this class does not parse it.
	 */
	protected String setting;
	protected String bpmnDefId;
	protected String bpmnDeployId;
	protected String boCode;
	/**
	 * Boxed Integer paired with boCode; null until set.
	 */
	protected Integer boVersion;
	protected String createBy;
	protected Date createTime;
	protected String updateBy;
	protected Date updateTime;
	protected transient String typeName;
	/**
	 * Transient String flag, not a boolean, and null until setIsFavorites runs.
	 */
	protected transient String isFavorites;

	/**
	 * Returns the inherited id field, so defId and id are one value, and setDefId overwrites the
	 * primary key.
	 */
	@Override
	public String getDefId() {
		return id;
	}

	public void setDefId(String defId) {
		this.id = defId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTestStatus() {
		return testStatus;
	}

	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public String getDefXml() {
		return defXml;
	}

	public void setDefXml(String defXml) {
		this.defXml = defXml;
	}

	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getBpmnDeployId() {
		return bpmnDeployId;
	}

	public void setBpmnDeployId(String bpmnDeployId) {
		this.bpmnDeployId = bpmnDeployId;
	}

	public String getBoCode() {
		return boCode;
	}

	public void setBoCode(String boCode) {
		this.boCode = boCode;
	}

	public Integer getBoVersion() {
		return boVersion;
	}

	public void setBoVersion(Integer boVersion) {
		this.boVersion = boVersion;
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

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getIsFavorites() {
		return isFavorites;
	}

	public void setIsFavorites(String isFavorites) {
		this.isFavorites = isFavorites;
	}
}
