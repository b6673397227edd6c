package com.lc.ibps.form.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.form.persistence.entity.FormBoPo;

/**
 * Stand-in interface of the form server's form definitions.
 */
public interface IFormDefService {

	/** the business object bound to the form of that key */
	APIResult<FormBoPo> getFormBoByFormKey(String formKey);
}
