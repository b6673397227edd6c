/*
 * Domain logic for a trigger flow and its parameters: saving replaces the parameter rows, deleting
 * clears parameters before the flow row.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;

/**
 * 触发新流程领域对象；参数随之级联
 */
public class BpmTrigerFlow extends AbstractDomain<BpmTrigerFlowPo> {

	/** 保存，并以所带的参数列表替换原有参数 */
	public void saveCascade() {
		save();
		// Old parameters are removed even when the new list is null, so saving without a list
		// leaves none.
		AppUtil.getBean(BpmTrigerFlowRepository.class).deleteParams(data.getId());
		if (data.getBpmTrigerParamPoList() != null) {
			for (BpmTrigerParamPo param : data.getBpmTrigerParamPoList()) {
				// Each parameter is bound to this flow's id and created as a new row.
				param.setTrigerFlowId(data.getId());
				AppUtil.getBean(BpmTrigerParamRepository.class).newInstance(param).create();
			}
		}
	}

	/** 删除，连同各自的参数 */
	public void deleteByIdsCascade(String... ids) {
		for (String id : ids) {
			AppUtil.getBean(BpmTrigerFlowRepository.class).deleteParams(id);
			delete(id);
		}
	}
}
