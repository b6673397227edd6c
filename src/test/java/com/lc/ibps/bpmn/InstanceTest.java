/*
 * Deploys small BPMN bodies with deploy (key, body, settings JSON), starts them with start
 * (definition id, extra request JSON beginning with a comma) and checks the rows written to the
 * instance, approval, task, assignment and countersign tables, the Activiti runtime and the REST
 * answers. TWO and FORM are shared with other test classes. forkWithCallAndSign builds a parallel
 * process with a countersign and a call activity used by two tests.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Process instances: start, draft, start page, form data, path preview, lists and actions; the skip of the first
 * node, the precedence of assignees and the refusal of a suspended definition.
 */
class InstanceTest extends BpmTestBase {

	/** start -> fill -> approve (BPMN candidate user 3) -> end */
	static final String TWO = "<startEvent id=\"s\"/><sequenceFlow id=\"f1\" sourceRef=\"s\" targetRef=\"fill\"/><userTask id=\"fill\" name=\"填写\"/>"
			+ "<sequenceFlow id=\"f2\" sourceRef=\"fill\" targetRef=\"approve\"/><userTask id=\"approve\" name=\"审批\" activiti:candidateUsers=\"3\"/>"
			+ "<sequenceFlow id=\"f3\" sourceRef=\"approve\" targetRef=\"e\"/><endEvent id=\"e\"/>";
	/**
	 * Settings fragment binding an inner form and a business object, so start data such as days is
	 * stored and read back as boData.
	 */
	static final String FORM = "\"globalForm\":{\"type\":\"inner\",\"key\":\"leaveForm\"},\"boDefine\":{\"key\":\"leave\",\"version\":1}";

	@Resource
	RuntimeService runtimeService;

	/**
	 * Runs a one-column query with the instance id as its only parameter.
	 */
	List<String> rows(String sql, String instId) {
		return jdbc.queryForList(sql, String.class, instId);
	}

	@Test
	void startWithDataSkipsFirstNodeAndAssignsTheBpmnCandidate() throws Exception {
		String id = start(deploy("i9a", TWO, FORM), ",\"data\":{\"days\":3}");
		// With data given, the first node is skipped: start and skip are audited by the starter,
		// and approve is left pending with no auditor. ORDER BY ID_ only gives this order if the
		// generated ids increase.
		assertEquals(List.of("start:2", "skip:2", "pending:null"), rows("SELECT STATUS_ || ':' || COALESCE(AUDITOR_, 'null') FROM BPM_APPROVE WHERE PROC_INST_ID_ = ? ORDER BY ID_", id));
		// No node settings, so approve's assignee comes from the BPMN candidateUsers attribute.
		assertEquals(List.of("approve:employee:3"), rows("SELECT T.NODE_ID_ || ':' || A.TYPE_ || ':' || A.EXECUTOR_ FROM BPM_TASK T JOIN BPM_TASK_ASSIGN A ON A.TASK_ID_ = T.ID_ WHERE T.PROC_INST_ID_ = ?", id));
		JsonNode inst = get("2", "/bpm/inst/get", "id", id).path("data");
		assertEquals("running|N|2", inst.path("status").asText() + "|" + inst.path("isFormal").asText() + "|" + inst.path("createBy").asText());
		assertEquals(3, get("2", "/bpm/inst/instFormInfo", "instId", id).path("data").path("boData").path("days").asInt());
		// The instance is found again by definition key plus the business key it was given.
		assertEquals(id, get("2", "/bpm/inst/getByDefKeyBizKey", "defKey", "i9a", "bizKey", inst.path("bizKey").asText()).path("data").path("id").asText());
		assertEquals("start", get("2", "/bpm/inst/getActionStatus", "bizKey", inst.path("bizKey").asText()).path("data").asText());
	}

