package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEmployee;

/**
 * Stand-in for the organisation server's employee entity (rows of PARTY_EMPLOYEE).
 */
public class PartyEmployeePo implements PartyEmployee {

	protected String id;
	protected String name;
	protected String account;
	protected String groupId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String getGroupID() {
		return groupId;
	}

	public void setGroupID(String groupId) {
		this.groupId = groupId;
	}
}
