/*
 * Counts and pages a user's pending tasks by building SQL at run time from the user's identities.
 * Candidate conditions come from the groups map of party type to comma-separated ids, and each
 * placeholder's value is added to one params list in the order the placeholders appear, with the
 * filter's own conditions appended last through where.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

/**
 * 流程任务（主键为引擎任务ID）仓库
 */
@Repository
public class BpmTaskRepository extends AbstractRepository<BpmTaskPo, BpmTask> {

	/** 用户的待办数（一行）：候选人是本人，或是 groups（类型 -> 逗号分隔的ID）中他所属的组织、角色等的任务 */
	public List<PandingStatVO> queryPendingStat(String userId, Map<String, String> groups, QueryFilter filter) {
		List<Object> params = new ArrayList<Object>();
		// The user's own employee candidacy is always included, so an empty or null groups map
		// still counts directly assigned tasks.
		StringBuilder assign = new StringBuilder("SELECT TASK_ID_ FROM BPM_TASK_ASSIGN WHERE (TYPE_ = 'employee' AND EXECUTOR_ = ?)");
		params.add(userId);
		for (Map.Entry<String, String> group : groups == null ? Collections.<String, String>emptyMap().entrySet() : groups.entrySet()) {
			List<String> ids = new ArrayList<String>();
			for (String id : String.valueOf(group.getValue()).split(",")) {
				// Quotes and spaces are removed and empty pieces dropped, e.g. "'o1', ,o2" gives
				// o1 and o2 and adds OR (TYPE_ = ? AND EXECUTOR_ IN (?,?)) bound to the type key,
				// o1 and o2.
				if (!id.replace("'", "").trim().isEmpty()) {
					ids.add(id.replace("'", "").trim());
				}
			}
			// A group with no usable ids adds neither a clause nor parameters.
			if (!ids.isEmpty()) {
				assign.append(" OR (TYPE_ = ? AND EXECUTOR_ IN (").append(String.join(",", Collections.nCopies(ids.size(), "?"))).append("))");
				params.add(group.getKey());
				params.addAll(ids);
			}
		}
		String sql = "SELECT COUNT(*) AS PENDING_COUNT_ FROM " + table + " WHERE ID_ IN (" + assign + ")" + where(filter, params);
		List<PandingStatVO> list = jdbcTemplate.query(sql, new PoRowMapper<PandingStatVO>(PandingStatVO.class), params.toArray());
		// COUNT(*) without GROUP BY returns exactly one row, so get(0) exists; the executor id is
		// set on it for the caller.
		list.get(0).setExecutorId(userId);
		return list;
	}

	/**
	 * 用户的待办：指派给用户的身份（groups：类型 -> 逗号分隔的ID，含 employee -> 用户ID）的任务，
	 * 以及运行中的任务变更（转办、代理）交给用户的任务；参数 taskType 为 normal|trans|agent 时只取该类。
	 */
	public List<BpmTaskPo> queryByUser(String userId, Map<String, String> groups, QueryFilter filter) {
		List<Object> params = new ArrayList<Object>();
		List<String> assigned = new ArrayList<String>();
		// Unlike the count query, groups is used as given: it must be non-null with at least one
		// entry so the OR list inside EXISTS holds a condition, and its ids are bound untrimmed.
		for (Map.Entry<String, String> group : groups.entrySet()) {
			String[] ids = group.getValue().split(",");
			assigned.add("A.TYPE_ = ? AND A.EXECUTOR_ IN (" + String.join(",", Collections.nCopies(ids.length, "?")) + ")");
			params.add(group.getKey());
			params.addAll(Arrays.asList(ids));
		}
		// userId binds the CA.EXECUTOR_ placeholder, which follows all group placeholders in the
		// SQL.
		params.add(userId);
		// A task directly assigned to one of the identities is normal; otherwise its type comes
		// from running changes handed to the user, with shift reported as trans and MAX picking
		// trans over agent when both exist; tasks with neither get NULL and are dropped.
		String sql = "SELECT * FROM (SELECT T.*, CASE WHEN EXISTS (SELECT 1 FROM BPM_TASK_ASSIGN A WHERE A.TASK_ID_ = T.ID_ AND (" + String.join(" OR ", assigned) + ")) THEN 'normal'"
				+ " ELSE (SELECT MAX(CASE C.CHANGE_TYPE_ WHEN 'shift' THEN 'trans' ELSE C.CHANGE_TYPE_ END) FROM BPM_TASK_CHANGE C JOIN BPM_TASK_CHANGE_ASSIGN CA ON CA.TASK_CHANGE_ID_ = C.ID_"
				+ " WHERE C.TASK_ID_ = T.ID_ AND C.STATUS_ = 'running' AND CA.EXECUTOR_ = ?) END TASK_TYPE_ FROM BPM_TASK T) T WHERE TASK_TYPE_ IS NOT NULL";
		Object taskType = filter.getParams().get("taskType");
		if (BeanUtils.isNotEmpty(taskType)) {
			// taskType binds after userId and before the filter's values, matching placeholder
			// order.
			sql += " AND TASK_TYPE_ = ?";
			params.add(taskType);
		}
		return page(sql + where(filter, params), params, filter);
	}
}
