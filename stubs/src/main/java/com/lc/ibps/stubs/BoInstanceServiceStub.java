package com.lc.ibps.stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoDefService;
import com.lc.ibps.form.api.IBoInstanceService;
import com.lc.ibps.form.api.IBoTableService;

/**
 * Stand-in for the form server's business-object instances: table BO_INSTANCE (ID_, BO_CODE_,
 * BO_VERSION_, DATA_ as JSON); a business object with a data table (BO_TABLE) also gets one row
 * there per instance, keyed by its id, each attribute in its column.
 */
@Service
public class BoInstanceServiceStub implements IBoInstanceService {

	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private IBoDefService boDefService;
	@Resource
	private IBoTableService boTableService;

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
		BoTablePo table = boTableService.getByDefCodeVersion(model.getBoDef().getCode(), model.getBoDef().getVersion()).getData();
		if (table != null) {
			List<String> columns = new ArrayList<String>(List.of(table.getPkColumn()));
			List<Object> values = new ArrayList<Object>(List.of(model.getId()));
			for (Map.Entry<String, Object> e : model.getData().entrySet()) {
				BoAttrColumnPo column = boTableService.getByDefIdAttrCode(model.getBoDef().getId(), e.getKey()).getData();
				if (column != null && StringUtil.isNotEmpty(column.getFieldName())) {
					columns.add(column.getFieldName());
					values.add(e.getValue());
				}
			}
			jdbcTemplate.update("DELETE FROM " + table.getName() + " WHERE " + table.getPkColumn() + " = ?", model.getId());
			jdbcTemplate.update("INSERT INTO " + table.getName() + " (" + String.join(", ", columns) + ") VALUES ("
					+ String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
		}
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
