package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 流程实例仓库
 */
@Repository
public class BpmInstRepository extends AbstractRepository<BpmInstPo, BpmInst> {

	@Resource
	private BpmAuthRepository bpmAuthRepository;
	@Resource
	private IPartyEntityService partyEntityService;

	/** 超级用户看全部；其他用户看自己发起的，以及授权给他（或他所在组织、角色等）有 instance 权限的流程的实例 */
	public List<BpmInstPo> query(QueryFilter filter, String userId, boolean isSuper) {
		if (isSuper) {
			return query(filter);
		}
		List<Object> args = new ArrayList<Object>();
		return query(filter, visible(userId, args), args.toArray());
	}

	/** ids 中该用户无权删除（不可见）的实例，以逗号分隔的标题；都可删除时为空 */
	public String cannotDelete(QueryFilter filter, String userId, String[] ids) {
		List<Object> args = new ArrayList<Object>();
		String sql = "SELECT * FROM " + table + " WHERE ID_ IN (" + String.join(",", Collections.nCopies(ids.length, "?"))
				+ ") AND NOT (" + visible(userId, args) + ")";
		args.addAll(0, Arrays.asList((Object[]) ids));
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

	/** 用户可见实例的条件，参数加到 args */
	private String visible(String userId, List<Object> args) {
		args.add(userId);
		List<String> keys = grantedKeys(userId, "instance");
		args.addAll(keys);
		return keys.isEmpty() ? "CREATE_BY_ = ?" : "CREATE_BY_ = ? OR PROC_DEF_KEY_ IN (" + String.join(",", Collections.nCopies(keys.size(), "?")) + ")";
	}

	/** 授权（BPM_AUTH 的 owners 含该用户或他所在的组织、角色等，BPM_AUTH_DEF 的 rights 含 right）的流程 key */
	private List<String> grantedKeys(String userId, String right) {
		List<String> owners = new ArrayList<String>(Collections.singletonList("employee:" + userId));
		List<PartyEntityPo> parties = partyEntityService.findByUserId(userId).getData();
		if (parties != null) {
			for (PartyEntityPo party : parties) {
				owners.add(party.getPartyType() + ":" + party.getId());
			}
		}
		List<String> keys = new ArrayList<String>();
		for (BpmAuthPo auth : bpmAuthRepository.query(new com.lc.ibps.base.db.model.DefaultQueryFilter())) {
			if (StringUtil.isBlank(auth.getOwners()) || !granted(auth.getOwners(), owners)) {
				continue;
			}
			for (String[] row : jdbcTemplate.query("SELECT DEF_KEY_, RIGHTS_ FROM BPM_AUTH_DEF WHERE AUTH_ID_ = ?",
					(rs, i) -> new String[] { rs.getString(1), rs.getString(2) }, auth.getId())) {
				if (row[1] != null && Arrays.asList(row[1].split(",")).contains(right)) {
					keys.add(row[0]);
				}
			}
		}
		return keys;
	}

	private static boolean granted(String ownersJson, List<String> owners) {
		for (JsonNode owner : JacksonUtil.getDTO(ownersJson, JsonNode.class)) {
			if (owners.contains(owner.path("type").asText() + ":" + owner.path("id").asText())) {
				return true;
			}
		}
		return false;
	}

	// 个人办公的查询：A 为审批记录，I 为实例

	/** 用户处理过的审批（不含待审批、发起与跳过） */
	static final String HANDLED = "A.PROC_INST_ID_ = I.ID_ AND A.AUDITOR_ = ? AND A.STATUS_ NOT IN ('pending', 'start', 'skip')";

	/** 用户审批过的已结束实例 */
	public List<BpmInstPo> queryEndHandled(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST_HIS I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE_HIS A WHERE " + HANDLED + ")", filter, userId);
	}

	/** 用户（参数 userId）审批过的实例，运行中与已结束的 */
	public List<BpmInstPo> queryAllHandled(QueryFilter filter) {
		Object userId = filter.getParams().get("userId");
		return select("SELECT * FROM BPM_INST I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE " + HANDLED + ")"
				+ " UNION ALL SELECT * FROM BPM_INST_HIS I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE_HIS A WHERE " + HANDLED + ")", filter, userId, userId);
	}

	/** 用户审批过的运行中实例 */
	public List<BpmInstPo> queryHandled(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST I WHERE EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE " + HANDLED + ")", filter, userId);
	}

	/** 用户发起的已结束实例 */
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST_HIS WHERE CREATE_BY_ = ?", filter, userId);
	}

	/** 可撤回的实例：运行中、有待办任务，最后一步是用户做的（其后无他人处理） */
	public List<BpmInstPo> queryRevoke(String userId, QueryFilter filter) {
		return select("SELECT * FROM BPM_INST I WHERE I.STATUS_ = 'running' AND EXISTS (SELECT 1 FROM BPM_TASK T WHERE T.PROC_INST_ID_ = I.ID_)"
				+ " AND EXISTS (SELECT 1 FROM BPM_APPROVE A WHERE A.PROC_INST_ID_ = I.ID_ AND A.AUDITOR_ = ? AND A.STATUS_ <> 'pending'"
				+ " AND NOT EXISTS (SELECT 1 FROM BPM_APPROVE B WHERE B.PROC_INST_ID_ = I.ID_ AND B.STATUS_ <> 'pending' AND B.AUDITOR_ <> A.AUDITOR_"
				+ " AND COALESCE(B.COMPLETE_TIME_, B.CREATE_TIME_) > COALESCE(A.COMPLETE_TIME_, A.CREATE_TIME_)))", filter, userId);
	}

	/** 在 sql 的结果上加过滤器的条件、排序与分页 */
	private List<BpmInstPo> select(String sql, QueryFilter filter, Object... args) {
		List<Object> params = new ArrayList<Object>(Arrays.asList(args));
		return page("SELECT * FROM (" + sql + ") Q WHERE 1=1" + where(filter, params), params, filter);
	}
}
