package com.lc.ibps.org.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * Stand-in interface of the organisation server's employees.
 */
public interface IPartyEmployeeService {

	APIResult<PartyEmployeePo> get(String id);

	/** the employees related to a party by relType (member, orgManager) */
	APIResult<List<PartyEmployeePo>> findByPartyId(String partyId, String relType);
}
