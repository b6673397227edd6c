/*
 * Puts delegation into effect for a new task: for each employee candidate it finds that person's
 * enabled delegations, skips those outside their time window, and picks the agent that applies to
 * the task's process. apply drives the loop, agenterOf decides the agent by delegation type, holds
 * evaluates Groovy conditions against process variables, and shift records a running agent change
 * from the candidate to the agent. Each candidate gets at most one such change.
 */
package com.lc.ibps.bpmn.service;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

/**
 * 代理生效：新任务的人员候选人有启用且在有效期内的代理时，添加从该候选人到代理人的运行中变更（类型 agent）
 */
@Service
public class BpmAgentApplyService {

	private static final Logger LOGGER = LoggerFactory.getLogger(BpmAgentApplyService.class);

	@Resource
	private BpmAgentRepository bpmAgentRepository;
	@Resource
	private BpmTaskChangeRepository bpmTaskChangeRepository;
	@Resource
	private GroovyScriptEngine groovyScriptEngine;

	/** users 中的人员（employee）逐个查其代理；vars 为流程变量，供条件代理的 Groovy 条件使用 */
	public void apply(BpmTaskPo task, List<? extends BpmIdentity> users, Map<String, Object> vars) {
		// One timestamp for the whole call, so all delegations are checked against the same
		// moment.
		Date now = new Date();
		for (BpmIdentity user : users) {
			// Groups, roles and other party types are not delegated; only individual candidates
			// are.
			if (!PartyType.EMPLOYEE.getValue().equals(user.getType())) {
				continue;
			}
			QueryFilter filter = new DefaultQueryFilter();
			filter.addFilter("DELEGATOR_ID_", user.getId(), QueryOP.EQUAL);
			filter.addFilter("IS_ENABLED_", "enabled", QueryOP.EQUAL);
			for (BpmAgentPo agent : bpmAgentRepository.query(filter)) {
				// A null bound leaves that side open, and the bounds themselves count as inside,
				// e.g. now equal to the effective time is accepted because before() is false.
				if ((agent.getEffectiveTime() != null && now.before(agent.getEffectiveTime()))
						|| (agent.getExpiryTime() != null && now.after(agent.getExpiryTime()))) {
					continue;
				}
				// The full record is loaded so agenterOf sees its process list and condition rows.
				String agenterId = agenterOf(bpmAgentRepository.loadCascade(agent.getId()), task.getProcDefKey(), vars);
				if (agenterId != null) {
					shift(task, user.getId(), agenterId, agent.getTitle());
					// The first delegation that yields an agent wins; later ones for the same
					// candidate are not looked at.
					break;
				}
			}
		}
	}

	/** 代理对该流程的代理人：all 全部流程，part 所列流程，condition 第一个成立的条件；不适用时为 null */
	private String agenterOf(BpmAgentPo agent, String procDefKey, Map<String, Object> vars) {
		// Type all ignores the process key.
		if ("all".equals(agent.getAgentType())) {
			return agent.getAgenterId();
		}
		if ("part".equals(agent.getAgentType())) {
			for (BpmAgentDefPo def : agent.getBpmAgentDefPoList()) {
				// Type part needs the task's process key among the listed processes and then
				// returns the delegation's own agent.
				if (procDefKey.equals(def.getProcDefKey())) {
					return agent.getAgenterId();
				}
			}
		}
		if ("condition".equals(agent.getAgentType())) {
			// Rows are tried in list order; a row applies only when its process key matches and
			// its condition holds, and it supplies its own agent, which can differ from the
			// delegation's.
			for (BpmAgentConditionPo condition : agent.getBpmAgentConditionPoList()) {
				if (procDefKey.equals(condition.getProcDefKey())
						&& holds(condition.getCondition(), vars)) {
					return condition.getAgenterId();
				}
			}
		}
		return null;
	}

	/** 条件是否成立；不能求值的条件（如用了不是流程变量的名字，或脚本引擎不许的调用）不成立，记下日志 */
	private boolean holds(String condition, Map<String, Object> vars) {
		try {
			// Only Boolean true counts; null or any non-Boolean result means the condition does
			// not hold.
			return Boolean.TRUE.equals(groovyScriptEngine.executeObject(condition, vars));
		} catch (RuntimeException e) {
			LOGGER.warn("代理条件不能求值：" + condition, e);
			// A condition that cannot be evaluated does not stop the loop; that condition row is
			// skipped and the next one is tried.
			return false;
		}
	}

	/**
	 * The change copies the task, instance and node ids, names the candidate as owner and the
	 * delegation title as comment, and has the agent as its only assignee; the domain object built
	 * from it performs the shift for the owner.
	 */
	private void shift(BpmTaskPo task, String ownerId, String agenterId, String comment) {
		BpmTaskChangePo change = new BpmTaskChangePo();
		change.setTaskId(task.getId());
		change.setProcInstId(task.getProcInstId());
		change.setNodeId(task.getNodeId());
		change.setOwnerId(ownerId);
		change.setChangeType("agent");
		change.setComment(comment);
		BpmTaskChangeAssignPo assign = new BpmTaskChangeAssignPo();
		assign.setExecutor(agenterId);
		change.setBpmTaskChangeAssignPoList(Collections.singletonList(assign));
		bpmTaskChangeRepository.newInstance(change).shift(ownerId);
	}
}
