package com.lc.ibps.form.api;

import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * Stand-in interface of the form server's business-object definitions.
 */
public interface IBoDefService {

	APIResult<BoDefPo> get(String id);

	/** the definition of that code and version, with its attributes */
	APIResult<BoDefPo> getByCodeVersion(String code, Integer version);
}
