/*
 * Fills delegator and agent names on agent records by looking each id up as an employee; other
 * builders reuse userName.
 */
package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.utils.PartyUtil;

/**
 * 流程代理数据填充：委托人与代理人的姓名
 */
public class BpmAgentBuilder {

	public static void build(List<BpmAgentPo> list) {
		// The list itself must not be null; build(po) skips null entries.
		for (BpmAgentPo po : list) {
			build(po);
		}
	}

	public static void build(BpmAgentPo po) {
		if (po != null) {
			po.setDelegatorName(userName(po.getDelegatorId()));
			po.setAgenterName(userName(po.getAgenterId()));
		}
	}

	/** 组织中用户的姓名，查不到时为 null */
	static String userName(String userId) {
		// Null or empty ids return null without a lookup.
		if (StringUtil.isEmpty(userId)) {
			return null;
		}
		return PartyUtil.get(PartyType.EMPLOYEE.getValue(), userId);
	}
}
