/*
 * Holds one script as a string, with no logic.
 */
package com.lc.ibps.bpmn.vo;

/**
 * 脚本片段
 */
public class ScriptVo {

	private String script;

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
