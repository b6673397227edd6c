package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.codegen.persistence.entity.FieldConfigPo;
import com.lc.ibps.components.codegen.persistence.entity.TableConfigPo;
import com.lc.ibps.form.api.ITableConfigService;

/**
 * Stand-in for the code generator's table settings: TABLE_CONFIG with its fields in FIELD_CONFIG.
 */
@Service
public class TableConfigServiceStub implements ITableConfigService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<TableConfigPo> loadCascadeByTableName(String tableName, boolean cascade) {
		List<TableConfigPo> list = jdbcTemplate.query("SELECT * FROM TABLE_CONFIG WHERE TABLE_NAME_ = ?",
				new PoRowMapper<TableConfigPo>(TableConfigPo.class), tableName);
		APIResult<TableConfigPo> result = new APIResult<TableConfigPo>();
		if (list.isEmpty()) {
			result.setState(404);
			result.setCause("表配置不存在：" + tableName);
			return result;
		}
		if (cascade) {
			list.get(0).setFieldConfigPoList(jdbcTemplate.query("SELECT * FROM FIELD_CONFIG WHERE TABLE_ID_ = ?",
					new PoRowMapper<FieldConfigPo>(FieldConfigPo.class), list.get(0).getId()));
		}
		result.setData(list.get(0));
		return result;
	}
}
