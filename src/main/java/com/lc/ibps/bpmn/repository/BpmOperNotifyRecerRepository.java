/*
 * Reads, deletes and marks read the receiver rows of operation notifications, keyed by notify id
 * and receiver id.
 */
package com.lc.ibps.bpmn.repository;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmOperNotifyRecer;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

/**
 * 流程通知接收人仓库
 */
@Repository
public class BpmOperNotifyRecerRepository extends AbstractRepository<BpmOperNotifyRecerPo, BpmOperNotifyRecer> {

	public List<BpmOperNotifyRecerPo> findByNotifyId(String notifyId) {
		return findByColumn("NOTIFY_ID_", notifyId);
	}

	public List<BpmOperNotifyRecerPo> findByReceiverId(String receiverId) {
		return findByColumn("RECEIVER_ID_", receiverId);
	}

	public void deleteByNotifyId(String notifyId) {
		// Removes every receiver of the notification in one statement.
		jdbcTemplate.update("DELETE FROM " + table + " WHERE NOTIFY_ID_ = ?", notifyId);
	}

	/** 接收人首次阅读通知时标记已读 */
	public void read(String notifyId, String receiverId) {
		// The IS_READ_ check leaves rows already read alone, so READ_TIME_ keeps the first reading
		// and repeat calls update nothing.
		jdbcTemplate.update("UPDATE " + table + " SET IS_READ_ = 'Y', READ_TIME_ = ? WHERE NOTIFY_ID_ = ? AND RECEIVER_ID_ = ?"
				+ " AND (IS_READ_ IS NULL OR IS_READ_ <> 'Y')", new Date(), notifyId, receiverId);
	}
}
