package com.lc.ibps.org.party.persistence.entity;

/**
 * Stand-in for the organisation server's party relation (table PARTY_REL: party MAIN_ID_, user SUB_ID_, BIZ_).
 */
public class PartyRelPo {

	protected String id;
	protected String mainId;
	protected String subId;
	protected String biz;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMainId() {
		return mainId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getBiz() {
		return biz;
	}

	public void setBiz(String biz) {
		this.biz = biz;
	}
}
