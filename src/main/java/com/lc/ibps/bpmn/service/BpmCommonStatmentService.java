/*
 * Saves a common phrase and, when it is flagged as default, marks it default after saving.
 */
package com.lc.ibps.bpmn.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;

/**
 * 常用语服务
 */
@Service
public class BpmCommonStatmentService {

	@Resource
	private BpmCommonStatmentRepository bpmCommonStatmentRepository;

	/** 新增或更新，返回结果消息 */
	public String save(BpmCommonStatmentPo po) {
		// Checked before saving, so the message reflects whether the phrase had an id on entry.
		boolean add = StringUtil.isEmpty(po.getId());
		BpmCommonStatment domain = bpmCommonStatmentRepository.newInstance(po);
		domain.save();
		if ("Y".equals(po.getIsDefault())) {
			// Runs after save so the phrase is stored before it is made the default.
			domain.setDefault();
		}
		return add ? "添加常用语成功" : "更新常用语成功";
	}
}
