package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例仓库
 */
@Repository
public class BpmInstRepository extends AbstractRepository<BpmInstPo, BpmInst> {

	// 个人办公的查询：A 为审批记录，I 为实例

	/** 用户处理过的审批（不含待审批、发起与跳过） */
	static final String HANDLED = "A.PROC_INST_ID_ = I.ID_ AND A.AUDITOR_ = ? AND A.STATUS_ NOT IN ('pending', 'start', 'skip')";

	/** 用户审批过的已结束实例 */
	public List<BpmInstPo> queryEndHandled(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST_HIS I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE_HIS A WHERE " + HANDLED + ")", filter, userId);
	}

	/** 用户（参数 userId）审批过的实例，运行中与已结束的 */
	public List<BpmInstPo> queryAllHandled(QueryFilter filter) {
		Object userId = filter.getParams().get("userId");
		return select("SELECT * FROM BPM_INST I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE " + HANDLED + ")"
				+ " UNION ALL SELECT * FROM BPM_INST_HIS I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE_HIS A WHERE " + HANDLED + ")", filter, userId, userId);
	}

	/** 用户审批过的运行中实例 */
	public List<BpmInstPo> queryHandled(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE " + HANDLED + ")", filter, userId);
	}

	/** 用户发起的已结束实例 */
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST_HIS WHERE CREATE_BY_ = ?", filter, userId);
	}

	/** 可撤回的实例：运行中、有待办任务，最后一步是用户做的（其后无他人处理） */
	public List<BpmInstPo> queryRevoke(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST I WHERE I.STATUS_ = 'running' AND EXISTS (SELECT 1 FROM BPM_TASK T WHERE T.PROC_INST_ID_ = I.ID_)"
				+ " AND EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE A.PROC_INST_ID_ = I.ID_ AND A.AUDITOR_ = ? AND A.STATUS_ <> 'pending'"
				+ " AND NOT EXISTS (SELECT 1 FROM BPM_APPROVE B WHERE B.PROC_INST_ID_ = I.ID_ AND B.STATUS_ <> 'pending' AND B.AUDITOR_ <> A.AUDITOR_"
				+ " AND COALESCE(B.COMPLETE_TIME_, B.CREATE_TIME_) > COALESCE(A.COMPLETE_TIME_, A.CREATE_TIME_)))", filter, userId);
	}

	/** 在 sql 的结果上加过滤器的条件、排序与分页 */
	private List<BpmInstPo> select(String sql, QueryFilter filter, Object... args) {
		List<Object> params = new ArrayList<Object>(Arrays.asList(args));
		return page("SELECT * FROM (" + sql + ") Q WHERE 1=1" + where(filter, params), params, filter);
	}
}
