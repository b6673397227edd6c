package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * Stand-in interface of the organisation server's users.
 */
public interface IPartyUserService {

	/** the user of an account (data null when there is none) */
	APIResult<PartyUserPo> getByAccount(String account);
}