	/** fill -> fork -> approve | sign (countersign of zhangsan and lisi) | call (sub-process i16s: task sub for lisi) -> join -> end */
	String forkWithCallAndSign(String key) throws Exception {
		// The child must be deployed first so that calledElement i16s resolves when the parent
		// reaches the call activity.
		deploy("i16s", "<startEvent id=\"s\"/><sequenceFlow id=\"f\" sourceRef=\"s\" targetRef=\"sub\"/><userTask id=\"sub\" activiti:candidateUsers=\"3\"/>", "");
		// Each entry is source:target; the flow id is f followed by both ids.
		String[] flows = { "s:fill", "fill:fork", "fork:approve", "fork:sign", "fork:call", "approve:join", "sign:join", "call:join", "join:e" };
		StringBuilder body = new StringBuilder("<startEvent id=\"s\"/><userTask id=\"fill\"/><parallelGateway id=\"fork\"/><userTask id=\"approve\" activiti:candidateUsers=\"3\"/>"
				+ "<userTask id=\"sign\"><multiInstanceLoopCharacteristics isSequential=\"false\"><loopCardinality>2</loopCardinality></multiInstanceLoopCharacteristics></userTask>"
				+ "<callActivity id=\"call\" calledElement=\"i16s\"/><parallelGateway id=\"join\"/><endEvent id=\"e\"/>");
		for (String flow : flows) {
			body.append("<sequenceFlow id=\"f" + flow.replace(":", "") + "\" sourceRef=\"" + flow.split(":")[0] + "\" targetRef=\"" + flow.split(":")[1] + "\"/>");
		}
		// The node settings give the two countersign tasks users 2 and 3.
		return deploy(key, body.toString(), "\"nodes\":{\"sign\":{\"users\":[{\"type\":\"employee\",\"id\":\"2\"},{\"type\":\"employee\",\"id\":\"3\"}]}}");
	}

	@Test
	void callActivityStartsARecordedSubInstance() throws Exception {
		String id = start(forkWithCallAndSign("i16a"), "");
		Map<String, Object> sub = jdbc.queryForMap("SELECT * FROM BPM_INST WHERE PARENT_INST_ID_ = ?", id);
		// The child's platform row records the child definition and user 2, the starter of the
		// parent, as creator.
		assertEquals("di16s|2", sub.get("PROC_DEF_ID_") + "|" + sub.get("CREATE_BY_"));
		assertEquals(List.of("sub:employee:3"), rows("SELECT T.NODE_ID_ || ':' || A.TYPE_ || ':' || A.EXECUTOR_ FROM BPM_TASK T JOIN BPM_TASK_ASSIGN A ON A.TASK_ID_ = T.ID_ WHERE T.PROC_INST_ID_ = ?", (String) sub.get("ID_")));
		JsonNode his = get("2", "/bpm/inst/flowHistoryCallSub", "instId", id, "nodeId", "call").path("data");
		assertEquals(1, his.size());
		// One child list, holding the child's start row and its pending row.
		assertEquals(List.of("start", "pending"), his.findValuesAsText("status"));
	}

	@Test
	void countersignGivesEachTaskOneVoter() throws Exception {
		String id = start(forkWithCallAndSign("i16b"), "");
		// One sign row per voter, and each of the two sign tasks is assigned one of them.
		assertEquals(List.of("2", "3"), rows("SELECT EXECUTOR_ FROM BPM_TASK_SIGN WHERE INST_ID_ = ? ORDER BY 1", id));
		assertEquals(List.of("2", "3"), rows("SELECT A.EXECUTOR_ FROM BPM_TASK_ASSIGN A JOIN BPM_TASK T ON T.ID_ = A.TASK_ID_ WHERE T.PROC_INST_ID_ = ? AND T.NODE_ID_ = 'sign' ORDER BY 1", id));
		// queryForObject needs exactly one row, so both votes share a single batch.
		String batch = jdbc.queryForObject("SELECT DISTINCT BATCH_ FROM BPM_TASK_SIGN WHERE INST_ID_ = ?", String.class, id);
		assertEquals(2, get("1", "/bpm/inst/flowHistorySign", "batch", batch).path("data").size());
		// start, approve and the countersign batch as one row
		assertEquals(List.of("start", "pending", "pending"), post("1", "/bpm/inst/flowHistory", "{\"instId\":\"" + id + "\"}").path("data").findValuesAsText("status"));
	}

