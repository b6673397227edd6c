package com.lc.ibps.form.form.persistence.entity;

/**
 * Stand-in for the form server's form field (table FORM_FIELD).
 */
public class FormFieldPo {

	protected String id;
	protected String formId;
	protected String name;
	protected String fieldType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
}
