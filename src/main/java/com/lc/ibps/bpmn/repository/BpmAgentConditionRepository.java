/*
 * Reads and deletes agent condition rows by their AGENT_ID_ column, using the table name and JDBC
 * template inherited from AbstractRepository.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

/**
 * 流程代理条件仓库
 */
@Repository
public class BpmAgentConditionRepository extends AbstractRepository<BpmAgentConditionPo, BpmAgentCondition> {

	public List<BpmAgentConditionPo> findByAgentId(String agentId) {
		return findByColumn("AGENT_ID_", agentId);
	}

	public void deleteByAgentId(String agentId) {
		// One statement removes every condition of the agent; an id with no rows deletes nothing.
		jdbcTemplate.update("DELETE FROM " + table + " WHERE AGENT_ID_ = ?", agentId);
	}
}
