package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

/**
 * 审批记录仓库
 */
@Repository
public class BpmApproveRepository extends AbstractRepository<BpmApprovePo, BpmApprove> {
}
