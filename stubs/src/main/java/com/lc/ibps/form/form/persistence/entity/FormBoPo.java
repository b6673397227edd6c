package com.lc.ibps.form.form.persistence.entity;

/**
 * Stand-in for the form server's form-to-business-object binding (columns of FORM_DEF).
 */
public class FormBoPo {

	protected String formId;
	protected String formKey;
	protected String boId;
	protected String boCode;

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getBoCode() {
		return boCode;
	}

	public void setBoCode(String boCode) {
		this.boCode = boCode;
	}
}
