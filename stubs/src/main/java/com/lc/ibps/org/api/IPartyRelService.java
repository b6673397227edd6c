package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * Stand-in interface of the organisation server's party relations.
 */
public interface IPartyRelService {

	/** the relation of kind biz between party mainId and user subId, or no data */
	APIResult<PartyRelPo> getByMainIdSubIdBiz(String mainId, String subId, String biz);
}
