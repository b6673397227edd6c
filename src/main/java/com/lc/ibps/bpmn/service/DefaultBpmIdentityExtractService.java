/*
 * Expands process identities into a list of users with id and name: employees are looked up
 * directly, every other party type is replaced by its member users, and a user reached several
 * times appears once.
 */
package com.lc.ibps.bpmn.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 通过组织服务把流程人员展开为人
 */
@Service
public class DefaultBpmIdentityExtractService implements BpmIdentityExtractService {

	@Override
	public List<Map<String, String>> extractUser(List<BpmIdentity> identities) {
		// Keyed by user id in insertion order: a user first met as an employee and later through a
		// role keeps the first position, while the later name map replaces the earlier one.
		Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
		for (BpmIdentity identity : identities) {
			if (PartyType.EMPLOYEE.getValue().equals(identity.getType())) {
				PartyEmployeePo employee = PartyUtil.getEmployee(identity.getId());
				// Employees the organization service cannot find are skipped.
				if (employee != null) {
					put(users, employee.getId(), employee.getName());
				}
				continue;
			}
			for (DefaultPartyUserPo user : PartyUtil.findUserByParty(identity.getId(), identity.getType())) {
				put(users, user.getId(), user.getName());
			}
		}
		return new ArrayList<Map<String, String>>(users.values());
	}

	private static void put(Map<String, Map<String, String>> users, String id, String name) {
		Map<String, String> user = new LinkedHashMap<String, String>();
		user.put("id", id);
		user.put("name", name);
		users.put(id, user);
	}
}
