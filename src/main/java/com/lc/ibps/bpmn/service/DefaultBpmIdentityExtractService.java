package com.lc.ibps.bpmn.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.org.api.IPartyMemberService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 通过组织服务把流程人员展开为人
 */
@Service
public class DefaultBpmIdentityExtractService implements BpmIdentityExtractService {

	@Resource
	private IPartyMemberService partyMemberService;

	@Override
	public List<Map<String, String>> extractUser(List<BpmIdentity> identities) {
		Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
		for (BpmIdentity identity : identities) {
			List<PartyUserPo> list = partyMemberService.findUsers(identity.getType(), identity.getId()).getData();
			for (PartyUserPo user : list == null ? new ArrayList<PartyUserPo>() : list) {
				Map<String, String> map = new LinkedHashMap<String, String>();
				map.put("id", user.getUserId());
				map.put("name", user.getFullname());
				users.put(user.getUserId(), map);
			}
		}
		return new ArrayList<Map<String, String>>(users.values());
	}
}
