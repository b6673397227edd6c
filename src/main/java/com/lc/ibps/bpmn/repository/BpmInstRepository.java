package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.domain.BpmInst;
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
}
