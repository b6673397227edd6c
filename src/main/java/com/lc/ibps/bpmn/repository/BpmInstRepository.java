package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 流程实例仓库
 */
@Repository
public class BpmInstRepository extends AbstractRepository<BpmInstPo, BpmInst> {

	/** 运行中（含挂起）的、用户可见的实例按定义计数 */
	public List<RunningStatVO> queryRunningStat(QueryFilter filter, String userId, boolean isSuper) {
		return stat(RunningStatVO.class, "", table, "STATUS_ IN ('running', 'suspend')", filter, userId, isSuper);
	}

	/** 按定义 key 统计表 table 中满足条件与过滤器的、用户可见的实例；select 是再加的统计列 */
	<T> List<T> stat(Class<T> type, String select, String table, String condition, QueryFilter filter, String userId, boolean isSuper) {
		List<Object> params = new ArrayList<Object>();
		String sql = "SELECT PROC_DEF_KEY_, MAX(PROC_DEF_NAME_) AS PROC_DEF_NAME_, MAX(TYPE_ID_) AS TYPE_ID_, COUNT(*) AS COUNT_" + select
				+ " FROM " + table + " WHERE " + (condition == null ? "1=1" : condition) + visible(userId, isSuper, params)
				+ where(filter, params) + " GROUP BY PROC_DEF_KEY_ ORDER BY PROC_DEF_KEY_";
		return jdbcTemplate.query(sql, new PoRowMapper<T>(type), params.toArray());
	}

	/** 非超级用户可见的实例：自己发起的，或授权（BPM_AUTH 的 owners 含本人或其所属组织、角色等）了 instance 权限的定义的 */
	String visible(String userId, boolean isSuper, List<Object> params) {
		if (isSuper) {
			return "";
		}
		Set<String> owners = new HashSet<String>();
		owners.add("employee:" + userId);
		List<PartyEntityPo> parties = AppUtil.getBean(IPartyEntityService.class).findByUserId(userId).getData();
		for (PartyEntityPo party : parties == null ? new ArrayList<PartyEntityPo>() : parties) {
			owners.add(party.getPartyType() + ":" + party.getId());
		}
		Set<String> keys = new HashSet<String>();
		for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT A.OWNERS_, D.DEF_KEY_ FROM BPM_AUTH A JOIN BPM_AUTH_DEF D ON D.AUTH_ID_ = A.ID_ WHERE D.RIGHTS_ LIKE ?", "%instance%")) {
			String json = (String) row.get("OWNERS_");
			for (Map<?, ?> owner : StringUtil.isEmpty(json) ? new Map<?, ?>[0] : JacksonUtil.getDTO(json, Map[].class)) {
				if (owners.contains(owner.get("type") + ":" + owner.get("id"))) {
					keys.add((String) row.get("DEF_KEY_"));
				}
			}
		}
		params.add(userId);
		params.addAll(keys);
		return " AND (CREATE_BY_ = ?" + (keys.isEmpty() ? "" : " OR PROC_DEF_KEY_ IN (" + String.join(",", Collections.nCopies(keys.size(), "?")) + ")") + ")";
	}
}
