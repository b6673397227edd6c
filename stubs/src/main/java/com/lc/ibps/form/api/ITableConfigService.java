package com.lc.ibps.form.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.codegen.persistence.entity.TableConfigPo;

/**
 * Stand-in interface of the code generator's table settings.
 */
public interface ITableConfigService {

	/** the setting of that table, with its fields when cascade is set */
	APIResult<TableConfigPo> loadCascadeByTableName(String tableName, boolean cascade);
}
