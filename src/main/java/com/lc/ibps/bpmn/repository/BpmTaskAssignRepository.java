package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

/**
 * 任务候选人仓库
 */
@Repository
public class BpmTaskAssignRepository extends AbstractRepository<BpmTaskAssignPo, BpmTaskAssign> {

	/** 过滤器（BPM_TASK 的列）选中的待办任务的所有用户候选人 */
	public List<String> queryALLExecutor(QueryFilter filter) {
		List<Object> params = new ArrayList<Object>();
		String tasks = "SELECT ID_ FROM BPM_TASK WHERE 1=1" + where(filter, params);
		return jdbcTemplate.queryForList("SELECT DISTINCT EXECUTOR_ FROM " + table + " WHERE TYPE_ = 'employee' AND TASK_ID_ IN (" + tasks + ") ORDER BY EXECUTOR_",
				String.class, params.toArray());
	}
}
