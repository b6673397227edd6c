/*
 * Reads employees, users, party entities and their members from the organisation services. Each
 * service is fetched from the application context on every call, and the result is unwrapped by
 * data(), which turns a failed result into a BaseException. get(type, id) resolves a participant's
 * name or JSON, and convertGroupList flattens a user's parties into a map from type to IDs.
 */
package com.lc.ibps.bpmn.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

/**
 * 参与者工具：经组织服务读取人员、组织、角色、岗位与组
 */
public class PartyUtil {

	/**
	 * Failure throws with the service's cause; on success the data is returned, and callers here
	 * check it for null.
	 */
	private static <T> T data(APIResult<T> result) {
		if (result.isFailed()) {
			throw new BaseException(result.getCause());
		}
		return result.getData();
	}

	public static PartyEmployeePo getEmployee(String id) {
		return data(AppUtil.getBean(IPartyEmployeeService.class).get(id));
	}

	public static User getUser(String userId) {
		return data(AppUtil.getBean(IPartyUserService.class).get(userId));
	}

	/** 组织、角色、岗位或组 */
	public static PartyEntityPo get(String id) {
		return data(AppUtil.getBean(IPartyEntityService.class).get(id));
	}

	/**
	 * 有类型时返回该参与者的名称；不知类型（type 为空）时返回参与者的 JSON（含 name），先按人员再按组织等查找。
	 */
	public static String get(String type, String id) {
		// Trace: a null type tries the employee first and returns its JSON, or else falls through
		// to the entity lookup and returns that JSON. Type employee returns the employee's name,
		// or null without trying entities. Any other type goes straight to the entity and returns
		// its name.
		if (type == null || PartyType.EMPLOYEE.getValue().equals(type)) {
			PartyEmployeePo employee = getEmployee(id);
			if (employee != null) {
				return type == null ? JacksonUtil.toJsonString(employee) : employee.getName();
			}
			if (type != null) {
				return null;
			}
		}
		PartyEntityPo entity = get(id);
		return entity == null ? null : type == null ? JacksonUtil.toJsonString(entity) : entity.getName();
	}

	/** 组及其成员 */
	public static PartyGroupPo getGroup(String groupId) {
		// Only the ID and the member list are filled; each member row pairs the group ID with a
		// user ID.
		PartyGroupPo group = new PartyGroupPo();
		group.setId(groupId);
		List<PartyUserGroupPo> members = new ArrayList<PartyUserGroupPo>();
		for (DefaultPartyUserPo user : findUserByParty(groupId, PartyType.GROUP.getValue())) {
			members.add(new PartyUserGroupPo(groupId, user.getId()));
		}
		group.setPartyUserGroupPoList(members);
		return group;
	}

	/** 参与者（组织、角色、岗位、组）的成员 */
	public static List<DefaultPartyUserPo> findUserByParty(String partyId, String partyType) {
		// Members are the employees related to the party by the MEMBER relation.
		return users(partyId, PartyRelType.MEMBER.key());
	}

	/** 别名为 alias 的参与者上有 relType 关系（如机构负责人）的人员 */
	public static List<DefaultPartyUserPo> findUserByPartyRelation(String alias, String partyType, String relType) {
		// Resolves the party by alias and type first; an unknown alias gives an empty list rather
		// than null.
		PartyEntityPo entity = data(AppUtil.getBean(IPartyEntityService.class).getByAlias(alias, partyType));
		return entity == null ? new ArrayList<DefaultPartyUserPo>() : users(entity.getId(), relType);
	}

	private static List<DefaultPartyUserPo> users(String partyId, String relType) {
		List<DefaultPartyUserPo> users = new ArrayList<DefaultPartyUserPo>();
		// Each related employee becomes a user holding only ID and name.
		for (PartyEmployeePo employee : data(AppUtil.getBean(IPartyEmployeeService.class).findByPartyId(partyId, relType))) {
			users.add(new DefaultPartyUserPo(employee.getId(), employee.getName()));
		}
		return users;
	}

	/**
	 * 用户的全部身份：参与者类型 -> 该类型的 ID（逗号分隔），人员类型 employee -> userId。
	 * 如 {employee=3, org=10, role=20, group=30}。
	 */
	public static Map<String, String> convertGroupList(List<PartyEntity> pes, String userId) {
		Map<String, String> groups = new LinkedHashMap<String, String>();
		groups.put(PartyType.EMPLOYEE.getValue(), userId);
		for (PartyEntity pe : pes) {
			// merge joins repeated types with commas: roles 20 and then 21 give role=20,21.
			groups.merge(pe.getPartyType(), pe.getId(), (a, b) -> a + "," + b);
		}
		return groups;
	}
}
