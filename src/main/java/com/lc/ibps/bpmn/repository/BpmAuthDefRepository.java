package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuthDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

/**
 * 流程分管授权定义仓库
 */
@Repository
public class BpmAuthDefRepository extends AbstractRepository<BpmAuthDefPo, BpmAuthDef> {
}
