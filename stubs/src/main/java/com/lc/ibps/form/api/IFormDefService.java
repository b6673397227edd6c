package com.lc.ibps.form.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.form.persistence.entity.FormBoPo;
import com.lc.ibps.form.form.persistence.entity.FormFieldPo;

/**
 * Stand-in interface of the form server's form definitions.
 */
public interface IFormDefService {

	/** the business object bound to the form of that key */
	APIResult<FormBoPo> getFormBoByFormKey(String formKey);

	/** the business object bound to the form of that id */
	APIResult<FormBoPo> getFormBoByFormId(String formId);

	/** the fields of every form that link a process instance (field type bpmInstHis) */
	APIResult<List<FormFieldPo>> findBpmInstHisField();
}
