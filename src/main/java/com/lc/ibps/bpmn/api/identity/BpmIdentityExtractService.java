package com.lc.ibps.bpmn.api.identity;

import java.util.List;
import java.util.Map;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

/**
 * 把流程人员（人员、组织、角色、岗位、组）展开为人
 */
public interface BpmIdentityExtractService {

	/** 各人的 {id, name}，不重复 */
	List<Map<String, String>> extractUser(List<BpmIdentity> identities);
}
