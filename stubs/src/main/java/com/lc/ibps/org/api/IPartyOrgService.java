package com.lc.ibps.org.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

/**
 * Stand-in interface of the organisation server's orgs.
 */
public interface IPartyOrgService {

	APIResult<List<PartyOrgPo>> findAll();
}
