/*
 * Integration tests for common statements, agents, operation logs, notifications and several
 * child-record endpoints, all driven over HTTP as user ids 1 to 3, with a few rows written or read
 * by direct SQL. The post override lets bodies be written with single quotes and turns each ' into
 * " before sending, so no JSON literal here may hold a real apostrophe. The small helpers each
 * wrap one request and pull one field from the returned rows. Tests chain them: for example,
 * notify creates the record whose id the later calls use.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.lc.ibps.BpmTestBase;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * Common statements (the single default), agents (non-super filter), operation logs, notifications (read
 * marks per user), receivers, task-change assignees, trigger parameters.
 */
class StatmentAgentLogNotifyTest extends BpmTestBase {

	/** bodies are written with ' for " */
	@Override
	protected JsonNode post(String user, String url, String body, String... params) throws Exception {
		// A null body passes through unchanged for endpoints called only with query parameters.
		// replace swaps every quote character, including any inside values.
		return super.post(user, url, body == null ? null : body.replace('\'', '"'), params);
	}

	private JsonNode statements(String user, String action) throws Exception {
		// The sort by VALUE_ ascending makes row positions follow the values, so a comes before b.
		return rows(post(user, "/bpm/commonStatment/query", "{'parameters':{'ACTION_':'" + action + "'},'sorts':[{'field':'VALUE_','direction':'asc'}]}"));
	}

	private String defaults(String user, String action) throws Exception {
		// findValuesAsText collects isDefault from each row in sort order. For example, [N, Y]
		// means value a is not the default and value b is.
		return statements(user, action).findValuesAsText("isDefault").toString();
	}

	@Test
	void commonStatments() throws Exception {
		assertEquals("添加常用语成功", post("2", "/bpm/commonStatment/save", "{'value':'a','action':'cs1'}").path("message").asText());
		post("2", "/bpm/commonStatment/save", "{'value':'b','action':'cs1','isDefault':'Y'}");
		// This row is inserted without going through save, so it has no creator set. The filtered
		// query then finds only user 2's two rows, while queryIncludeNull returns all 3.
		jdbc.update("INSERT INTO BPM_COMMON_STATMENT (ID_, VALUE_, ACTION_) VALUES ('cs-shared', 'c', 'cs1')");
		assertEquals(2, statements("2", "cs1").size());
		JsonNode all = post("2", "/bpm/commonStatment/queryIncludeNull", "{'parameters':{'action':'cs1'}}");
		assertEquals(3, rows(all).size());
		// variables.def holds the default statement, b, which was saved with isDefault Y.
		assertEquals("b", all.path("variables").path("def").path("value").asText());
		// Removes user 2's first row by sort order (value a), leaving one.
		post("2", "/bpm/commonStatment/remove", null, "ids", statements("2", "cs1").get(0).path("id").asText());
		assertEquals(1, statements("2", "cs1").size());
	}

	@Test
	void onlyOneDefaultPerCreatorAndAction() throws Exception {
		post("3", "/bpm/commonStatment/save", "{'value':'a','action':'cs2','isDefault':'Y'}");
		post("3", "/bpm/commonStatment/save", "{'value':'b','action':'cs2','isDefault':'Y'}");
		post("3", "/bpm/commonStatment/save", "{'value':'x','action':'cs3','isDefault':'Y'}");
		// Saving b as default for cs2 turned a's mark to N, while cs3 kept its own default: there
		// is one default per creator and action.
		assertEquals("[N, Y]", defaults("3", "cs2"));
		// setDefault on row 0 (a) moves the mark from b back to a.
		post("3", "/bpm/commonStatment/setDefault", null, "id", statements("3", "cs2").get(0).path("id").asText());
		assertEquals("[Y, N]", defaults("3", "cs2"));
		assertEquals("[Y]", defaults("3", "cs3"));
	}

	@Test
	void agentWithItsLists() throws Exception {
		post("2", "/bpm/agent/save", "{'title':'t1','delegatorId':'2','agenterId':'3','agentType':'part','isEnabled':'enabled',"
				+ "'bpmAgentDefPoList':[{'procDefKey':'k1'},{'procDefKey':'k2'}],'bpmAgentConditionPoList':[{'name':'c'}]}");
		String id = rows(post("2", "/bpm/agent/query", "{'parameters':{'TITLE_':'t1'}}")).get(0).path("id").asText();
		JsonNode agent = get("2", "/bpm/agent/get", "id", id).path("data");
		// get fills delegatorName and agenterName from ids 2 and 3.
		assertEquals("张三李四", agent.path("delegatorName").asText() + agent.path("agenterName").asText());
		((ArrayNode) agent.path("bpmAgentDefPoList")).remove(1);
		// Saving the fetched agent with k2 removed replaces the stored definition list, as the
		// later [k1] shows.
		post("2", "/bpm/agent/save", agent.toString());
		// setEnable changes only isEnabled; the single condition row is kept.
		post("2", "/bpm/agent/setEnable", null, "id", id, "isEnabled", "disabled");
		agent = get("2", "/bpm/agent/get", "id", id).path("data");
		assertEquals("[k1]disabled1", agent.path("bpmAgentDefPoList").findValuesAsText("procDefKey") + agent.path("isEnabled").asText()
				+ agent.path("bpmAgentConditionPoList").size());
		post("2", "/bpm/agent/remove", null, "ids", id);
		// After remove, get returns null data, and the agent's BPM_AGENT_DEF rows are deleted with
		// it.
		assertTrue(get("2", "/bpm/agent/get", "id", id).path("data").isNull());
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM BPM_AGENT_DEF WHERE AGENT_ID_ = ?", Integer.class, id));
		// An empty id still answers with state 200.
		assertEquals(200, get("2", "/bpm/agent/get", "id", "").path("state").asInt());
	}

