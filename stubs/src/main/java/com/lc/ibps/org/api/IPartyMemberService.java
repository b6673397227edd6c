package com.lc.ibps.org.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * Stand-in interface of the organisation server's members of a party.
 */
public interface IPartyMemberService {

	/** the people an identity stands for: the employee itself, or the members of the org, role, group or position */
	APIResult<List<PartyUserPo>> findUsers(String type, String id);

	APIResult<PartyEntityPo> getParty(String id);
}
