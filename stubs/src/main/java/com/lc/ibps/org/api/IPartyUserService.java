package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * Stand-in interface of the organisation server's user accounts.
 */
public interface IPartyUserService {

	APIResult<PartyUserPo> get(String userId);

	/** the user of an account (data null when there is none) */
	APIResult<PartyUserPo> getByAccount(String account);
}
