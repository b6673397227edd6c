/*
 * Converts to and from JSON through one shared ObjectMapper that ignores unknown properties when
 * reading. Each conversion failure is rethrown as an unchecked IllegalArgumentException with the
 * original cause.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson 的 JSON 读写
 */
public class JacksonUtil {

	/**
	 * JsonUtil uses the same instance, so any change made through getMapper affects every
	 * conversion.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static ObjectMapper getMapper() {
		return MAPPER;
	}

	public static String toJsonString(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public static <T> T getDTO(String json, Class<T> type) {
		try {
			return MAPPER.readValue(json, type);
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** JSON 对象中某个键的文本值 */
	public static String getString(String json, String key) {
		try {
			JsonNode node = MAPPER.readTree(json).get(key);
			// A missing key and an explicit JSON null both give null; numbers and booleans come
			// back as text, e.g. {"n":5} gives "5", and an object or array value gives an empty
			// string.
			return node == null || node.isNull() ? null : node.asText();
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
