package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.utils.PartyUtil;

/**
 * 已结束实例：填入发起人姓名
 */
public class BpmInstHisBuilder {

	public static void build(List<BpmInstHisPo> list) {
		for (BpmInstHisPo po : list) {
			po.setCreator(PartyUtil.get(PartyType.EMPLOYEE.getValue(), po.getCreateBy()));
		}
	}
}
