package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例仓库
 */
@Repository
public class BpmInstRepository extends AbstractRepository<BpmInstPo, BpmInst> {

	@Resource
	private BpmAuthRepository bpmAuthRepository;

	/** 用户发起的运行中与挂起的实例 */
	public List<BpmInstPo> queryRequest(String userId, QueryFilter filter) {
		return query(filter, "CREATE_BY_ = ? AND STATUS_ IN (?, ?)", userId, ProcInstStatus.STATUS_RUNNING.getKey(),
				ProcInstStatus.STATUS_SUSPEND.getKey());
	}

	/** 用户的草稿 */
	public List<BpmInstPo> queryDrafts(String userId, QueryFilter filter) {
		return query(filter, "CREATE_BY_ = ? AND STATUS_ = ?", userId, ProcInstStatus.STATUS_DRAFT.getKey());
	}

	/** 用户发起的已结束实例（BPM_INST_HIS） */
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter filter) {
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		return page("SELECT * FROM BPM_INST_HIS WHERE CREATE_BY_ = ?" + where(filter, params), params, filter);
	}

	/** 超级用户看全部；其他用户看自己发起的，以及授权给他（或他所在组织、角色等）instance 权限的流程的实例 */
	public List<BpmInstPo> query(QueryFilter filter, String userId, boolean isSuper) {
		if (isSuper) {
			return query(filter);
		}
		List<Object> args = new ArrayList<Object>();
		return query(filter, visible(userId, args), args.toArray());
	}

	/** ids 中该用户看不到（因而不能删除）的实例，以逗号分隔的标题；都能删除时为空 */
	public String cannotDelete(QueryFilter filter, String userId, String[] ids) {
		List<Object> args = new ArrayList<Object>(Arrays.asList((Object[]) ids));
		String sql = "SELECT * FROM " + table + " WHERE ID_ IN (" + String.join(",", Collections.nCopies(ids.length, "?"))
				+ ") AND NOT (" + visible(userId, args) + ")";
		List<String> subjects = new ArrayList<String>();
		for (BpmInstPo po : find(sql, args.toArray())) {
			subjects.add(po.getSubject());
		}
		return String.join(",", subjects);
	}

	/** 运行中的实例，没有时取历史实例 */
	public BpmInstPo getByDefKeyBizKey(String defKey, String bizKey) {
		return runningOrHistory("PROC_DEF_KEY_ = ? AND BIZ_KEY_ = ?", defKey, bizKey);
	}

	/** 运行中的实例，没有时取历史实例 */
	public BpmInstPo getInfoByBizKey(String bizKey) {
		return runningOrHistory("BIZ_KEY_ = ?", bizKey);
	}

	public BpmInstPo getHistoryById(String id) {
		return getOne("SELECT * FROM BPM_INST_HIS WHERE ID_ = ?", id);
	}

	private BpmInstPo runningOrHistory(String condition, Object... args) {
		BpmInstPo po = getOne("SELECT * FROM " + table + " WHERE " + condition, args);
		return po != null ? po : getOne("SELECT * FROM BPM_INST_HIS WHERE " + condition, args);
	}

	/** 用户可见实例的条件，其参数加到 args */
	private String visible(String userId, List<Object> args) {
		List<String> keys = bpmAuthRepository.findDefKeys(userId, "instance");
		args.add(userId);
		args.addAll(keys);
		return keys.isEmpty() ? "CREATE_BY_ = ?" : "CREATE_BY_ = ? OR PROC_DEF_KEY_ IN (" + String.join(",", Collections.nCopies(keys.size(), "?")) + ")";
	}
}
