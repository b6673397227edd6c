package com.lc.ibps.bpmn.api.context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;

/**
 * 各流程实例最近一次动作的命令（发起、完成任务、选择路径时的预览），按实例ID存取；只保留最近的 1000 个
 */
public class BpmnContextUtil {

	private static final Map<String, ActionCmd> CMDS = Collections.synchronizedMap(new LinkedHashMap<String, ActionCmd>() {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, ActionCmd> eldest) {
			return size() > 1000;
		}
	});

	public static void setActionCmd(ActionCmd cmd) {
		CMDS.put(cmd.getInstId(), cmd);
	}

	public static ActionCmd getActionCmd(String instId) {
		return CMDS.get(instId);
	}
}
