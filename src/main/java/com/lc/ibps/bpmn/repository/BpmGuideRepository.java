/*
 * Finds the guide attached to a process definition.
 */
package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmGuide;
import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;

/**
 * 流程指南仓库
 */
@Repository
public class BpmGuideRepository extends AbstractRepository<BpmGuidePo, BpmGuide> {

	public BpmGuidePo getByDefId(String defId) {
		// The definition id is matched on DEF_ID_, not on the guide's own id.
		return getOne("SELECT * FROM " + table + " WHERE DEF_ID_ = ?", defId);
	}
}
