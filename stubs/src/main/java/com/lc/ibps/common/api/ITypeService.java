package com.lc.ibps.common.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

/**
 * Stand-in interface of the category server's types.
 */
public interface ITypeService {

	APIResult<TypePo> get(String id);

	/** the types of a category (CategoryConstants key) */
	APIResult<List<TypePo>> findByCategoryKey(String categoryKey);
}
