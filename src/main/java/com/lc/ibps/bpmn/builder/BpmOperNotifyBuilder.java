package com.lc.ibps.bpmn.builder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRecerRepository;

/**
 * 流程通知：标记用户是否已读（isRead Y/N）
 */
public class BpmOperNotifyBuilder {

	public static void build(List<BpmOperNotifyPo> list, String userId) {
		// If several receiver rows share a notification id, the last one loaded wins.
		Map<String, String> read = new HashMap<String, String>();
		for (BpmOperNotifyRecerPo recer : AppUtil.getBean(BpmOperNotifyRecerRepository.class).findByReceiverId(userId)) {
			read.put(recer.getNotifyId(), recer.getIsRead());
		}
		for (BpmOperNotifyPo po : list) {
			// Only an explicit Y counts as read; a notification with no receiver row, or with any
			// other value, gets N.
			po.setIsRead("Y".equals(read.get(po.getId())) ? "Y" : "N");
		}
	}

	public static void build(BpmOperNotifyPo po, String userId) {
		if (po != null) {
			build(Collections.singletonList(po), userId);
		}
	}
}
