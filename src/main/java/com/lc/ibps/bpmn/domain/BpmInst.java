/*
 * Domain logic for process instances: re-typing by definition, deleting instances with their
 * engine instance and related rows, and archiving an ended instance into history tables. Rows in
 * the CASCADE tables are removed by plain SQL through JdbcTemplate, and both delete paths call
 * removeRows before removing the instance row.
 */
package com.lc.ibps.bpmn.domain;

import java.util.Date;
import java.util.List;

import org.activiti.engine.RuntimeService;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;

/**
 * 流程实例领域对象
 */
public class BpmInst extends AbstractDomain<BpmInstPo> {

	/** 随实例删除的表（按 PROC_INST_ID_） */
	private static final String[] CASCADE = { "BPM_TASK_ASSIGN", "BPM_TASK", "BPM_APPROVE" };

	/** 设置流程定义下的分类 */
	public void updateTypeIdByDefId(String typeId, List<String> defIds) {
		// Rows are selected by PROC_DEF_ID_, so every instance of the listed definitions gets
		// typeId.
		repository.updateColumn("TYPE_ID_", typeId, "PROC_DEF_ID_", defIds);
	}

	/** 删除实例：引擎中的实例、任务、候选人、审批记录 */
	public void removeByIds(String... ids) {
		RuntimeService runtimeService = AppUtil.getBean(RuntimeService.class);
		for (String id : ids) {
			BpmInstPo po = repository.get(id);
			// Ids with no stored instance are skipped.
			if (po == null) {
				continue;
			}
			String bpmnInstId = po.getBpmnInstId();
			// The engine instance is deleted only while the engine still has it; an empty
			// bpmnInstId or an instance the engine no longer holds is left alone, since the engine
			// rejects deleting an absent instance.
			if (StringUtil.isNotEmpty(bpmnInstId) && runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).count() > 0) {
				runtimeService.deleteProcessInstance(bpmnInstId, "删除流程实例");
			}
			removeRows(id);
			delete(id);
		}
	}

	/** 引擎已结束的实例：实例（状态 end、结果 agree）与审批记录移入历史表，任务删除 */
	public void end() {
		data.setStatus(ProcInstStatus.STATUS_END.getKey());
		data.setEndTime(new Date());
		data.setResultType(NodeStatus.AGREE.getKey());
		BpmInstHisPo his = new BpmInstHisPo();
		// Non-null fields of the instance are copied into a new history row, so the end status,
		// end time and result set above go with it.
		BeanUtils.copyNotNullProperties(his, data);
		AppUtil.getBean(BpmInstHisRepository.class).insert(his);
		// SELECT * needs BPM_APPROVE_HIS to have the same columns in the same order as
		// BPM_APPROVE; this copy must come before removeRows, which deletes those approvals.
		AppUtil.getBean(JdbcTemplate.class).update("INSERT INTO BPM_APPROVE_HIS SELECT * FROM BPM_APPROVE WHERE PROC_INST_ID_ = ?", data.getId());
		removeRows(data.getId());
		delete(data.getId());
	}

	private void removeRows(String instId) {
		for (String table : CASCADE) {
			AppUtil.getBean(JdbcTemplate.class).update("DELETE FROM " + table + " WHERE PROC_INST_ID_ = ?", instId);
		}
	}
}
