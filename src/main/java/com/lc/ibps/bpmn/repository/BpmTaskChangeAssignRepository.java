/*
 * Reads and deletes the assignee rows of one task change, keyed by TASK_CHANGE_ID_.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChangeAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

/**
 * 任务变更候选人仓库
 */
@Repository
public class BpmTaskChangeAssignRepository extends AbstractRepository<BpmTaskChangeAssignPo, BpmTaskChangeAssign> {

	public List<BpmTaskChangeAssignPo> findByTaskChangeId(String taskChangeId) {
		return findByColumn("TASK_CHANGE_ID_", taskChangeId);
	}

	/**
	 * Removes all assignees of the change in one statement; when no rows match, nothing is
	 * deleted.
	 */
	public void deleteByTaskChangeId(String taskChangeId) {
		jdbcTemplate.update("DELETE FROM " + table + " WHERE TASK_CHANGE_ID_ = ?", taskChangeId);
	}
}
