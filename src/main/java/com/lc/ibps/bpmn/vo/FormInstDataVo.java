/*
 * Plain holder: the four strings are inputs, and attributes is the map that handling code fills
 * with results.
 */
package com.lc.ibps.bpmn.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * 关联的流程实例的查询：表单 JSON（含 bpmLink 字段）、流程定义、实例与用户；attributes 收集结果
 */
public class FormInstDataVo {

	private String defId;
	private String procInstId;
	private String userId;
	private String formData;
	/**
	 * Starts as an empty HashMap so results can be put without a null check; setAttributes
	 * replaces the whole map.
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>();

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFormData() {
		return formData;
	}

	public void setFormData(String formData) {
		this.formData = formData;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
