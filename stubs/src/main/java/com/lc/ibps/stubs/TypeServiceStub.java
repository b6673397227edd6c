package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.api.ITypeService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

/**
 * Stand-in for the category server's types: table CAT_TYPE (ID_, NAME_, TYPE_KEY_, CATEGORY_KEY_).
 */
@Service
public class TypeServiceStub implements ITypeService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<TypePo> get(String id) {
		List<TypePo> list = jdbcTemplate.query("SELECT * FROM CAT_TYPE WHERE ID_ = ?", new PoRowMapper<TypePo>(TypePo.class), id);
		APIResult<TypePo> result = new APIResult<TypePo>();
		result.setData(list.isEmpty() ? null : list.get(0));
		return result;
	}

	@Override
	public APIResult<List<TypePo>> findByCategoryKey(String categoryKey) {
		APIResult<List<TypePo>> result = new APIResult<List<TypePo>>();
		result.setData(jdbcTemplate.query("SELECT * FROM CAT_TYPE WHERE CATEGORY_KEY_ = ? ORDER BY ID_", new PoRowMapper<TypePo>(TypePo.class), categoryKey));
		return result;
	}
}
