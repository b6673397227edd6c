package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoDefService;

/**
 * Stand-in for the form server's business-object definitions: tables BO_DEF and BO_ATTRIBUTE.
 */
@Service
public class BoDefServiceStub implements IBoDefService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<BoDefPo> get(String id) {
		return one("SELECT * FROM BO_DEF WHERE ID_ = ?", id);
	}

	@Override
	public APIResult<BoDefPo> getByCodeVersion(String code, Integer version) {
		APIResult<BoDefPo> result = one("SELECT * FROM BO_DEF WHERE CODE_ = ? AND VERSION_ = ?", code, version);
		if (result.getData() != null) {
			result.getData().setAttrList(jdbcTemplate.query("SELECT * FROM BO_ATTRIBUTE WHERE BO_DEF_ID_ = ? ORDER BY ID_",
					new PoRowMapper<BoAttributePo>(BoAttributePo.class), result.getData().getId()));
		}
		return result;
	}

	private APIResult<BoDefPo> one(String sql, Object... args) {
		List<BoDefPo> list = jdbcTemplate.query(sql, new PoRowMapper<BoDefPo>(BoDefPo.class), args);
		APIResult<BoDefPo> result = new APIResult<BoDefPo>();
		result.setData(list.isEmpty() ? null : list.get(0));
		return result;
	}
}
