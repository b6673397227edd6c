package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.User;

/**
 * Stand-in for the organisation server's user entity: a person's account (rows of PARTY_EMPLOYEE).
 */
public class PartyUserPo implements User {

	protected String id;
	protected String account;
	protected String fullname;
	protected String isSuper;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getUserId() {
		return id;
	}

	@Override
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}

	@Override
	public boolean isSuper() {
		return "Y".equals(isSuper);
	}
}
