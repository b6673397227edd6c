/*
 * Domain logic for process tasks keyed by engine task id: re-typing by definition, and a delete
 * that first clears the task's candidate rows.
 */
package com.lc.ibps.bpmn.domain;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

/**
 * 流程任务（主键为引擎任务ID）领域对象
 */
public class BpmTask extends AbstractDomain<BpmTaskPo> {

	/** 设置流程定义下的分类 */
	public void updateTypeIdByDefId(String typeId, List<String> defIds) {
		repository.updateColumn("TYPE_ID_", typeId, "PROC_DEF_ID_", defIds);
	}

	/** 删除任务及其候选人 */
	@Override
	public void delete(String id) {
		// Candidates are removed by TASK_ID_ before the task row, so none is left pointing at a
		// removed task.
		AppUtil.getBean(JdbcTemplate.class).update("DELETE FROM BPM_TASK_ASSIGN WHERE TASK_ID_ = ?", id);
		super.delete(id);
	}
}
