/*
 * Reads and deletes an agent's per-definition rows by AGENT_ID_ on top of the inherited
 * repository.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

/**
 * 流程代理定义仓库
 */
@Repository
public class BpmAgentDefRepository extends AbstractRepository<BpmAgentDefPo, BpmAgentDef> {

	public List<BpmAgentDefPo> findByAgentId(String agentId) {
		return findByColumn("AGENT_ID_", agentId);
	}

	public void deleteByAgentId(String agentId) {
		// The id is passed as a bound parameter, and all rows of the agent are removed in one
		// statement.
		jdbcTemplate.update("DELETE FROM " + table + " WHERE AGENT_ID_ = ?", agentId);
	}
}
