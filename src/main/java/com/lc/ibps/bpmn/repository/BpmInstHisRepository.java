/*
 * Serves ended instances: statistics reuse BpmInstRepository.stat on this table, and query always
 * returns a PageList.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmInstHis;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

/**
 * 流程实例历史仓库
 */
@Repository
public class BpmInstHisRepository extends AbstractRepository<BpmInstHisPo, BpmInstHis> {

	@Resource
	private BpmInstRepository bpmInstRepository;

	/** 已结束的、用户可见的实例按定义计数，及平均耗时（秒） */
	public List<EndStatVO> queryEndStat(QueryFilter filter, String userId, boolean isSuper) {
		// A null condition becomes 1=1 in stat; the duration in seconds is averaged per definition
		// key alongside the count.
		return bpmInstRepository.stat(EndStatVO.class, ", AVG(TIMESTAMPDIFF(SECOND, CREATE_TIME_, END_TIME_)) AS AVG_DURATION_", table, null, filter, userId, isSuper);
	}

	/** 没有分页时也返回 PageList（一页全部），normalPassJson 按 PageList 取用 */
	@Override
	public List<BpmInstHisPo> query(QueryFilter filter) {
		List<BpmInstHisPo> list = super.query(filter);
		// A plain list of 7 rows is wrapped as one page holding all 7.
		return list instanceof PageList ? list : new PageList<BpmInstHisPo>(list, 1, list.size(), list.size());
	}
}
