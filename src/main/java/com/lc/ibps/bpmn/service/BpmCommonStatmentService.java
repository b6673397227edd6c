package com.lc.ibps.bpmn.service;

import java.util.List;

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

	/** 新增或更新，返回结果消息；创建人在同一动作下已有相同内容时不保存 */
	public String save(BpmCommonStatmentPo po) {
		List<BpmCommonStatmentPo> same = bpmCommonStatmentRepository.findByParams(po.getAction(), po.getCreateBy(), po.getValue(), null);
		for (BpmCommonStatmentPo other : same) {
			if (!other.getId().equals(po.getId())) {
				return "常用语已存在";
			}
		}
		boolean add = StringUtil.isEmpty(po.getId());
		BpmCommonStatment domain = bpmCommonStatmentRepository.newInstance(po);
		domain.save();
		if ("Y".equals(po.getIsDefault())) {
			domain.setDefault();
		}
		return add ? "添加常用语成功" : "更新常用语成功";
	}
}
