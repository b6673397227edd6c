package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * Stand-in for the organisation server's parties: PARTY_ENTITY by id or alias, and joined to the user by PARTY_REL (member).
 */
@Service
public class PartyEntityServiceStub implements IPartyEntityService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<List<PartyEntityPo>> findByUserId(String userId) {
		APIResult<List<PartyEntityPo>> result = new APIResult<List<PartyEntityPo>>();
		result.setData(jdbcTemplate.query("SELECT E.* FROM PARTY_ENTITY E JOIN PARTY_REL R ON R.MAIN_ID_ = E.ID_ WHERE R.SUB_ID_ = ? AND R.BIZ_ = 'member' ORDER BY E.ID_",
				new PoRowMapper<PartyEntityPo>(PartyEntityPo.class), userId));
		return result;
	}

	@Override
	public APIResult<PartyEntityPo> get(String id) {
		return one("SELECT * FROM PARTY_ENTITY WHERE ID_ = ?", id);
	}

	@Override
	public APIResult<PartyEntityPo> getByAlias(String alias, String partyType) {
		return one("SELECT * FROM PARTY_ENTITY WHERE ALIAS_ = ? AND PARTY_TYPE_ = ?", alias, partyType);
	}

	private APIResult<PartyEntityPo> one(String sql, Object... args) {
		List<PartyEntityPo> list = jdbcTemplate.query(sql, new PoRowMapper<PartyEntityPo>(PartyEntityPo.class), args);
		APIResult<PartyEntityPo> result = new APIResult<PartyEntityPo>();
		result.setData(list.isEmpty() ? null : list.get(0));
		return result;
	}
}
