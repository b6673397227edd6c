/*
 * JSON checks and list reading on top of JacksonUtil's mapper, plus an emptiness test for json-lib
 * objects.
 */
package com.lc.ibps.base.core.util.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.base.core.util.JacksonUtil;

import net.sf.json.JSONObject;

/**
 * JSON 工具
 */
public class JsonUtil {

	public static boolean isJsonArray(String s) {
		try {
			// Null, malformed text and any non-array JSON all give false; no exception escapes.
			return s != null && JacksonUtil.getMapper().readTree(s).isArray();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isEmpty(JSONObject o) {
		// A json-lib null object and an object with no keys count as empty, the same as null.
		return o == null || o.isNullObject() || o.isEmpty();
	}

	public static <T> List<T> getDTOList(String json, Class<T> type) {
		List<T> list = new ArrayList<T>();
		try {
			// Iterating a JsonNode visits an array's elements, but an object's values, so
			// {"a":{...}} gives one item; a scalar gives an empty list.
			for (JsonNode node : JacksonUtil.getMapper().readTree(json)) {
				list.add(JacksonUtil.getMapper().treeToValue(node, type));
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		return list;
	}
}
