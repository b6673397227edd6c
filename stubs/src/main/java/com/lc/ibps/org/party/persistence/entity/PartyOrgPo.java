package com.lc.ibps.org.party.persistence.entity;

/**
 * Stand-in for the organisation server's org (rows of PARTY_ENTITY of type org).
 */
public class PartyOrgPo extends PartyEntityPo {
}
