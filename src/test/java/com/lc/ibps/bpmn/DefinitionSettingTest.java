/*
 * Exercises the definitionSetting, taskReminder and trigerFlow endpoints against reader.bpmn
 * definitions inserted before each test. The setting endpoints return the settings JSON as a
 * string in data.data, which the data helper parses. Trigger-flow reads likewise return attrs as
 * JSON text. stSub is the definition behind the rdSub key that call1 calls, so sub-process lookups
 * resolve to it.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * The settings page, saved settings, buttons, task reminders and trigger flows (definitions of reader.bpmn).
 */
class DefinitionSettingTest extends BpmTestBase {

	private static final String S = "/bpm/definitionSetting";

	@Autowired
	private BpmDefineRepository repository;

	@BeforeEach
	void definitions() throws Exception {
		// define skips ids that already exist, so running it before each test inserts each
		// definition only once.
		DefineReaderTest.define(repository, "stDef1", "stLeave", "{\"boDefine\":{\"key\":\"leave\",\"version\":1},"
				+ "\"variables\":[{\"key\":\"days\",\"name\":\"天数\",\"dataType\":\"number\"}]}");
		DefineReaderTest.define(repository, "stSub", "rdSub", null);
	}

	private JsonNode data(JsonNode setting) throws Exception {
		// data.data holds the settings as text, so it is parsed a second time.
		return JSON.readTree(setting.path("data").path("data").asText());
	}

	@Test
	void settingPage() throws Exception {
		JsonNode page = get("1", S + "/setting", "defId", "stDef1");
		// The six expected layout entries match the six nodes of reader.bpmn.
		assertEquals(6, page.path("data").path("bpmDefLayout").path("listLayout").size());
		assertEquals(536, page.path("data").path("bpmDefLayout").path("width").asInt());
		assertEquals("inner", JSON.readTree(page.path("data").path("messageTypes").asText()).get(0).path("type").asText());
		assertEquals("userTask", data(page).path("nodeList").get(1).path("type").path("key").asText());
		assertEquals("leave", data(page).path("boDefine").path("key").asText());
		// buildFormVars returns the saved variables as JSON text; days carries the name 天数.
		assertEquals("天数", JSON.readTree(get("1", S + "/buildFormVars", "defId", "stDef1").path("data").asText()).get(0).path("name").asText());
	}

	@Test
	void settingOfACalledDefinition() throws Exception {
		// With a parent definition and a call-activity node, the page resolves to the definition
		// behind the called key: stSub for rdSub, not stLeave.
		JsonNode page = get("1", S + "/setting", "defKey", "stLeave", "parentDefId", "stDef1", "parentNodeId", "call1");
		assertEquals("stSub", page.path("data").path("defId").asText());
		// task1 is not a call activity, so the same request fails with this cause.
		JsonNode notCalled = get("1", S + "/setting", "defKey", "stLeave", "parentDefId", "stDef1", "parentNodeId", "task1");
		assertEquals("流程定义不完整！请重新配置！", notCalled.path("cause").asText());
	}

	@Test
	void savedSettingsComeBack() throws Exception {
		DefineReaderTest.define(repository, "stDef2", "stSave", null);
		String data = "{\"attributes\":{\"skipFirstNode\":false,\"allowTransTo\":true},\"nodes\":{\"task1\":{\"users\":[{\"type\":\"employee\",\"id\":\"3\"}]}}}";
		post("1", S + "/saveSetting", JSON.createObjectNode().put("defId", "stDef2").put("data", data).toString());
		JsonNode saved = data(get("1", S + "/setting", "defId", "stDef2"));
		assertTrue(saved.path("attributes").path("allowTransTo").asBoolean());
		assertEquals("3", saved.path("nodes").path("task1").path("users").get(0).path("id").asText());
		// saveSettingByParams adds firstNodeUserAssign to the stored setting.
		post("1", S + "/saveSettingByParams", null, "defId", "stDef2", "data", "{\"attributes\":{\"firstNodeUserAssign\":true}}");
		saved = data(get("1", S + "/setting", "defId", "stDef2"));
		assertTrue(saved.path("attributes").path("firstNodeUserAssign").asBoolean());
		// skipFirstNode was saved as false but now reads true, so this call does not keep that
		// earlier attribute value.
		assertTrue(saved.path("attributes").path("skipFirstNode").asBoolean());
	}

