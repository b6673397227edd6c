/*
 * Reads and loads operation notices: query narrows the base query to the notices one receiver got
 * when the filter carries a cuser parameter, and loadCascade attaches the receiver rows fetched
 * through the receiver repository.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmOperNotify;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

/**
 * 流程通知仓库
 */
@Repository
public class BpmOperNotifyRepository extends AbstractRepository<BpmOperNotifyPo, BpmOperNotify> {

	@Resource
	private BpmOperNotifyRecerRepository bpmOperNotifyRecerRepository;

	/** 参数 cuser 给出时只查该用户收到的通知 */
	@Override
	public List<BpmOperNotifyPo> query(QueryFilter filter) {
		// Any empty value, not only a missing key, falls back to the unfiltered base query.
		Object cuser = filter.getParams().get("cuser");
		if (BeanUtils.isEmpty(cuser)) {
			return super.query(filter);
		}
		// cuser binds the single placeholder of the subselect, which keeps notices having at least
		// one receiver row for that user.
		return query(filter, "ID_ IN (SELECT NOTIFY_ID_ FROM BPM_OPER_NOTIFY_RECER WHERE RECEIVER_ID_ = ?)", cuser);
	}

	/** 通知连同其接收人 */
	public BpmOperNotifyPo loadCascade(String id) {
		BpmOperNotifyPo po = get(id);
		// A missing notice returns null without the receiver lookup.
		if (po != null) {
			po.setBpmOperNotifyRecerPoList(bpmOperNotifyRecerRepository.findByNotifyId(id));
		}
		return po;
	}
}
