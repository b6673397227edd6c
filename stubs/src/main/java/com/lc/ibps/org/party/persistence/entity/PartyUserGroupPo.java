package com.lc.ibps.org.party.persistence.entity;

/**
 * Stand-in for the organisation server's group member (PARTY_REL member of a group).
 */
public class PartyUserGroupPo {

	protected String groupId;
	protected String userId;

	public PartyUserGroupPo(String groupId, String userId) {
		this.groupId = groupId;
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getUserId() {
		return userId;
	}
}
