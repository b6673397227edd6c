/*
 * Works out which process definition keys a user is granted for a given right. It turns the user
 * and the parties the user belongs to into type:id owner tokens, then matches them against each
 * grant's JSON owner list and comma-separated rights.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 流程分管授权仓库
 */
@Repository
public class BpmAuthRepository extends AbstractRepository<BpmAuthPo, BpmAuth> {

	@Resource
	private IPartyEntityService partyEntityService;

	public List<BpmAuthPo> queryByFilter(QueryFilter filter) {
		return query(filter);
	}

	/** 授权（拥有者为该用户或其所属的组织、角色等）给用户 rightType 权限的流程 key */
	public List<String> findDefKeys(String userId, String rightType) {
		Set<String> owners = new HashSet<String>();
		// A party of type T with id p adds the token T:p, the same form built from each owner
		// entry below.
		owners.add("employee:" + userId);
		List<PartyEntityPo> parties = partyEntityService.findByUserId(userId).getData();
		if (parties != null) {
			for (PartyEntityPo party : parties) {
				owners.add(party.getPartyType() + ":" + party.getId());
			}
		}
		Set<String> keys = new HashSet<String>();
		for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT A.OWNERS_, D.DEF_KEY_, D.RIGHTS_ FROM BPM_AUTH A JOIN BPM_AUTH_DEF D ON D.AUTH_ID_ = A.ID_")) {
			// Spaces are removed before splitting, so RIGHTS_ of def, instance matches both def
			// and instance; a null column becomes the text null and so matches no ordinary right.
			if (!Arrays.asList(String.valueOf(row.get("RIGHTS_")).replace(" ", "").split(",")).contains(rightType)) {
				continue;
			}
			for (JsonNode owner : JacksonUtil.getDTO(String.valueOf(row.get("OWNERS_")), JsonNode.class)) {
				if (owners.contains(owner.path("type").asText() + ":" + owner.path("id").asText())) {
					keys.add((String) row.get("DEF_KEY_"));
				}
			}
		}
		// The set drops keys granted by several rows, so each key appears once, in no set order.
		return new ArrayList<String>(keys);
	}
}
