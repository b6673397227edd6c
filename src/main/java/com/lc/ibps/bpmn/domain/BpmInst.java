package com.lc.ibps.bpmn.domain;

import java.util.List;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例领域对象
 */
public class BpmInst extends AbstractDomain<BpmInstPo> {

	/** 设置流程定义下的分类 */
	public void updateTypeIdByDefId(String typeId, List<String> defIds) {
		repository.updateColumn("TYPE_ID_", typeId, "PROC_DEF_ID_", defIds);
	}
}