	@Test
	void assigneesFromStartRequestThenSettingsThenBpmn() throws Exception {
		String defId = deploy("i9b", TWO, "\"nodes\":{\"approve\":{\"users\":[{\"type\":\"role\",\"id\":\"20\"}]}}");
		String sql = "SELECT A.TYPE_ || ':' || A.EXECUTOR_ FROM BPM_TASK_ASSIGN A WHERE A.PROC_INST_ID_ = ?";
		// Without nodeUsers, the settings' role 20 wins over the BPMN candidate 3.
		assertEquals(List.of("role:20"), rows(sql, start(defId, "")));
		// nodeUsers in the start request overrides both the settings and the BPMN.
		String id = start(defId, ",\"nodeUsers\":{\"approve\":[{\"type\":\"employee\",\"id\":\"1\"}]}");
		assertEquals(List.of("employee:1"), rows(sql, id));
		// The pending approval's qualified list also carries the requested user.
		assertTrue(rows("SELECT QUALFIEDS_ FROM BPM_APPROVE WHERE PROC_INST_ID_ = ? AND STATUS_ = 'pending'", id).get(0).contains("\"id\":\"1\""));
	}

	@Test
	void firstNodeStaysWhenNotSkipped() throws Exception {
		// skipFirstNode false: no skip row is written and the only task is the first node, fill.
		String id = start(deploy("i9c", TWO, "\"attributes\":{\"skipFirstNode\":false}"), "");
		assertEquals(List.of("start", "pending"), rows("SELECT STATUS_ FROM BPM_APPROVE WHERE PROC_INST_ID_ = ? ORDER BY ID_", id));
		assertEquals(List.of("fill"), rows("SELECT NODE_ID_ FROM BPM_TASK WHERE PROC_INST_ID_ = ?", id));
	}

	@Test
	void suspendedDefinitionIsRefused() throws Exception {
		String defId = deploy("i9d", TWO, "");
		// cascade false suspends only the definition.
		post("1", "/bpm/definition/suspend", null, "defId", defId, "cascade", "false");
		JsonNode refused = post("2", "/bpm/inst/start", "{\"parameters\":{\"defId\":\"" + defId + "\"}}");
		// The cause names the definition key, and no instance row is created.
		assertEquals("流程定义未发布或已挂起，不能发起：i9d", refused.path("cause").asText());
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM BPM_INST WHERE PROC_DEF_ID_ = ?", Integer.class, defId));
	}

	@Test
	void draftIsSavedThenStarted() throws Exception {
		String defId = deploy("i9e", TWO, FORM);
		assertEquals("草稿保存成功", post("2", "/bpm/inst/saveDraft", "{\"parameters\":{\"defId\":\"" + defId + "\",\"data\":{\"days\":1}}}").path("message").asText());
		// newest returns the draft instance just saved for the definition.
		String draft = newest(defId);
		// A draft has no action status yet, so data is an empty string.
		assertEquals("\"\"", get("2", "/bpm/inst/getActionStatus", "bizKey", jdbc.queryForObject("SELECT BIZ_KEY_ FROM BPM_INST WHERE ID_ = ?", String.class, draft)).path("data").toString());
		assertEquals("draft", rows(post("2", "/bpm/inst/query", "{\"parameters\":{\"PROC_DEF_ID_\":\"" + defId + "\"}}")).get(0).path("status").asText());
		JsonNode form = get("2", "/bpm/inst/getFormData", "defId", defId, "proInstId", draft).path("data");
		assertEquals("false|1", form.path("isStart").asText() + "|" + form.path("boData").path("days").asText());
		// Starting with proInstId reuses the draft's id instead of creating a new instance.
		assertEquals(draft, start(defId, ",\"proInstId\":\"" + draft + "\",\"data\":{\"days\":2}"));
		assertEquals("running", get("2", "/bpm/inst/get", "id", draft).path("data").path("status").asText());
		// The data sent with the start (2) replaces the draft's 1.
		assertEquals(2, get("2", "/bpm/inst/instFormInfo", "instId", draft).path("data").path("boData").path("days").asInt());
	}

