/*
 * Domain logic for process notifications and their receivers: saving replaces the receiver rows
 * with the list carried on the notification, deleting removes receivers first, and read marking
 * goes through the receiver repository by notification id and user.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRecerRepository;

/**
 * 流程通知领域对象
 */
public class BpmOperNotify extends AbstractDomain<BpmOperNotifyPo> {

	/** 保存通知，并以提交的接收人列表替换原有的 */
	public void saveCascade() {
		save();
		BpmOperNotifyRecerRepository recerRepository = AppUtil.getBean(BpmOperNotifyRecerRepository.class);
		// Old receivers are cleared before inserting, so an empty or null list leaves the
		// notification with none.
		recerRepository.deleteByNotifyId(data.getId());
		if (BeanUtils.isNotEmpty(data.getBpmOperNotifyRecerPoList())) {
			for (BpmOperNotifyRecerPo recer : data.getBpmOperNotifyRecerPoList()) {
				recer.setNotifyId(data.getId());
				// A receiver with no read flag starts unread; one that carries a flag keeps it.
				if (recer.getIsRead() == null) {
					recer.setIsRead("N");
				}
				recerRepository.newInstance(recer).save();
			}
		}
	}

	public void deleteByIdsCascade(String... ids) {
		for (String id : ids) {
			AppUtil.getBean(BpmOperNotifyRecerRepository.class).deleteByNotifyId(id);
			delete(id);
		}
	}

	/** 标记为用户已读 */
	public void read(String id, String userId) {
		AppUtil.getBean(BpmOperNotifyRecerRepository.class).read(id, userId);
	}

	/**
	 * Marks each id in turn for the same user.
	 */
	public void read(String[] ids, String userId) {
		for (String id : ids) {
			read(id, userId);
		}
	}
}
