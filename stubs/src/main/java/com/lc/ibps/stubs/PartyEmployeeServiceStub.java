package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * Stand-in for the organisation server's employee service: reads PARTY_EMPLOYEE, related to parties by PARTY_REL.
 */
@Service
public class PartyEmployeeServiceStub implements IPartyEmployeeService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<PartyEmployeePo> get(String id) {
		List<PartyEmployeePo> list = jdbcTemplate.query("SELECT * FROM PARTY_EMPLOYEE WHERE ID_ = ?",
				new AbstractRepository.PoRowMapper<PartyEmployeePo>(PartyEmployeePo.class), id);
		APIResult<PartyEmployeePo> result = new APIResult<PartyEmployeePo>();
		result.setData(list.isEmpty() ? null : list.get(0));
		return result;
	}

	@Override
	public APIResult<List<PartyEmployeePo>> findByPartyId(String partyId, String relType) {
		APIResult<List<PartyEmployeePo>> result = new APIResult<List<PartyEmployeePo>>();
		result.setData(jdbcTemplate.query("SELECT E.* FROM PARTY_EMPLOYEE E JOIN PARTY_REL R ON R.SUB_ID_ = E.ID_ WHERE R.MAIN_ID_ = ? AND R.BIZ_ = ? ORDER BY E.ID_",
				new AbstractRepository.PoRowMapper<PartyEmployeePo>(PartyEmployeePo.class), partyId, relType));
		return result;
	}
}
