package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

/**
 * 流程代理定义仓库
 */
@Repository
public class BpmAgentDefRepository extends AbstractRepository<BpmAgentDefPo, BpmAgentDef> {
}
