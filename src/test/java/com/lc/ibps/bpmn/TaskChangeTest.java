/*
 * Integration tests of task changes (handing a task to another user, cancelling, removing, and
 * checking whether transfer is allowed) and of agents that create such changes when a task is
 * made. Each test deploys its own key, tc1 to tc7, from InstanceTest.TWO with a settings fragment,
 * starts it, and takes the newest BPM_TASK row for that key, so tests do not read each other's
 * tasks. The changes helper renders each change and assignee pair as type:status:owner>executor,
 * and the asserts compare those strings as whole lists.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Task changes: hand a task over, take it back, allow check, edit page, remove; agents take effect on new tasks
 * (part and condition agents, only within their dates).
 */
class TaskChangeTest extends BpmTestBase {

	/**
	 * Milliseconds in a day, used by agent to place its dates relative to now.
	 */
	static final long DAY = 24L * 3600 * 1000;
	/**
	 * Settings fragment that allows transfer; tc4 passes the same attribute set to false.
	 */
	static final String ALLOW = "\"attributes\":{\"allowTransTo\":true}";

	/** deploys the two-step process (approve: candidate lisi 3) under key with the settings, starts it as zhangsan; the approve task */
	String task(String key, String setting) throws Exception {
		// The task is looked up by key with the newest CREATE_TIME_ first, and LIMIT 1 keeps a
		// single id.
		start(deploy(key, InstanceTest.TWO, setting), "");
		return jdbc.queryForObject("SELECT ID_ FROM BPM_TASK WHERE PROC_DEF_KEY_ = ? ORDER BY CREATE_TIME_ DESC LIMIT 1", String.class, key);
	}

	/** lisi hands the task to zhangsan; the change's id */
	String shift(String taskId) throws Exception {
		// Saved by user 3, the approve candidate, with a single assignee, executor 2.
		assertEquals("保存流程任务变更成功", post("3", "/bpm/taskChange/save", "{\"taskId\":\"" + taskId + "\",\"comment\":\"出差\",\"bpmTaskChangeAssignPoList\":[{\"executor\":\"2\"}]}").path("message").asText());
		// queryForObject expects exactly one change row per task, so shift can run at most once
		// per task.
		return jdbc.queryForObject("SELECT ID_ FROM BPM_TASK_CHANGE WHERE TASK_ID_ = ?", String.class, taskId);
	}

	List<String> changes(String taskId) {
		// One string per change and assignee pair; because of the inner join, a change without
		// assignees yields no row.
		return jdbc.queryForList("SELECT C.CHANGE_TYPE_ || ':' || C.STATUS_ || ':' || C.OWNER_ID_ || '>' || A.EXECUTOR_ FROM BPM_TASK_CHANGE C"
				+ " JOIN BPM_TASK_CHANGE_ASSIGN A ON A.TASK_CHANGE_ID_ = C.ID_ WHERE C.TASK_ID_ = ?", String.class, taskId);
	}

	@Test
	void shiftListsForOwnerWithNamesAndEditAnswersForTaskAndChange() throws Exception {
		String taskId = task("tc1", ALLOW);
		// Before any change exists, edit by taskId returns defaults: type shift, the default
		// comment, owner 3 and node approve.
		JsonNode fresh = get("3", "/bpm/taskChange/edit", "taskId", taskId).path("data");
		assertEquals("shift|默认转办描述|3|李四|approve", fresh.path("changeType").asText() + "|" + fresh.path("comment").asText() + "|"
				+ fresh.path("ownerId").asText() + "|" + fresh.path("ownerName").asText() + "|" + fresh.path("nodeId").asText());
		String id = shift(taskId);
		JsonNode row = rows(post("3", "/bpm/taskChange/query", "{\"parameters\":{\"TASK_ID_\":\"" + taskId + "\"}}")).get(0);
		assertEquals("running|李四|张三|approve", row.path("status").asText() + "|" + row.path("ownerName").asText() + "|"
				+ row.path("bpmTaskChangeAssignPoList").get(0).path("executorName").asText() + "|" + row.path("nodeId").asText());
		// User 2, the receiver, gets no rows from the query; rows are listed for the owner.
		assertEquals(0, rows(post("2", "/bpm/taskChange/query", "{\"parameters\":{\"TASK_ID_\":\"" + taskId + "\"}}")).size());
		assertEquals("出差", get("3", "/bpm/taskChange/get", "id", id).path("data").path("comment").asText());
		assertEquals("张三", get("3", "/bpm/taskChange/edit", "id", id).path("data").path("bpmTaskChangeAssignPoList").get(0).path("executorName").asText());
		// While the shift is running, allowShfit answers 不允许转办 with hiddenDelegate true, even
		// though tc1 allows transfer.
		JsonNode allow = get("3", "/bpm/taskChange/allowShfit", "taskId", taskId);
		assertEquals("不允许转办true", allow.path("message").asText() + allow.path("variables").path("hiddenDelegate").asText());
	}

