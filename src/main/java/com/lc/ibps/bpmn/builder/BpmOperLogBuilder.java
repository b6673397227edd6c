/*
 * Prepares operation-log rows. It either fills existing rows with the creator's name and the label
 * of their operation type, or it creates a new unsaved log from an instance, an operation type and
 * a user.
 */
package com.lc.ibps.bpmn.builder;

import java.util.Date;
import java.util.List;

import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

/**
 * 流程操作日志：填充操作人姓名与操作类型名称，由流程实例生成日志
 */
public class BpmOperLogBuilder {

	public static void build(List<BpmOperLogPo> list) {
		for (BpmOperLogPo po : list) {
			build(po);
		}
	}

	public static void build(BpmOperLogPo po) {
		if (po == null) {
			return;
		}
		po.setCreator(BpmAgentBuilder.userName(po.getCreateBy()));
		// Scans every type; if no key matches, operTypeName is left unchanged.
		for (BpmOperTypeEnum type : BpmOperTypeEnum.values()) {
			if (type.getKey().equals(po.getOperType())) {
				po.setOperTypeName(type.getValue());
			}
		}
	}

	/** 用户对流程实例做某操作的日志（未保存） */
	public static BpmOperLogPo build(IBpmProcInst instance, BpmOperTypeEnum operType, String userId) {
		BpmOperLogPo po = new BpmOperLogPo();
		po.setProcDefId(instance.getProcDefId());
		po.setProcInstId(instance.getId());
		po.setSubject(instance.getSubject());
		po.setOperType(operType.getKey());
		po.setCreateBy(userId);
		po.setCreateTime(new Date());
		return po;
	}
}
