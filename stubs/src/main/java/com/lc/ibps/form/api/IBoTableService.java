package com.lc.ibps.form.api;

import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * Stand-in interface of the form server's data tables of business objects.
 */
public interface IBoTableService {

	/** the data table of the business object of that code and version */
	APIResult<BoTablePo> getByDefCodeVersion(String code, Integer version);

	/** the attribute of that code with its column */
	APIResult<BoAttrColumnPo> getByDefIdAttrCode(String boDefId, String attrCode);
}
