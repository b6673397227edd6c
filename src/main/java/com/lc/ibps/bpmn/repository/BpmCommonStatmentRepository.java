/*
 * Looks up a user's common phrases with optional equality conditions, and lists the current user's
 * phrases plus the shared ones through a filter.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

/**
 * 常用语仓库
 */
@Repository
public class BpmCommonStatmentRepository extends AbstractRepository<BpmCommonStatmentPo, BpmCommonStatment> {

	/** 某用户的常用语；动作、内容、是否默认为空时不作条件 */
	public List<BpmCommonStatmentPo> findByParams(String action, String userId, String value, String isDefault) {
		StringBuilder sql = new StringBuilder("SELECT * FROM " + table + " WHERE CREATE_BY_ = ?");
		List<Object> args = new ArrayList<Object>();
		args.add(userId);
		// Each pair is a column and a value; a pair joins the SQL only when its value is not
		// empty.
		String[][] conds = { { "ACTION_", action }, { "VALUE_", value }, { "IS_DEFAULT_", isDefault } };
		for (String[] cond : conds) {
			if (BeanUtils.isNotEmpty(cond[1])) {
				sql.append(" AND ").append(cond[0]).append(" = ?");
				// For action agree, an empty value and isDefault Y, the SQL becomes CREATE_BY_ = ?
				// AND ACTION_ = ? AND IS_DEFAULT_ = ? with args userId, agree, Y.
				args.add(cond[1]);
			}
		}
		return find(sql.toString(), args.toArray());
	}

	/** 当前用户的与公用（无创建人）的常用语，参数 action 给出时只取该动作的 */
	public List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter filter) {
		Object action = filter.getParams().get("action");
		if (BeanUtils.isEmpty(action)) {
			// Rows with a null CREATE_BY_ are the shared ones that every user sees.
			return query(filter, "CREATE_BY_ = ? OR CREATE_BY_ IS NULL", ContextUtil.getCurrentUserId());
		}
		// The parentheses keep the OR from absorbing the action condition.
		return query(filter, "(CREATE_BY_ = ? OR CREATE_BY_ IS NULL) AND ACTION_ = ?", ContextUtil.getCurrentUserId(), action);
	}
}
