/*
 * Saves a process guide so each definition keeps one guide row, reusing the existing row's id.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;
import com.lc.ibps.bpmn.repository.BpmGuideRepository;

/**
 * 流程指南领域对象
 */
public class BpmGuide extends AbstractDomain<BpmGuidePo> {

	/** 每个定义一份指南：定义已有指南时替换其内容 */
	@Override
	public void save() {
		BpmGuidePo old = ((BpmGuideRepository) repository).getByDefId(data.getDefId());
		if (old != null) {
			// Taking the old id makes super.save() write over that row instead of adding a second
			// guide.
			data.setId(old.getId());
		}
		super.save();
	}
}
