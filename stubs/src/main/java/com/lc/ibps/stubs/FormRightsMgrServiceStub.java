package com.lc.ibps.stubs;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.api.form.vo.FormPermissionVo;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IFormRightsMgrService;

/**
 * Stand-in for the form server's field rights: every attribute of the form's business object (FORM_DEF,
 * BO_ATTRIBUTE) may be edited, at any node and by anyone: {"fields": {"days": "e", ...}}.
 */
@Service
public class FormRightsMgrServiceStub implements IFormRightsMgrService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<String> getPermission2(FormPermissionVo vo) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String code : jdbcTemplate.queryForList("SELECT A.CODE_ FROM FORM_DEF F JOIN BO_ATTRIBUTE A ON A.BO_DEF_ID_ = F.BO_ID_ WHERE F.KEY_ = ? ORDER BY A.ID_",
				String.class, vo.getFormKey())) {
			fields.put(code, "e");
		}
		Map<String, Object> rights = new LinkedHashMap<String, Object>();
		rights.put("fields", fields);
		APIResult<String> result = new APIResult<String>();
		result.setData(JacksonUtil.toJsonString(rights));
		return result;
	}
}
