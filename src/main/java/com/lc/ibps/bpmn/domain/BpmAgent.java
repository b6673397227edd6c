/*
 * Domain logic for a process agent that keeps its child rows (agent definitions and conditions) in
 * step with it: saving replaces them wholesale with the lists carried on the data, deleting
 * removes them before the agent, and enabling writes one column. Child repositories are fetched
 * from the application context on each call.
 */
package com.lc.ibps.bpmn.domain;

import java.util.Collections;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;

/**
 * 流程代理领域对象
 */
public class BpmAgent extends AbstractDomain<BpmAgentPo> {

	/** 保存代理，并以提交的列表替换其流程定义与条件 */
	public void saveCascade() {
		save();
		BpmAgentDefRepository defRepository = AppUtil.getBean(BpmAgentDefRepository.class);
		BpmAgentConditionRepository conditionRepository = AppUtil.getBean(BpmAgentConditionRepository.class);
		// Old children are removed before the new lists are inserted, so saving with an empty or
		// null list leaves the agent with none; this follows save() so the id used is the saved
		// one.
		deleteLists(data.getId());
		if (BeanUtils.isNotEmpty(data.getBpmAgentDefPoList())) {
			for (BpmAgentDefPo def : data.getBpmAgentDefPoList()) {
				// Each child is tied to this agent's id before saving, replacing whatever agent id
				// it came with.
				def.setAgentId(data.getId());
				defRepository.newInstance(def).save();
			}
		}
		if (BeanUtils.isNotEmpty(data.getBpmAgentConditionPoList())) {
			for (BpmAgentConditionPo condition : data.getBpmAgentConditionPoList()) {
				condition.setAgentId(data.getId());
				conditionRepository.newInstance(condition).save();
			}
		}
	}

	public void deleteByIdsCascade(String... ids) {
		for (String id : ids) {
			deleteLists(id);
			delete(id);
		}
	}

	private void deleteLists(String id) {
		AppUtil.getBean(BpmAgentDefRepository.class).deleteByAgentId(id);
		AppUtil.getBean(BpmAgentConditionRepository.class).deleteByAgentId(id);
	}

	public void setEnable(String id, String isEnabled) {
		// Writes isEnabled as given into IS_ENABLED_ of that single row; the value is not checked.
		repository.updateColumn("IS_ENABLED_", isEnabled, "ID_", Collections.singletonList(id));
	}
}
