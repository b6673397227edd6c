package com.lc.ibps.org.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * Stand-in interface of the organisation server's parties.
 */
public interface IPartyEntityService {

	/** the parties (org, role, group, position) the user belongs to */
	APIResult<List<PartyEntityPo>> findByUserId(String userId);

	APIResult<PartyEntityPo> get(String id);

	/** the party of that alias and type */
	APIResult<PartyEntityPo> getByAlias(String alias, String partyType);
}
