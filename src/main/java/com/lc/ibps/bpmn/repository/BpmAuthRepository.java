package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

/**
 * 流程分管授权仓库
 */
@Repository
public class BpmAuthRepository extends AbstractRepository<BpmAuthPo, BpmAuth> {

	public List<BpmAuthPo> queryByFilter(QueryFilter filter) {
		return query(filter);
	}
}
