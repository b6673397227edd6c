package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

/**
 * 审批记录仓库
 */
@Repository
public class BpmApproveRepository extends AbstractRepository<BpmApprovePo, BpmApprove> {

	/** 运行中实例的审批记录，按时间先后 */
	public List<BpmApprovePo> getByInstId(String procInstId) {
		return find("SELECT * FROM " + table + " WHERE PROC_INST_ID_ = ? ORDER BY CREATE_TIME_, ID_", procInstId);
	}

	/** 已结束实例的审批记录（BPM_APPROVE_HIS），按时间先后 */
	public List<BpmApprovePo> queryHistorys(String procInstId) {
		return find("SELECT * FROM BPM_APPROVE_HIS WHERE PROC_INST_ID_ = ? ORDER BY CREATE_TIME_, ID_", procInstId);
	}
}
