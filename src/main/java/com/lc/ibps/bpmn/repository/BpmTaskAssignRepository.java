package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

/**
 * 任务候选人仓库
 */
@Repository
public class BpmTaskAssignRepository extends AbstractRepository<BpmTaskAssignPo, BpmTaskAssign> {
}
