package com.lc.ibps.org.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * Stand-in for the organisation server's employee service.
 */
public interface IPartyEmployeeService {

	APIResult<PartyEmployeePo> get(String id);

	/** the employees related to a party by relType (member, orgManager) */
	APIResult<List<PartyEmployeePo>> findByPartyId(String partyId, String relType);
}
