package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

/**
 * 已结束实例：填入发起人姓名（同运行中的实例）
 */
public class BpmInstHisBuilder {

	public static void build(List<BpmInstHisPo> list) {
		// Delegates everything, so changing BpmInstBuilder changes history rows too.
		BpmInstBuilder.build(list);
	}
}
