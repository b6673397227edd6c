package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IFormDefService;
import com.lc.ibps.form.form.persistence.entity.FormBoPo;
import com.lc.ibps.form.form.persistence.entity.FormFieldPo;

/**
 * Stand-in for the form server's form definitions: table FORM_DEF (ID_, KEY_, NAME_, BO_ID_, BO_CODE_)
 * and their fields FORM_FIELD (FORM_ID_, NAME_, FIELD_TYPE_).
 */
@Service
public class FormDefServiceStub implements IFormDefService {

	private static final String FORM_BO = "SELECT ID_ AS FORM_ID_, KEY_ AS FORM_KEY_, BO_ID_, BO_CODE_ FROM FORM_DEF";

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<FormBoPo> getFormBoByFormKey(String formKey) {
		return formBo(FORM_BO + " WHERE KEY_ = ?", formKey);
	}

	@Override
	public APIResult<FormBoPo> getFormBoByFormId(String formId) {
		return formBo(FORM_BO + " WHERE ID_ = ?", formId);
	}

	@Override
	public APIResult<List<FormFieldPo>> findBpmInstHisField() {
		APIResult<List<FormFieldPo>> result = new APIResult<List<FormFieldPo>>();
		result.setData(jdbcTemplate.query("SELECT * FROM FORM_FIELD WHERE FIELD_TYPE_ = 'bpmInstHis'",
				new PoRowMapper<FormFieldPo>(FormFieldPo.class)));
		return result;
	}

	private APIResult<FormBoPo> formBo(String sql, Object... args) {
		List<FormBoPo> list = jdbcTemplate.query(sql, new PoRowMapper<FormBoPo>(FormBoPo.class), args);
		APIResult<FormBoPo> result = new APIResult<FormBoPo>();
		if (list.isEmpty()) {
			result.setState(404);
			result.setCause("表单不存在");
		} else {
			result.setData(list.get(0));
		}
		return result;
	}
}
