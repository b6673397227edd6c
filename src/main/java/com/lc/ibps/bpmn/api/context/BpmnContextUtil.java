package com.lc.ibps.bpmn.api.context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

/**
 * 各流程实例最近一次动作的命令（发起、完成任务、选择路径时的预览），按实例ID存入；只保留最近的 1000 个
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

	/** 实例最近一次有人做的动作：存下的审批记录中最近一条非待审批、非跳过的状态（start、agree、recover...），没有时为空 */
	public static ActionCmd getActionCmd(String instId) {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(instId);
		cmd.setActionName(AppUtil.getBean(JdbcTemplate.class).queryForList("SELECT STATUS_ FROM (SELECT * FROM BPM_APPROVE UNION ALL SELECT * FROM BPM_APPROVE_HIS) A"
				+ " WHERE PROC_INST_ID_ = ? AND STATUS_ NOT IN ('pending', 'skip') ORDER BY COALESCE(COMPLETE_TIME_, CREATE_TIME_) DESC, ID_ DESC", String.class, instId)
				.stream().findFirst().orElse(""));
		return cmd;
	}
}
