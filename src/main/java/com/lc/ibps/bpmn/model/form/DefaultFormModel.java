/*
 * Adapts a settings form to IFormModel by forwarding each getter to the wrapped form at call time,
 * so later changes to that form show through, and a null form throws NullPointerException on first
 * use.
 */
package com.lc.ibps.bpmn.model.form;

import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.form.IFormModel;
import com.lc.ibps.bpmn.api.model.node.IExtForm;

/**
 * 由设置中的表单得到的表单模型
 */
public class DefaultFormModel implements IFormModel {

	private final IExtForm form;

	public DefaultFormModel(IExtForm form) {
		this.form = form;
	}

	@Override
	public FormCategory getType() {
		return form.getType();
	}

	@Override
	public String getKey() {
		return form.getKey();
	}

	@Override
	public String getName() {
		return form.getName();
	}
}
