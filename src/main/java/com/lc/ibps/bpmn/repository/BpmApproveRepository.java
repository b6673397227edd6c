/*
 * Reads approval records from BPM_APPROVE, from BPM_APPROVE_HIS, or from both through the ALL
 * union, to which each query appends its own conditions.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

/**
 * 审批记录仓库
 */
@Repository
public class BpmApproveRepository extends AbstractRepository<BpmApprovePo, BpmApprove> {

	/** 运行中与已结束实例的审批记录（别名 A），后接条件 */
	private static final String ALL = "SELECT * FROM (SELECT * FROM BPM_APPROVE UNION ALL SELECT * FROM BPM_APPROVE_HIS) A WHERE ";

	/** 运行中实例的审批记录，按时间先后 */
	public List<BpmApprovePo> getByInstId(String procInstId) {
		// Ordering by CREATE_TIME_ then ID_ gives a stable order when two records share a time.
		return find("SELECT * FROM " + table + " WHERE PROC_INST_ID_ = ? ORDER BY CREATE_TIME_, ID_", procInstId);
	}

	/** 已结束实例的审批记录（BPM_APPROVE_HIS），按时间先后 */
	public List<BpmApprovePo> queryHistorys(String procInstId) {
		return find("SELECT * FROM BPM_APPROVE_HIS WHERE PROC_INST_ID_ = ? ORDER BY CREATE_TIME_, ID_", procInstId);
	}

	/** 实例最近一条有人做的审批（运行中与已结束实例的，不含待审批与跳过），没有时为 null */
	public BpmApprovePo getLastDone(String procInstId) {
		// Latest first: COALESCE uses the creation time for records with no completion time, and
		// ID_ DESC breaks ties.
		return getOne(ALL + "PROC_INST_ID_ = ? AND STATUS_ NOT IN ('pending', 'skip') ORDER BY COALESCE(COMPLETE_TIME_, CREATE_TIME_) DESC, ID_ DESC", procInstId);
	}

	/** 已处理的审批（运行中与已结束实例的，不含待审批与发起） */
	public List<BpmApprovePo> queryHandled(QueryFilter filter) {
		List<Object> params = new ArrayList<Object>();
		// The filter's conditions are appended after this one; where fills params in the order of
		// its placeholders so page can bind them.
		String sql = ALL + "STATUS_ NOT IN ('pending', 'start')";
		return page(sql + where(filter, params), params, filter);
	}
}
