/*
 * Plain holder with no logic; the settings stay unparsed text.
 */
package com.lc.ibps.bpmn.vo;

/**
 * 保存流程定义设置：定义 ID 与设置 JSON 文本
 */
public class BpmDefinitionSettingVo {

	private String defId;
	private String data;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