	@Test
	void buttonsOfAUserTask() throws Exception {
		JsonNode all = get("1", S + "/editButton", "nodeType", "userTask").path("data");
		JsonNode defaults = get("1", S + "/initButton", "nodeType", "userTask").path("data");
		assertEquals("agree", defaults.get(0).path("alias").asText());
		// editButton offers more buttons than the initButton defaults, and a gateway gets none.
		assertTrue(all.size() > defaults.size());
		assertEquals(0, get("1", S + "/editButton", "nodeType", "exclusiveGateway").path("data").size());
	}

	@Test
	void taskReminders() throws Exception {
		String r = "/bpm/taskReminder";
		// relativeTime, interval and times are plain numbers, but only interval is read back;
		// msgType is a comma list.
		post("1", r + "/save", "{\"procDefId\":\"stDef1\",\"nodeId\":\"task2\",\"name\":\"催审批\",\"relativeTime\":60,\"interval\":30,\"times\":3,\"msgType\":\"inner,mail\"}");
		JsonNode list = rows(get("1", r + "/findByDefIdAndNodeId", "procDefId", "stDef1", "nodeId", "task2"));
		assertEquals(30, list.get(0).path("interval").asInt());
		JsonNode page = get("1", r + "/get", "procDefId", "stDef1", "nodeId", "task2").path("data");
		assertEquals("task2", page.path("bpmNodeDefs").get(0).path("nodeId").asText());
		assertEquals("mail", page.path("messageTypes").get(1).path("type").asText());
		// Removal is by reminder id, after which the node's list is empty.
		post("1", r + "/remove", null, "id", list.get(0).path("id").asText());
		assertEquals(0, rows(get("1", r + "/findByDefIdAndNodeId", "procDefId", "stDef1", "nodeId", "task2")).size());
	}

	@Test
	void trigerFlows() throws Exception {
		String t = "/bpm/trigerFlow";
		post("1", t + "/save", "{\"procDefId\":\"stDef1\",\"nodeId\":\"task2\",\"action\":\"agree\",\"trigerFlowKey\":\"stLeave\","
				+ "\"bpmTrigerParamPoList\":[{\"srcAttr\":\"days\",\"destAttr\":\"days\"}]}");
		// query filters on the column name PROC_DEF_ID_ given in the parameters.
		JsonNode list = rows(post("1", t + "/query", "{\"parameters\":{\"PROC_DEF_ID_\":\"stDef1\"}}"));
		String id = list.get(0).path("id").asText();
		assertEquals("days", get("1", t + "/get", "id", id).path("data").path("bpmTrigerParamPoList").get(0).path("srcAttr").asText());
		// dataRead returns the saved parameter mappings for the node and the target key as JSON
		// text in attrs.
		String mapped = get("1", t + "/dataRead", "defId", "stDef1", "nodeId", "task2", "defKey", "stLeave").path("data").path("attrs").asText();
		assertEquals("days", JSON.readTree(mapped).get(0).path("destAttr").asText());
		post("1", t + "/remove", null, "id", id);
		assertEquals(0, rows(post("1", t + "/query", "{\"parameters\":{\"PROC_DEF_ID_\":\"stDef1\"}}")).size());
		// After removal, attrs is the empty JSON array text rather than missing.
		assertEquals("[]", get("1", t + "/dataRead", "defId", "stDef1", "nodeId", "task2", "defKey", "stLeave").path("data").path("attrs").asText());
	}

	@Test
	void attributesOfABusinessObject() throws Exception {
		// srcRead lists the attributes of business object leave, version 1; reason comes second.
		String src = get("1", "/bpm/trigerFlow/srcRead", "boCode", "leave", "boVersion", "1").path("data").path("attrs").asText();
		assertEquals("reason", JSON.readTree(src).get(1).path("code").asText());
		String dest = get("1", "/bpm/trigerFlow/destRead", "defKey", "stLeave").path("data").path("attrs").asText();
		// destRead reaches stLeave's business object through its boDefine setting. rdSub has none,
		// so only a message comes back.
		assertEquals(2, JSON.readTree(dest).size());
		assertEquals("流程未配置业务对象", get("1", "/bpm/trigerFlow/destRead", "defKey", "rdSub").path("message").asText());
	}
}
