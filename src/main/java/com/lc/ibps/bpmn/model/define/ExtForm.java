/*
 * Plain bean for a form reference that Jackson builds wherever an IExtForm field carries as =
 * ExtForm.class, filling type, key and name through the setters; each stays null when absent.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.node.IExtForm;

/**
 * 设置 JSON 中的表单：{"type": "inner|urlLoad|frame", "key": ..., "name": ...}
 */
public class ExtForm implements IExtForm {

	private FormCategory type;
	private String key;
	private String name;

	@Override
	public FormCategory getType() {
		return type;
	}

	public void setType(FormCategory type) {
		this.type = type;
	}

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
