package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * Stand-in for the organisation server's user accounts: rows of PARTY_EMPLOYEE.
 */
@Service
public class PartyUserServiceStub implements IPartyUserService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<PartyUserPo> get(String userId) {
		return one("ID_", userId);
	}

	@Override
	public APIResult<PartyUserPo> getByAccount(String account) {
		return one("ACCOUNT_", account);
	}

	private APIResult<PartyUserPo> one(String column, String value) {
		List<PartyUserPo> list = jdbcTemplate.query("SELECT ID_, ACCOUNT_, NAME_ AS FULLNAME_, IS_SUPER_ FROM PARTY_EMPLOYEE WHERE " + column + " = ?",
				new PoRowMapper<PartyUserPo>(PartyUserPo.class), value);
		APIResult<PartyUserPo> result = new APIResult<PartyUserPo>();
		result.setData(list.isEmpty() ? null : list.get(0));
		return result;
	}
}