	@Test
	void nonSuperUserSeesOnlyAgentsTheyDelegate() throws Exception {
		post("1", "/bpm/agent/save", "{'title':'t2','delegatorId':'2'}");
		post("1", "/bpm/agent/save", "{'title':'t2','delegatorId':'3'}");
		assertEquals(2, rows(post("1", "/bpm/agent/query", "{'parameters':{'TITLE_':'t2'}}")).size());
		// User 1 sees both t2 agents, while user 3 sees only the one whose delegator is 3.
		assertEquals("[李四]", rows(post("3", "/bpm/agent/query", "{'parameters':{'TITLE_':'t2'}}")).findValuesAsText("delegatorName").toString());
	}

	@Test
	void operLogs() throws Exception {
		assertEquals("start", get("1", "/bpm/operLog/bpmOperTypeEnumList").path("data").get(0).path("key").asText());
		post("2", "/bpm/operLog/save", "{'procInstId':'ol1','operType':'start'}");
		BpmInstPo inst = new BpmInstPo();
		inst.setId("ol1");
		// The second log is written asynchronously: a BpmOperLogThread carrying AGREE by user 3 on
		// instance ol1 is handed to ThreadUtil.execute.
		ThreadUtil.execute(3, new BpmOperLogThread(BpmOperLogBuilder.build(inst, BpmOperTypeEnum.AGREE, "3")));
		// Sorting OPER_TYPE_ descending puts start before agree.
		String query = "{'parameters':{'PROC_INST_ID_':'ol1'},'sorts':[{'field':'OPER_TYPE_','direction':'desc'}]}";
		// Polls up to 200 times at 100 ms intervals, about 20 seconds, until the asynchronous log
		// has arrived.
		for (int i = 0; i < 200 && rows(post("1", "/bpm/operLog/query", query)).size() < 2; i++) {
			Thread.sleep(100);
		}
		JsonNode logs = rows(post("1", "/bpm/operLog/query", query));
		// Creators and type names come in sort order: user 2 started, user 3 agreed.
		assertEquals("[张三, 李四][启动流程, 同意]", logs.findValuesAsText("creator") + "" + logs.findValuesAsText("operTypeName"));
		String id = logs.get(0).path("id").asText();
		assertEquals("start", get("1", "/bpm/operLog/get", "id", id).path("data").path("operType").asText());
		// Removing the start log leaves only the agree log.
		post("1", "/bpm/operLog/remove", null, "id", id);
		assertEquals(1, rows(post("1", "/bpm/operLog/query", query)).size());
	}

	private String notify(String subject) throws Exception {
		// User 1 sends to receivers 2 and 3. The id is read through user 2's query, because user 1
		// is not a receiver and finds no row, as notifications asserts.
		post("1", "/bpm/operNotify/save", "{'subject':'" + subject + "','bpmOperNotifyRecerPoList':[{'receiverId':'2'},{'receiverId':'3'}]}");
		return rows(post("2", "/bpm/operNotify/query", "{'parameters':{'SUBJECT_':'" + subject + "'}}")).get(0).path("id").asText();
	}

	private String isRead(String user, String subject) throws Exception {
		return rows(post(user, "/bpm/operNotify/query", "{'parameters':{'SUBJECT_':'" + subject + "'}}")).get(0).path("isRead").asText();
	}

	@Test
	void notifications() throws Exception {
		String id = notify("n1");
		assertEquals(0, rows(post("1", "/bpm/operNotify/query", "{'parameters':{'SUBJECT_':'n1'}}")).size());
		// With show true, get returns both receiver rows to user 3.
		assertEquals(2, post("3", "/bpm/operNotify/get", null, "id", id, "show", "true").path("data").path("bpmOperNotifyRecerPoList").size());
		// readAll as user 2 marks user 2's receiver row as read.
		post("2", "/bpm/operNotify/readAll", null, "ids", id);
		assertEquals("Y", isRead("2", "n1"));
		post("1", "/bpm/operNotify/remove", null, "id", id);
		// Removing the notification also removes its receiver rows.
		assertEquals(0, rows(post("1", "/bpm/operNotifyRecer/query", "{'parameters':{'NOTIFY_ID_':'" + id + "'}}")).size());
	}

	@Test
	void readMarkIsPerUser() throws Exception {
		String id = notify("n2");
		assertEquals("NN", isRead("2", "n2") + isRead("3", "n2"));
		// A plain get as user 2 marks the notification read for user 2 only; user 3 stays N.
		assertEquals("Y", post("2", "/bpm/operNotify/get", null, "id", id).path("data").path("isRead").asText());
		assertEquals("YN", isRead("2", "n2") + isRead("3", "n2"));
	}

	/** save two, get one, remove it */
	private void crud(String path, String column, String field) throws Exception {
		// Two identical rows are saved, so after one is removed by id the query on the same value
		// still finds exactly one.
		post("1", path + "/save", "{'" + field + "':'x1'}");
		post("1", path + "/save", "{'" + field + "':'x1'}");
		String query = "{'parameters':{'" + column + "':'x1'}}";
		String id = rows(post("1", path + "/query", query)).get(0).path("id").asText();
		assertEquals(id, get("1", path + "/get", "id", id).path("data").path("id").asText());
		post("1", path + "/remove", null, "id", id);
		assertEquals(1, rows(post("1", path + "/query", query)).size());
	}

	@Test
	void receiversAssigneesAndTriggerParams() throws Exception {
		crud("/bpm/operNotifyRecer", "NOTIFY_ID_", "notifyId");
		crud("/bpm/taskChangeAssign", "TASK_CHANGE_ID_", "taskChangeId");
		crud("/bpm/trigerParam", "TRIGER_FLOW_ID_", "trigerFlowId");
	}
}
