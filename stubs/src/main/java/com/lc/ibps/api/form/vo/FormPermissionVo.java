package com.lc.ibps.api.form.vo;

import java.util.Map;

/**
 * Stand-in for the form server's request for a form's field rights: scope, user, form key and where
 * (flowKey, nodeId).
 */
public class FormPermissionVo {

	protected String rightsScope;
	protected String userId;
	protected String formKey;
	protected Map<String, String> rightsMap;

	public FormPermissionVo(String rightsScope, String userId, String formKey, Map<String, String> rightsMap) {
		this.rightsScope = rightsScope;
		this.userId = userId;
		this.formKey = formKey;
		this.rightsMap = rightsMap;
	}

	public String getRightsScope() {
		return rightsScope;
	}

	public String getUserId() {
		return userId;
	}

	public String getFormKey() {
		return formKey;
	}

	public Map<String, String> getRightsMap() {
		return rightsMap;
	}
}
