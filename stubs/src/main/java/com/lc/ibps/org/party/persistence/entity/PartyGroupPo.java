package com.lc.ibps.org.party.persistence.entity;

import java.util.List;

/**
 * Stand-in for the organisation server's group (PARTY_ENTITY of type group) with its members.
 */
public class PartyGroupPo extends PartyEntityPo {

	protected List<PartyUserGroupPo> partyUserGroupPoList;

	public List<PartyUserGroupPo> getPartyUserGroupPoList() {
		return partyUserGroupPoList;
	}

	public void setPartyUserGroupPoList(List<PartyUserGroupPo> partyUserGroupPoList) {
		this.partyUserGroupPoList = partyUserGroupPoList;
	}
}
