package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoTableService;

/**
 * Stand-in for the form server's data tables of business objects: BO_TABLE (the table, its data
 * source and key column) and BO_ATTRIBUTE.FIELD_NAME_ (an attribute's column).
 */
@Service
public class BoTableServiceStub implements IBoTableService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<BoTablePo> getByDefCodeVersion(String code, Integer version) {
		return one(BoTablePo.class, "SELECT T.* FROM BO_TABLE T JOIN BO_DEF D ON D.ID_ = T.BO_DEF_ID_ WHERE D.CODE_ = ? AND D.VERSION_ = ?", code, version);
	}

	@Override
	public APIResult<BoAttrColumnPo> getByDefIdAttrCode(String boDefId, String attrCode) {
		return one(BoAttrColumnPo.class, "SELECT * FROM BO_ATTRIBUTE WHERE BO_DEF_ID_ = ? AND CODE_ = ?", boDefId, attrCode);
	}

	private <T> APIResult<T> one(Class<T> type, String sql, Object... args) {
		List<T> list = jdbcTemplate.query(sql, new PoRowMapper<T>(type), args);
		APIResult<T> result = new APIResult<T>();
		result.setData(list.isEmpty() ? null : list.get(0));
		return result;
	}
}
