package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyMemberService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * Stand-in for the organisation server's members of a party: PARTY_EMPLOYEE, and PARTY_REL (member) for
 * orgs, roles, groups and positions; PARTY_ENTITY for a party.
 */
@Service
public class PartyMemberServiceStub implements IPartyMemberService {

	private static final String USER = "SELECT U.ID_, U.ACCOUNT_, U.NAME_ AS FULLNAME_, U.IS_SUPER_ FROM PARTY_EMPLOYEE U";

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<List<PartyUserPo>> findUsers(String type, String id) {
		String sql = "employee".equals(type) ? USER + " WHERE U.ID_ = ?"
				: USER + " JOIN PARTY_REL R ON R.SUB_ID_ = U.ID_ WHERE R.MAIN_ID_ = ? AND R.BIZ_ = 'member' ORDER BY U.ID_";
		APIResult<List<PartyUserPo>> result = new APIResult<List<PartyUserPo>>();
		result.setData(jdbcTemplate.query(sql, new PoRowMapper<PartyUserPo>(PartyUserPo.class), id));
		return result;
	}

	@Override
	public APIResult<PartyEntityPo> getParty(String id) {
		List<PartyEntityPo> list = jdbcTemplate.query("SELECT * FROM PARTY_ENTITY WHERE ID_ = ?", new PoRowMapper<PartyEntityPo>(PartyEntityPo.class), id);
		APIResult<PartyEntityPo> result = new APIResult<PartyEntityPo>();
		result.setData(list.isEmpty() ? null : list.get(0));
		return result;
	}
}
