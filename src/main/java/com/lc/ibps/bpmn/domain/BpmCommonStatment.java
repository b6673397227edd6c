/*
 * Marks a common statement as the default for its creator and action by clearing the default flag
 * on that creator's other defaults for the same action.
 */
package com.lc.ibps.bpmn.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;

/**
 * 常用语领域对象
 */
public class BpmCommonStatment extends AbstractDomain<BpmCommonStatmentPo> {

	/** 设为其创建人在该动作下唯一的默认常用语 */
	public void setDefault() {
		List<String> others = new ArrayList<String>();
		for (BpmCommonStatmentPo po : ((BpmCommonStatmentRepository) repository).findByParams(data.getAction(), data.getCreateBy(), null, "Y")) {
			// The statement itself is left out of the clearing list so it is not set to N just
			// before being set to Y.
			if (!po.getId().equals(data.getId())) {
				others.add(po.getId());
			}
		}
		repository.updateColumn("IS_DEFAULT_", "N", "ID_", others);
		repository.updateColumn("IS_DEFAULT_", "Y", "ID_", Collections.singletonList(data.getId()));
		// Keeps the in-memory object in step with the row just written.
		data.setIsDefault("Y");
	}
}
