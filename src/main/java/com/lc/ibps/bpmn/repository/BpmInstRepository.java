package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例仓库
 */
@Repository
public class BpmInstRepository extends AbstractRepository<BpmInstPo, BpmInst> {

	/** 用户发起的运行中与挂起的实例 */
	public List<BpmInstPo> queryRequest(String userId, QueryFilter filter) {
		return query(filter, "CREATE_BY_ = ? AND STATUS_ IN (?, ?)", userId, ProcInstStatus.STATUS_RUNNING.getKey(),
				ProcInstStatus.STATUS_SUSPEND.getKey());
	}

	/** 用户的草稿 */
	public List<BpmInstPo> queryDrafts(String userId, QueryFilter filter) {
		return query(filter, "CREATE_BY_ = ? AND STATUS_ = ?", userId, ProcInstStatus.STATUS_DRAFT.getKey());
	}

	/** 用户发起的已结束实例（BPM_INST_HIS） */
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter filter) {
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		return page("SELECT * FROM BPM_INST_HIS WHERE CREATE_BY_ = ?" + where(filter, params), params, filter);
	}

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

	/** 非超级用户可见的实例：自己发起的，或授权了 instance 权限的定义的 */
	String visible(String userId, boolean isSuper, List<Object> params) {
		if (isSuper) {
			return "";
		}
		List<String> keys = AppUtil.getBean(BpmAuthRepository.class).findDefKeys(userId, "instance");
		params.add(userId);
		params.addAll(keys);
		return " AND (CREATE_BY_ = ?" + (keys.isEmpty() ? "" : " OR PROC_DEF_KEY_ IN (" + String.join(",", Collections.nCopies(keys.size(), "?")) + ")") + ")";
	}
}
