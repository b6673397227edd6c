package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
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
		StringBuilder assign = new StringBuilder("SELECT TASK_ID_ FROM BPM_TASK_ASSIGN WHERE (TYPE_ = 'employee' AND EXECUTOR_ = ?)");
		params.add(userId);
		for (Map.Entry<String, String> group : groups == null ? Collections.<String, String>emptyMap().entrySet() : groups.entrySet()) {
			List<String> ids = new ArrayList<String>();
			for (String id : String.valueOf(group.getValue()).split(",")) {
				if (!id.replace("'", "").trim().isEmpty()) {
					ids.add(id.replace("'", "").trim());
				}
			}
			if (!ids.isEmpty()) {
				assign.append(" OR (TYPE_ = ? AND EXECUTOR_ IN (").append(String.join(",", Collections.nCopies(ids.size(), "?"))).append("))");
				params.add(group.getKey());
				params.addAll(ids);
			}
		}
		String sql = "SELECT COUNT(*) AS PENDING_COUNT_ FROM " + table + " WHERE ID_ IN (" + assign + ")" + where(filter, params);
		List<PandingStatVO> list = jdbcTemplate.query(sql, new PoRowMapper<PandingStatVO>(PandingStatVO.class), params.toArray());
		list.get(0).setExecutorId(userId);
		return list;
	}
}
