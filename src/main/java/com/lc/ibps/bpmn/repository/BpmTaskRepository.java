package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

/**
 * 流程任务（主键为引擎任务ID）仓库
 */
@Repository
public class BpmTaskRepository extends AbstractRepository<BpmTaskPo, BpmTask> {
}
