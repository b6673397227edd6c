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
 * Stand-in for the organisation server's users: rows of PARTY_EMPLOYEE by account.
 */
@Service
public class PartyUserServiceStub implements IPartyUserService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<PartyUserPo> getByAccount(String account) {
		List<PartyUserPo> users = jdbcTemplate.query("SELECT ID_, ACCOUNT_, NAME_ AS FULLNAME_, IS_SUPER_ FROM PARTY_EMPLOYEE WHERE ACCOUNT_ = ?",
				new PoRowMapper<PartyUserPo>(PartyUserPo.class), account);
		APIResult<PartyUserPo> result = new APIResult<PartyUserPo>();
		result.setData(users.isEmpty() ? null : users.get(0));
		return result;
	}
}