	@Test
	void cancelledChangeGivesTheTaskBack() throws Exception {
		String taskId = task("tc2", ALLOW);
		String id = shift(taskId);
		// setStatus cancels the change. The status becomes cancel, cancelTime is set, and
		// allowShfit again answers 允许转办 with hiddenDelegate false.
		assertEquals("取消流程转办代理成功", post("3", "/bpm/taskChange/setStatus", null, "id", id).path("message").asText());
		assertEquals(List.of("shift:cancel:3>2"), changes(taskId));
		assertTrue(get("3", "/bpm/taskChange/get", "id", id).path("data").hasNonNull("cancelTime"));
		JsonNode allow = get("3", "/bpm/taskChange/allowShfit", "taskId", taskId);
		assertEquals("允许转办|false", allow.path("message").asText() + "|" + allow.path("variables").path("hiddenDelegate").asText());
	}

	@Test
	void removeDeletesTheChangeWithItsAssignees() throws Exception {
		String taskId = task("tc3", "");
		// remove deletes the change together with its assignee rows, so both the join and the
		// count find nothing.
		assertEquals("删除流程任务变更成功", post("3", "/bpm/taskChange/remove", null, "id", shift(taskId)).path("message").asText());
		assertEquals(List.of(), changes(taskId));
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM BPM_TASK_CHANGE WHERE TASK_ID_ = ?", Integer.class, taskId));
	}

	@Test
	void definitionThatDisallowsTransferHidesTheButton() throws Exception {
		// With allowTransTo false, the answer equals the one given while a shift is running.
		JsonNode allow = get("3", "/bpm/taskChange/allowShfit", "taskId", task("tc4", "\"attributes\":{\"allowTransTo\":false}"));
		assertEquals("不允许转办|true", allow.path("message").asText() + "|" + allow.path("variables").path("hiddenDelegate").asText());
	}

	/** an enabled part agent of lisi for key from..to (days from now) to admin */
	void agent(String key, int from, int to) throws Exception {
		// SimpleDateFormat formats in the JVM's default time zone.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// from and to are whole days added to now. For example, -1 and 1 make the agent run from
		// this time yesterday to this time tomorrow.
		post("1", "/bpm/agent/save", "{\"title\":\"休假\",\"delegatorId\":\"3\",\"agenterId\":\"1\",\"agentType\":\"part\",\"isEnabled\":\"enabled\",\"effectiveTime\":\""
				+ f.format(new Date(now + from * DAY)) + "\",\"expiryTime\":\"" + f.format(new Date(now + to * DAY)) + "\",\"bpmAgentDefPoList\":[{\"procDefKey\":\"" + key + "\"}]}");
	}

	@Test
	void agentOfTheApproverTakesEffectOnlyWithinItsDates() throws Exception {
		// tc5's agent covers now, so the new task gets a running agent change from 3 to 1. tc6 has
		// one agent starting tomorrow and one that ended yesterday, so its task gets no change.
		agent("tc5", -1, 1);
		assertEquals(List.of("agent:running:3>1"), changes(task("tc5", "")));
		agent("tc6", 1, 2);
		agent("tc6", -2, -1);
		assertEquals(List.of(), changes(task("tc6", "")));
	}

	@Test
	void conditionAgentFollowsTheGroovyConditionOnProcessVariables() throws Exception {
		post("1", "/bpm/agent/save", "{\"title\":\"按天数\",\"delegatorId\":\"3\",\"agentType\":\"condition\",\"isEnabled\":\"enabled\",\"bpmAgentConditionPoList\":[{\"procDefKey\":\"tc7\",\"condition\":\"amount > 1\",\"agenterId\":\"1\"},"
				+ "{\"procDefKey\":\"tc7\",\"condition\":\"days > 10\",\"agenterId\":\"1\"},"
				+ "{\"procDefKey\":\"tc7\",\"condition\":\"java.lang.System.getProperty('user.dir') != null\",\"agenterId\":\"1\"},{\"procDefKey\":\"tc7\",\"condition\":\"days > 3\",\"agenterId\":\"2\"}]}");
		// days defaults to 5, so days > 10 fails and days > 3 holds. The single expected change
		// goes to 2, the agenter of days > 3; the conditions on amount (not declared) and on
		// java.lang.System are expected not to yield user 1.
		String taskId = task("tc7", "\"variables\":[{\"key\":\"days\",\"name\":\"天数\",\"dataType\":\"number\",\"defaultVal\":\"5\"}]");
		assertEquals(List.of("agent:running:3>2"), changes(taskId));
	}
}
