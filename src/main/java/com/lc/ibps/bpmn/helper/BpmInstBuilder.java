/*
 * Fills in the starter's display name on each instance in a list by looking up the employee for
 * the creator id.
 */
package com.lc.ibps.bpmn.helper;

import java.util.List;

import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 流程实例列表的补充信息
 */
public class BpmInstBuilder {

	/** 填入发起人姓名 */
	public static void build(List<? extends BpmInstPo> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		for (BpmInstPo po : list) {
			PartyEmployeePo creator = PartyUtil.getEmployee(po.getCreateBy());
			// A creator not found as an employee gets a null name instead of an error.
			po.setCreator(creator == null ? null : creator.getName());
		}
	}
}
