/*
 * Loads task changes with their assignees and lists a task's changes or their assignee and owner
 * pairs, optionally narrowed by status. ofStatus and args together build the optional status
 * clause and its bind values, so the two must agree on when a status is present.
 */
package com.lc.ibps.bpmn.repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

/**
 * 任务转办仓库
 */
@Repository
public class BpmTaskChangeRepository extends AbstractRepository<BpmTaskChangePo, BpmTaskChange> {

	/** 转办及其代理人 */
	public BpmTaskChangePo loadCascade(String id) {
		BpmTaskChangePo po = get(id);
		// A missing change returns null without the assignee query.
		if (po != null) {
			po.setBpmTaskChangeAssignPoList(jdbcTemplate.query("SELECT * FROM BPM_TASK_CHANGE_ASSIGN WHERE TASK_CHANGE_ID_ = ?",
					new PoRowMapper<BpmTaskChangeAssignPo>(BpmTaskChangeAssignPo.class), id));
		}
		return po;
	}

	/** 任务的转办（按创建时间），status 为空时不限状态 */
	public List<BpmTaskChangePo> findByTask(String taskId, String status) {
		// Example: status running gives WHERE TASK_ID_ = ? AND STATUS_ = ? ORDER BY CREATE_TIME_
		// bound to taskId and running; status null gives only the task condition.
		return find("SELECT * FROM " + table + " WHERE TASK_ID_ = ?" + ofStatus(status, "") + " ORDER BY CREATE_TIME_", args(taskId, status));
	}

	/** 任务转办的代理人：id 代理人，oid 拥有者 */
	public List<Map<String, String>> findUserByTask(String taskId, String status) {
		// One map per assignee row, so a change with two assignees yields two entries with the
		// same oid; the C. alias ties STATUS_ to the change table in this join.
		return jdbcTemplate.query("SELECT A.EXECUTOR_, C.OWNER_ID_ FROM " + table + " C JOIN BPM_TASK_CHANGE_ASSIGN A ON A.TASK_CHANGE_ID_ = C.ID_"
				+ " WHERE C.TASK_ID_ = ?" + ofStatus(status, "C."), (rs, i) -> {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", rs.getString(1));
					map.put("oid", rs.getString(2));
					return map;
				}, args(taskId, status));
	}

	private static String ofStatus(String status, String alias) {
		// Only null skips the condition; an empty string is bound and compared literally.
		return status == null ? "" : " AND " + alias + "STATUS_ = ?";
	}

	private static Object[] args(String taskId, String status) {
		// Must stay in step with ofStatus: the status value is added exactly when its placeholder
		// is.
		return status == null ? new Object[] { taskId } : new Object[] { taskId, status };
	}
}
