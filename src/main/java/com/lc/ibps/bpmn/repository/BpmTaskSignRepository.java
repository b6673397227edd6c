/*
 * Reads countersign votes, either a whole batch in voting order or one executor's vote on one
 * task.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

/**
 * 会签投票仓库
 */
@Repository
public class BpmTaskSignRepository extends AbstractRepository<BpmTaskSignPo, BpmTaskSign> {

	public List<BpmTaskSignPo> findByBatch(String batch) {
		return find("SELECT * FROM " + table + " WHERE BATCH_ = ? ORDER BY VOTE_TIME_", batch);
	}

	/** 某人在会签任务中的投票 */
	public BpmTaskSignPo getByTaskId(String taskId, String userId) {
		// Task and executor together select the vote, so another signer's vote on the same task is
		// never returned.
		return getOne("SELECT * FROM " + table + " WHERE TASK_ID_ = ? AND EXECUTOR_ = ?", taskId, userId);
	}
}
