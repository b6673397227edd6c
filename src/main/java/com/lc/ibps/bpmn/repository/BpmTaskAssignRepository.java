/*
 * Collects every user who can act on the pending tasks a filter selects. Candidate rows of those
 * tasks are read once per distinct type and executor; employee candidates count directly as user
 * ids, and other party types are expanded to their member users.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

/**
 * 任务候选人仓库
 */
@Repository
public class BpmTaskAssignRepository extends AbstractRepository<BpmTaskAssignPo, BpmTaskAssign> {

	/** 过滤器（BPM_TASK 的列）选中的待办任务的所有执行人：用户候选人与候选组织、角色等的成员 */
	public List<String> queryALLExecutor(QueryFilter filter) {
		List<Object> params = new ArrayList<Object>();
		// The filter's conditions apply to BPM_TASK columns and their values go into params, which
		// then bind the outer query; 1=1 gives them a WHERE clause to attach to.
		String tasks = "SELECT ID_ FROM BPM_TASK WHERE 1=1" + where(filter, params);
		// A TreeSet drops users reached through several candidates and returns ids sorted, e.g. u2
		// named directly and u2 reached through a role yield one u2.
		Set<String> userIds = new TreeSet<String>();
		for (BpmTaskAssignPo assign : find("SELECT DISTINCT TYPE_, EXECUTOR_ FROM " + table + " WHERE TASK_ID_ IN (" + tasks + ")", params.toArray())) {
			if (PartyType.EMPLOYEE.getValue().equals(assign.getType())) {
				userIds.add(assign.getExecutor());
			} else {
				for (DefaultPartyUserPo user : PartyUtil.findUserByParty(assign.getExecutor(), assign.getType())) {
					userIds.add(user.getId());
				}
			}
		}
		return new ArrayList<String>(userIds);
	}
}
