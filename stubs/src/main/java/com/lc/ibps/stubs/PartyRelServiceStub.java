package com.lc.ibps.stubs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.framework.repository.AbstractRepository.PoRowMapper;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyRelService;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * Stand-in for the organisation server's party relations: table PARTY_REL.
 */
@Service
public class PartyRelServiceStub implements IPartyRelService {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<PartyRelPo> getByMainIdSubIdBiz(String mainId, String subId, String biz) {
		List<PartyRelPo> list = jdbcTemplate.query("SELECT * FROM PARTY_REL WHERE MAIN_ID_ = ? AND SUB_ID_ = ? AND BIZ_ = ?",
				new PoRowMapper<PartyRelPo>(PartyRelPo.class), mainId, subId, biz);
		APIResult<PartyRelPo> result = new APIResult<PartyRelPo>();
		result.setData(list.isEmpty() ? null : list.get(0));
		return result;
	}
}
