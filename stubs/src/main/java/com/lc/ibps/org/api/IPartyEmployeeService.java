package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * Stand-in for the organisation server's employee service.
 */
public interface IPartyEmployeeService {

	APIResult<PartyEmployeePo> get(String id);
}
