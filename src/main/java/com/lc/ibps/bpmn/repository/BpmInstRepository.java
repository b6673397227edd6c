/*
 * Queries process instances in BPM_INST and BPM_INST_HIS, either directly or through wrapped
 * subqueries to which the filter's conditions, sorting and paging are added. For non-super users,
 * visible adds a condition and its params that allow instances the user started or whose
 * definition key BpmAuthRepository grants for the instance right; each builder calls it before
 * where, so the params follow placeholder order. stat groups such instances per definition key and
 * is also used by BpmInstHisRepository. Lookups by key try running instances first and fall back
 * to history.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Arrays;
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
		// Suspended instances count as requests alongside running ones.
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
		// userId is added before where runs, matching the order of the placeholders.
		return page("SELECT * FROM BPM_INST_HIS WHERE CREATE_BY_ = ?" + where(filter, params), params, filter);
	}

	/** 超级用户看全部；其他用户看自己发起的，以及授权给他（或他所在组织、角色等）instance 权限的流程的实例 */
	public List<BpmInstPo> query(QueryFilter filter, String userId, boolean isSuper) {
		List<Object> params = new ArrayList<Object>();
		// Java evaluates arguments left to right, so visible has filled params before toArray
		// copies them.
		return query(filter, "1=1" + visible(userId, isSuper, params), params.toArray());
	}

	/** ids 中该用户看不到（因而不能删除）的实例，以逗号分隔的标题；都能删除时为空 */
	public String cannotDelete(QueryFilter filter, String userId, String[] ids) {
		List<Object> params = new ArrayList<Object>(Arrays.asList((Object[]) ids));
		String sql = "SELECT * FROM " + table + " WHERE ID_ IN (" + String.join(",", Collections.nCopies(ids.length, "?"))
				+ ") AND NOT (1=1" + visible(userId, false, params) + ")";
		List<String> subjects = new ArrayList<String>();
		for (BpmInstPo po : find(sql, params.toArray())) {
			subjects.add(po.getSubject());
		}
		// Empty text means every given instance may be deleted.
		return String.join(",", subjects);
	}

	/** 运行中的实例，没有时取历史实例 */
	public BpmInstPo getByDefKeyBizKey(String defKey, String bizKey) {
		return runningOrHistory("PROC_DEF_KEY_ = ? AND BIZ_KEY_ = ?", defKey, bizKey);
	}

	/** 运行中的实例，没有时取历史实例 */
	public BpmInstPo getInfoByBizKey(String bizKey) {
		return runningOrHistory("BIZ_KEY_ = ?", bizKey);
	}

	public BpmInstPo getHistoryById(String id) {
		return getOne("SELECT * FROM BPM_INST_HIS WHERE ID_ = ?", id);
	}

	private BpmInstPo runningOrHistory(String condition, Object... args) {
		BpmInstPo po = getOne("SELECT * FROM " + table + " WHERE " + condition, args);
		// The same args bind the history query, since the condition is reused unchanged.
		return po != null ? po : getOne("SELECT * FROM BPM_INST_HIS WHERE " + condition, args);
	}

	/** 运行中（含挂起）的、用户可见的实例按定义计数 */
	public List<RunningStatVO> queryRunningStat(QueryFilter filter, String userId, boolean isSuper) {
		// The statuses are literals here, unlike the ProcInstStatus keys used above.
		return stat(RunningStatVO.class, "", table, "STATUS_ IN ('running', 'suspend')", filter, userId, isSuper);
	}

	/** 按定义 key 统计表 table 中满足条件与过滤器的、用户可见的实例；select 是再加的统计列 */
	<T> List<T> stat(Class<T> type, String select, String table, String condition, QueryFilter filter, String userId, boolean isSuper) {
		List<Object> params = new ArrayList<Object>();
		// visible adds its params before where adds the filter's, matching their places in the
		// SQL; taking MAX of the name and type keeps one row per key.
		String sql = "SELECT PROC_DEF_KEY_, MAX(PROC_DEF_NAME_) AS PROC_DEF_NAME_, MAX(TYPE_ID_) AS TYPE_ID_, COUNT(*) AS COUNT_" + select
				+ " FROM " + table + " WHERE " + (condition == null ? "1=1" : condition) + visible(userId, isSuper, params)
				+ where(filter, params) + " GROUP BY PROC_DEF_KEY_ ORDER BY PROC_DEF_KEY_";
		// Rows map into the given type, so one builder serves both the running and the ended
		// statistics.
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
		// With no granted keys this is AND (CREATE_BY_ = ?), so only the user's own instances
		// remain.
		return " AND (CREATE_BY_ = ?" + (keys.isEmpty() ? "" : " OR PROC_DEF_KEY_ IN (" + String.join(",", Collections.nCopies(keys.size(), "?")) + ")") + ")";
	}

	// 个人办公的查询：A 为审批记录，I 为实例

	/** 用户处理过的审批（不含待审批与发起；跳过的第一个节点算发起人处理） */
	static final String HANDLED = "A.PROC_INST_ID_ = I.ID_ AND A.AUDITOR_ = ? AND A.STATUS_ NOT IN ('pending', 'start')";

	/** 用户审批过的已结束实例 */
	public List<BpmInstPo> queryEndHandled(String userId, QueryFilter filter) {
		// Ended instances are matched against the history approval table.
		return select("SELECT * FROM BPM_INST_HIS I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE_HIS A WHERE " + HANDLED + ")", filter, userId);
	}

	/** 用户（参数 userId）审批过的实例，运行中与已结束的 */
	public List<BpmInstPo> queryAllHandled(QueryFilter filter) {
		Object userId = filter.getParams().get("userId");
		// HANDLED appears twice in the union, so userId is bound twice.
		return select("SELECT * FROM BPM_INST I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE " + HANDLED + ")"
				+ " UNION ALL SELECT * FROM BPM_INST_HIS I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE_HIS A WHERE " + HANDLED + ")", filter, userId, userId);
	}

	/** 用户审批过的运行中实例 */
	public List<BpmInstPo> queryHandled(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE " + HANDLED + ")", filter, userId);
	}

	/** 可撤回的实例：运行中、有待办任务，最后一步是用户做的（其后无他人处理） */
	public List<BpmInstPo> queryRevoke(String userId, QueryFilter filter) {
		// An instance qualifies when it is running and has a task, the user has a non-pending
		// record on it, and no other auditor's non-pending record is timed after that one;
		// COALESCE falls back to the creation time when a record has no completion time.
		return select("SELECT * FROM BPM_INST I WHERE I.STATUS_ = 'running' AND EXISTS (SELECT 1 FROM BPM_TASK T WHERE T.PROC_INST_ID_ = I.ID_)"
				+ " AND EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE A.PROC_INST_ID_ = I.ID_ AND A.AUDITOR_ = ? AND A.STATUS_ <> 'pending'"
				+ " AND NOT EXISTS (SELECT 1 FROM BPM_APPROVE B WHERE B.PROC_INST_ID_ = I.ID_ AND B.STATUS_ <> 'pending' AND B.AUDITOR_ <> A.AUDITOR_"
				+ " AND COALESCE(B.COMPLETE_TIME_, B.CREATE_TIME_) > COALESCE(A.COMPLETE_TIME_, A.CREATE_TIME_)))", filter, userId);
	}

	/** 在 sql 的结果上加过滤器的条件、排序与分页 */
	private List<BpmInstPo> select(String sql, QueryFilter filter, Object... args) {
		List<Object> params = new ArrayList<Object>(Arrays.asList(args));
		// Wrapping the inner query as Q lets the filter refer to its columns, whether or not it is
		// a union.
		return page("SELECT * FROM (" + sql + ") Q WHERE 1=1" + where(filter, params), params, filter);
	}
}
