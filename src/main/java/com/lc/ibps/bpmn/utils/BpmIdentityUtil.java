/*
 * Parses the node-users JSON into an ordered map from node ID to identity list.
 */
package com.lc.ibps.bpmn.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;

/**
 * 流程人员工具
 */
public class BpmIdentityUtil {

	/** 发起时指定的各节点人员：{"节点ID": [{"type": "employee", "id": "3", "name": "李四"}], ...} */
	public static Map<String, List<BpmIdentity>> getBpmIdentity(String nodeUsers) {
		Map<String, List<BpmIdentity>> map = new LinkedHashMap<String, List<BpmIdentity>>();
		// Blank input gives an empty map, not null.
		if (StringUtil.isBlank(nodeUsers)) {
			return map;
		}
		JacksonUtil.getDTO(nodeUsers, JsonNode.class).fields().forEachRemaining(node -> {
			List<BpmIdentity> list = new ArrayList<BpmIdentity>();
			for (JsonNode user : node.getValue()) {
				// A missing type defaults to employee and a missing name to null.
				list.add(new DefaultBpmIdentity(user.path("id").asText(), user.path("type").asText("employee"), user.path("name").asText(null)));
			}
			// Nodes with an empty array are left out, so the map holds only nodes with at least
			// one user.
			if (!list.isEmpty()) {
				map.put(node.getKey(), list);
			}
		});
		return map;
	}
}
