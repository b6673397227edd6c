/*
 * Suspends, resumes, reads and cleans process definitions, keeping the local definition and
 * instance tables in step with the engine. suspend and recover first change the engine definition,
 * then setState writes the local definition status and, when cascade is set, moves the
 * definition's local instances between running and suspended while toggling their engine
 * instances. The batch methods split a comma-separated id list and handle each id in turn.
 * cleanData removes instances started in test mode from local tables and from the engine.
 */
package com.lc.ibps.bpmn.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.runtime.ProcessInstance;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * 流程定义服务：挂起的定义状态为 forbiddenInstance（IBpmDefine.STATE.FORBIDDEN_INSTANCE），恢复后回到 deploy
 */
@Service
public class DefaultBpmDefineService implements BpmDefineService {

	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private RepositoryService repositoryService;
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private HistoryService historyService;
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public void suspendProcDefById(String defId, boolean cascade, Date date) {
		BpmDefinePo po = bpmDefineRepository.get(defId);
		// The engine is called with the engine definition id held on the local record; a non-null
		// date lets the engine schedule the change, while the local state below is written at
		// once.
		repositoryService.suspendProcessDefinitionById(po.getBpmnDefId(), cascade, date);
		setState(po, cascade, IBpmDefine.STATE.FORBIDDEN_INSTANCE, ProcInstStatus.STATUS_RUNNING, ProcInstStatus.STATUS_SUSPEND);
	}

	@Override
	public void recoverProcDefById(String defId, boolean cascade, Date date) {
		BpmDefinePo po = bpmDefineRepository.get(defId);
		repositoryService.activateProcessDefinitionById(po.getBpmnDefId(), cascade, date);
		setState(po, cascade, IBpmDefine.STATE.DEPLOY, ProcInstStatus.STATUS_SUSPEND, ProcInstStatus.STATUS_RUNNING);
	}

	/** 定义的状态；cascade 时实例表中 from 状态的实例改为 to，其引擎实例（也有定义旧版本的）一并挂起或激活 */
	private void setState(BpmDefinePo po, boolean cascade, IBpmDefine.STATE state, ProcInstStatus from, ProcInstStatus to) {
		// The definition status is written first; without cascade the instances keep their status.
		po.setStatus(state.getKey());
		bpmDefineRepository.newInstance(po).update();
		if (cascade) {
			// to decides the direction: suspended means engine instances are suspended, anything
			// else means they are activated.
			boolean suspend = to == ProcInstStatus.STATUS_SUSPEND;
			// Only this definition's local instances in the from status are touched, e.g.
			// suspending moves running ones to suspended and leaves ended ones alone.
			for (String id : jdbcTemplate.queryForList("SELECT BPMN_INST_ID_ FROM BPM_INST WHERE PROC_DEF_ID_ = ? AND STATUS_ = ?", String.class, po.getId(), from.getKey())) {
				ProcessInstance pi = runtimeService.createProcessInstanceQuery().processInstanceId(id).singleResult();
				// Instances the engine no longer holds, or that are already in the wanted state,
				// are left alone, since the engine's cascade on the definition may already have
				// switched them.
				if (pi != null && pi.isSuspended() != suspend) {
					if (suspend) {
						runtimeService.suspendProcessInstanceById(id);
					} else {
						runtimeService.activateProcessInstanceById(id);
					}
				}
			}
			// One bulk update after the loop changes the same rows the loop selected.
			jdbcTemplate.update("UPDATE BPM_INST SET STATUS_ = ? WHERE PROC_DEF_ID_ = ? AND STATUS_ = ?", to.getKey(), po.getId(), from.getKey());
		}
	}

	@Override
	public void batchSuspendProcDefById(String defIds, boolean cascade, Date date) {
		// Ids are trimmed, so "d1, d2" suspends d1 and then d2, each through its own single call.
		for (String defId : defIds.split(",")) {
			suspendProcDefById(defId.trim(), cascade, date);
		}
	}

	@Override
	public void batchRecoverProcDefById(String defIds, boolean cascade, Date date) {
		// Same splitting as the batch suspend, resuming each id in order.
		for (String defId : defIds.split(",")) {
			recoverProcDefById(defId.trim(), cascade, date);
		}
	}

	@Override
	public IBpmDefine getBpmDefinitionByDefId(String defId) {
		return bpmDefineRepository.getByDefId(defId);
	}

	@Override
	public IBpmDefine getBpmDefinitionByDefKey(String defKey) {
		return bpmDefineRepository.getByDefKey(defKey);
	}

	@Override
	public List<IBpmVariableDefine> getVariableDefs(String defId) {
		List<IBpmVariableDefine> list = new ArrayList<IBpmVariableDefine>();
		BpmDefinePo po = bpmDefineRepository.get(defId);
		// A missing definition or an empty setting yields an empty list.
		if (po != null && StringUtil.isNotEmpty(po.getSetting())) {
			// A setting without variables gives a missing node, which iterates as empty; each
			// entry present is mapped onto BpmVariableDefine by field name.
			for (JsonNode var : JacksonUtil.getDTO(po.getSetting(), JsonNode.class).path("variables")) {
				list.add(JacksonUtil.getMapper().convertValue(var, BpmVariableDefine.class));
			}
		}
		return list;
	}

	/** 测试状态下发起的实例（IS_FORMAL_ N，运行中与已结束）连同任务、候选人、审批记录与引擎实例 */
	@Override
	public void cleanData(String defId) {
		// The running and the finished instance tables are scanned the same way.
		for (String table : new String[] { "BPM_INST", "BPM_INST_HIS" }) {
			for (Map<String, Object> inst : jdbcTemplate.queryForList("SELECT ID_, BPMN_INST_ID_ FROM " + table
					+ " WHERE PROC_DEF_ID_ = ? AND IS_FORMAL_ = 'N'", defId)) {
				Object instId = inst.get("ID_");
				// Child rows go first, keyed by the local instance id, before the instance row
				// itself is deleted.
				for (String child : new String[] { "BPM_TASK", "BPM_TASK_ASSIGN", "BPM_APPROVE", "BPM_APPROVE_HIS" }) {
					jdbcTemplate.update("DELETE FROM " + child + " WHERE PROC_INST_ID_ = ?", instId);
				}
				String bpmnInstId = (String) inst.get("BPMN_INST_ID_");
				// Existence checks keep the engine delete calls away from ids the engine does not
				// hold; the runtime instance is removed before its history.
				if (bpmnInstId != null && runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).count() > 0) {
					runtimeService.deleteProcessInstance(bpmnInstId, "清除测试数据");
				}
				if (bpmnInstId != null && historyService.createHistoricProcessInstanceQuery().processInstanceId(bpmnInstId).count() > 0) {
					historyService.deleteHistoricProcessInstance(bpmnInstId);
				}
				// The local instance row is removed last, after its children and engine data.
				jdbcTemplate.update("DELETE FROM " + table + " WHERE ID_ = ?", instId);
			}
		}
	}
}
