/*
 * Loads an agent together with its definition and condition lists by asking the two child
 * repositories, which are injected as fields.
 */
package com.lc.ibps.bpmn.repository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

/**
 * 流程代理仓库
 */
@Repository
public class BpmAgentRepository extends AbstractRepository<BpmAgentPo, BpmAgent> {

	@Resource
	private BpmAgentDefRepository bpmAgentDefRepository;
	@Resource
	private BpmAgentConditionRepository bpmAgentConditionRepository;

	/** 代理连同其流程定义与条件；id 为空时为 null */
	public BpmAgentPo loadCascade(String id) {
		// An empty id returns null at once without touching the database.
		BpmAgentPo po = StringUtil.isEmpty(id) ? null : get(id);
		if (po != null) {
			// Both lists are looked up by the id argument, costing two more queries only when the
			// agent exists.
			po.setBpmAgentDefPoList(bpmAgentDefRepository.findByAgentId(id));
			po.setBpmAgentConditionPoList(bpmAgentConditionRepository.findByAgentId(id));
		}
		return po;
	}
}
