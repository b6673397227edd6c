package com.lc.ibps.bpmn.helper;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例列表的补充信息
 */
public class BpmInstBuilder {

	/** 填入发起人姓名（组织的人员表 PARTY_EMPLOYEE） */
	public static void build(List<? extends BpmInstPo> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		JdbcTemplate jdbcTemplate = AppUtil.getBean(JdbcTemplate.class);
		for (BpmInstPo po : list) {
			List<String> names = jdbcTemplate.queryForList("SELECT NAME_ FROM PARTY_EMPLOYEE WHERE ID_ = ?", String.class, po.getCreateBy());
			po.setCreator(names.isEmpty() ? null : names.get(0));
		}
	}
}
