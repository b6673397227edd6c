package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyOrgService;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

/**
 * Stand-in for the organisation server's orgs: rows of PARTY_ENTITY of type org.
 */
@Service
public class PartyOrgServiceStub implements IPartyOrgService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<List<PartyOrgPo>> findAll() {
		APIResult<List<PartyOrgPo>> result = new APIResult<List<PartyOrgPo>>();
		result.setData(jdbcTemplate.query("SELECT * FROM PARTY_ENTITY WHERE PARTY_TYPE_ = 'org' ORDER BY ID_", new PoRowMapper<PartyOrgPo>(PartyOrgPo.class)));
		return result;
	}
}
