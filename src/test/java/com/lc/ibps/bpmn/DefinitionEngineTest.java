/*
 * Drives definitions through the deploy, suspend, recover and clean-data endpoints. Each result is
 * checked against the Activiti engine itself through RepositoryService and RuntimeService. The
 * deployed helper saves and deploys a DefinitionTest.xml process and returns its id. The instance
 * helper starts an engine instance and inserts matching BPM_INST and BPM_TASK rows by hand, so
 * status and the formal flag can be set directly. Each test uses its own keys because the context
 * and in-memory database are shared.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Deploying definitions to the engine, suspending and recovering them, and cleaning test data.
 */
class DefinitionEngineTest extends BpmTestBase {

	@Autowired
	RepositoryService repositoryService;
	@Autowired
	RuntimeService runtimeService;
	String deployed(String key) throws Exception {
		String body = "{\"name\":\"" + key + "\",\"defKey\":\"" + key + "\",\"defXml\":" + JSON.writeValueAsString(DefinitionTest.xml(key)) + "}";
		post("1", "/bpm/definition/save", body);
		// The save response is not read; the id is fetched back by key.
		String id = get("1", "/bpm/definition/getByDefKey", "defKey", key).path("data").path("id").asText();
		assertEquals(200, post("1", "/bpm/definition/deploy", null, "defId", id).path("state").asInt());
		return id;
	}

	JsonNode def(String id) throws Exception {
		return get("1", "/bpm/definition/get", "defId", id).path("data");
	}

	/** an engine instance with its BPM_INST row (running, test status) */
	String instance(String defId, String formal) throws Exception {
		// Starts on the engine id stored as bpmnDefId, so the definition must already be deployed.
		String bpmnInstId = runtimeService.startProcessInstanceById(def(defId).path("bpmnDefId").asText()).getId();
		// Row ids are the engine id prefixed with i (instance) or t (task), so two instances never
		// share rows; formal goes into IS_FORMAL_ as Y or N.
		jdbc.update("INSERT INTO BPM_INST (ID_, PROC_DEF_ID_, BPMN_INST_ID_, STATUS_, IS_FORMAL_) VALUES (?, ?, ?, 'running', ?)", "i" + bpmnInstId, defId, bpmnInstId, formal);
		jdbc.update("INSERT INTO BPM_TASK (ID_, PROC_INST_ID_, PROC_DEF_ID_) VALUES (?, ?, ?)", "t" + bpmnInstId, "i" + bpmnInstId, defId);
		return bpmnInstId;
	}

	@Test
	void deployKeepsTheEngineIds() throws Exception {
		JsonNode def = def(deployed("deA"));
		assertEquals("deploy", def.path("status").asText());
		// The stored bpmnDeployId must be the deployment the engine holds for bpmnDefId.
		assertEquals(def.path("bpmnDeployId").asText(), repositoryService.getProcessDefinition(def.path("bpmnDefId").asText()).getDeploymentId());
		// After deploy, the stored engine XML equals the definition XML.
		assertEquals(def.path("defXml").asText(), def.path("bpmnXml").asText());
	}

	@Test
	void rejectedXmlLeavesTheDefinitionAsItWas() throws Exception {
		// The XML is never closed, so deploying it must fail.
		post("1", "/bpm/definition/save", "{\"name\":\"deB\",\"defKey\":\"deB\",\"defXml\":\"<definitions><process id='deB'>\"}");
		String id = get("1", "/bpm/definition/getByDefKey", "defKey", "deB").path("data").path("id").asText();
		JsonNode refused = post("1", "/bpm/definition/deploy", null, "defId", id);
		// A refused deploy answers state 6000000 with a non-empty cause.
		assertEquals(6000000, refused.path("state").asInt());
		assertTrue(refused.path("cause").asText().length() > 0);
		assertEquals("draft", def(id).path("status").asText());
		// Neither the status nor the engine id changes when deploy fails.
		assertTrue(def(id).path("bpmnDefId").isNull());
	}

	@Test
	void suspendAndRecoverWithInstances() throws Exception {
		String id = deployed("deC");
		String bpmnInstId = instance(id, "Y");
		post("1", "/bpm/definition/deploy", null, "defId", id);
		// With cascade=true, suspending also reaches running instances. The definition reads
		// forbiddenInstance, the engine instance is suspended, and BPM_INST reads suspend.
		post("1", "/bpm/definition/suspend", null, "defId", id, "cascade", "true");
		assertEquals("forbiddenInstance", def(id).path("status").asText());
		assertTrue(repositoryService.isProcessDefinitionSuspended(def(id).path("bpmnDefId").asText()));
		assertTrue(runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).singleResult().isSuspended());
		assertEquals("suspend", jdbc.queryForObject("SELECT STATUS_ FROM BPM_INST WHERE BPMN_INST_ID_ = ?", String.class, bpmnInstId));
		// Recovering with cascade reverses all three: deploy, not suspended, and running.
		post("1", "/bpm/definition/recover", null, "defId", id, "cascade", "true");
		assertEquals("deploy", def(id).path("status").asText());
		assertEquals("running", jdbc.queryForObject("SELECT STATUS_ FROM BPM_INST WHERE BPMN_INST_ID_ = ?", String.class, bpmnInstId));
		assertFalse(runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).singleResult().isSuspended());
	}

	@Test
	void batchSuspendAndRecover() throws Exception {
		String ids = deployed("deD") + "," + deployed("deE");
		// defIds is one comma-separated parameter; with cascade=false only the definitions are
		// checked.
		post("1", "/bpm/definition/batchSuspend", null, "defIds", ids, "cascade", "false");
		for (String id : ids.split(",")) {
			assertTrue(repositoryService.isProcessDefinitionSuspended(def(id).path("bpmnDefId").asText()));
		}
		post("1", "/bpm/definition/batchRecover", null, "defIds", ids, "cascade", "false");
		for (String id : ids.split(",")) {
			assertEquals("deploy", def(id).path("status").asText());
			assertTrue(!repositoryService.isProcessDefinitionSuspended(def(id).path("bpmnDefId").asText()));
		}
	}

	@Test
	void cleanDataRemovesOnlyTestInstances() throws Exception {
		String id = deployed("deF");
		// N marks a test instance and Y a formal one. cleanData must delete only the N instance,
		// leaving one engine instance, one task row and one instance row.
		String test = instance(id, "N");
		String formal = instance(id, "Y");
		assertEquals(200, post("1", "/bpm/definition/cleanData", null, "defId", id).path("state").asInt());
		assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceId(test).count());
		assertEquals(1, runtimeService.createProcessInstanceQuery().processInstanceId(formal).count());
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM BPM_TASK WHERE PROC_DEF_ID_ = ?", Integer.class, id));
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM BPM_INST WHERE PROC_DEF_ID_ = ?", Integer.class, id));
	}
}
