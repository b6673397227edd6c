package com.lc.ibps.form.api;

import com.lc.ibps.api.form.vo.FormPermissionVo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * Stand-in interface of the form server's field rights.
 */
public interface IFormRightsMgrService {

	/** the rights of the form's fields as JSON */
	APIResult<String> getPermission2(FormPermissionVo vo);
}