	@Test
	void processWithoutUserTaskEndsInHistory() throws Exception {
		// With no user task the process ends during start.
		String id = start(deploy("i9f", "<startEvent id=\"s\"/><sequenceFlow id=\"f\" sourceRef=\"s\" targetRef=\"e\"/><endEvent id=\"e\"/>", ""), "");
		JsonNode inst = get("2", "/bpm/inst/get", "id", id).path("data");
		// get still finds the ended instance.
		assertEquals("end|agree", inst.path("status").asText() + "|" + inst.path("resultType").asText());
		// Its only approval row, start, is in BPM_APPROVE_HIS.
		assertEquals(List.of("start"), rows("SELECT STATUS_ FROM BPM_APPROVE_HIS WHERE PROC_INST_ID_ = ?", id));
		// The live-instance query no longer lists it.
		assertEquals(0, rows(post("2", "/bpm/inst/query", "{\"parameters\":{\"PROC_DEF_KEY_\":\"i9f\"}}")).size());
	}

	@Test
	void startPageFormDataAndOutgoing() throws Exception {
		String defId = deploy("i9g", TWO, FORM + ",\"attributes\":{\"firstNodeUserAssign\":true}");
		// The start page resolves by defId alone or by defKey alone; the first node is fill.
		assertEquals("true|fill", get("2", "/bpm/inst/toStart", "defId", defId, "defKey", "").path("data").path("firstNodeUserAssign").asText() + "|"
				+ get("2", "/bpm/inst/toStart", "defId", "", "defKey", "i9g").path("data").path("nodeId").asText());
		JsonNode form = get("2", "/bpm/inst/getFormData", "defId", defId).path("data");
		assertEquals("leaveForm|startFlow", form.path("formModel").path("key").asText() + "|" + form.path("buttons").get(0).path("alias").asText());
		assertTrue(form.path("permissions").asText().contains("days"));
		// data is sent as a JSON string inside the JSON body.
		JsonNode vars = post("2", "/bpm/inst/startOutgoing", "{\"defId\":\"" + defId + "\",\"data\":\"{\\\"days\\\":3}\"}").path("variables");
		assertEquals("approve", vars.path("outgoingNodes").get(0).path("nodeId").asText());
		// The next node's users come from the BPMN candidate 3, shown by display name.
		assertEquals("李四", vars.path("outgoingNodesUsersMap").path("approve").get(0).path("name").asText());
	}

	@Test
	void listSaveAndRemoveFollowTheUsersRights() throws Exception {
		String id = start(deploy("i9h", TWO, ""), "");
		String query = "{\"parameters\":{\"PROC_DEF_KEY_\":\"i9h\"}}";
		// User 3 sees nothing while user 2, the starter, sees the instance.
		assertEquals(0, rows(post("3", "/bpm/inst/query", query)).size());
		assertEquals(1, rows(post("2", "/bpm/inst/query", query)).size());
		// User 1 saves the instance with a new subject; replace relies on the generated subject
		// matching that text exactly.
		post("1", "/bpm/inst/save", get("2", "/bpm/inst/get", "id", id).path("data").toString().replace("\"请假-张三\"", "\"改过的标题\""));
		// The refusal names the new subject, which proves the save was stored.
		assertEquals("删除流程实例失败，对流程实例[改过的标题]没有删除权限", post("3", "/bpm/inst/remove", null, "ids", id).path("message").asText());
		// The engine id is read before removal, because get returns null afterwards.
		String bpmnInstId = get("2", "/bpm/inst/get", "id", id).path("data").path("bpmnInstId").asText();
		assertEquals("删除流程实例成功", post("2", "/bpm/inst/remove", null, "ids", id).path("message").asText());
		assertTrue(get("2", "/bpm/inst/get", "id", id).path("data").isNull());
		// Removing the platform instance also removes its engine instance.
		assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).count());
	}

	@Test
	void cleanDataRemovesTestInstances() throws Exception {
		String defId = deploy("i9i", TWO, "");
		String id = start(defId, "");
		post("1", "/bpm/definition/cleanData", null, "defId", defId);
		// BPM_INST is keyed by ID_, the other tables by PROC_INST_ID_.
		for (String table : new String[] { "BPM_INST", "BPM_TASK", "BPM_TASK_ASSIGN", "BPM_APPROVE" }) {
			assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE " + (table.equals("BPM_INST") ? "ID_" : "PROC_INST_ID_") + " = ?", Integer.class, id));
		}
		// cleanData also removes the definition's engine instances.
		assertEquals(0, runtimeService.createProcessInstanceQuery().processDefinitionKey("i9i").count());
	}
}
