package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerParam;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

/**
 * 触发参数仓库
 */
@Repository
public class BpmTrigerParamRepository extends AbstractRepository<BpmTrigerParamPo, BpmTrigerParam> {
}
