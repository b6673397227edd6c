/*
 * For tasks of a type other than normal, sets ownerName to the employee name of oid, taken from
 * the running change records whose id equals the given user.
 */
package com.lc.ibps.bpmn.builder;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;

/**
 * 待办任务：转办或代理给用户的任务填入交出人姓名
 */
public class BpmTaskBuilder {

	public static void buildto(List<BpmTaskPo> list, String userId) {
		BpmTaskChangeRepository changeRepository = AppUtil.getBean(BpmTaskChangeRepository.class);
		for (BpmTaskPo task : list) {
			// Normal tasks are skipped without a repository lookup.
			if ("normal".equals(task.getTaskType())) {
				continue;
			}
			for (Map<String, String> user : changeRepository.findUserByTask(task.getId(), "running")) {
				// When several records match, the name from the last one is kept; userId must not
				// be null.
				if (userId.equals(user.get("id"))) {
					task.setOwnerName(PartyUtil.get(PartyType.EMPLOYEE.getValue(), user.get("oid")));
				}
			}
		}
	}
}
