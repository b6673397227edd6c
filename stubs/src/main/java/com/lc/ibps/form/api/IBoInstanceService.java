package com.lc.ibps.form.api;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * Stand-in interface of the form server's business-object instances.
 */
public interface IBoInstanceService {

	/** an instance of the business object of that code and version, holding the JSON data (not stored) */
	APIResult<DataObjectModel> createDataObject(DataObjectVo vo);

	/** stores the instance under its id */
	APIResult<Void> save(DataObjectModel model);

	APIResult<DataObjectModel> get(String id);
}
