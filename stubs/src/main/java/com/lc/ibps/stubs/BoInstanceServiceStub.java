package com.lc.ibps.stubs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoDefService;
import com.lc.ibps.form.api.IBoInstanceService;

/**
 * Stand-in for the form server's business-object instances: table BO_INSTANCE (ID_, BO_CODE_,
 * BO_VERSION_, DATA_ as JSON).
 */
@Service
public class BoInstanceServiceStub implements IBoInstanceService {

	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private IBoDefService boDefService;

	@Override
	@SuppressWarnings("unchecked")
	public APIResult<DataObjectModel> createDataObject(DataObjectVo vo) {
		APIResult<DataObjectModel> result = new APIResult<DataObjectModel>();
		BoDefPo boDef = boDefService.getByCodeVersion(vo.getBoCode(), vo.getVersion()).getData();
		if (boDef == null) {
			result.setState(404);
			result.setCause("业务对象不存在：" + vo.getBoCode());
			return result;
		}
		DataObjectModel model = new DataObjectModel();
		model.setBoDef(boDef);
		model.setData(StringUtil.isBlank(vo.getData()) ? new LinkedHashMap<String, Object>() : JacksonUtil.getDTO(vo.getData(), Map.class));
		result.setData(model);
		return result;
	}

	@Override
	public APIResult<Void> save(DataObjectModel model) {
		jdbcTemplate.update("DELETE FROM BO_INSTANCE WHERE ID_ = ?", model.getId());
		jdbcTemplate.update("INSERT INTO BO_INSTANCE (ID_, BO_CODE_, BO_VERSION_, DATA_) VALUES (?, ?, ?, ?)", model.getId(),
				model.getBoDef().getCode(), model.getBoDef().getVersion(), JacksonUtil.toJsonString(model.getData()));
		return new APIResult<Void>();
	}

	@Override
	public APIResult<DataObjectModel> get(String id) {
		List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT * FROM BO_INSTANCE WHERE ID_ = ?", id);
		if (rows.isEmpty()) {
			return new APIResult<DataObjectModel>();
		}
		Map<String, Object> row = rows.get(0);
		APIResult<DataObjectModel> result = createDataObject(new DataObjectVo((String) row.get("BO_CODE_"),
				(Integer) row.get("BO_VERSION_"), (String) row.get("DATA_")));
		if (result.getData() != null) {
			result.getData().setId(id);
		}
		return result;
	}
}
