/*
 * Exposes a definition's id and BPMN key. It also nests STATE, the lifecycle states draft, deploy,
 * forbidden and forbiddenInstance, each a key with a Chinese label that Jackson writes as an
 * object.
 */
package com.lc.ibps.bpmn.api.model.define;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：流程定义
 *  </pre>
 */
public interface IBpmDefine {

	/**
	 * 流程定义状态
	 */
	@JsonFormat(shape = JsonFormat.Shape.OBJECT)
	enum STATE {
		DRAFT("draft", "草稿"),
		DEPLOY("deploy", "已发布"),
		FORBIDDEN("forbidden", "禁用"),
		FORBIDDEN_INSTANCE("forbiddenInstance", "禁止实例");

		private final String key;
		private final String value;

		STATE(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * 流程定义ID
	 */
	String getDefId();

	/**
	 * 流程定义key（BPMN 流程 id）
	 */
	String getDefKey();

}
