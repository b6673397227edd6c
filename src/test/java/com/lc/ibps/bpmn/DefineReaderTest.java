/*
 * Checks what the definition reader builds from reader.bpmn. It covers node types, the start node,
 * gateway branches, the called sub-process key and default buttons. It then checks how a saved
 * setting JSON feeds the extended define and each node's users and buttons. Definitions are
 * inserted straight through the repository, not over HTTP. The static define helper is shared with
 * DefinitionSettingTest, and unknown definition ids come back as null rather than as an error.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.lc.ibps.BpmTestBase;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.BpmButtonUtil;

/**
 * The definition reader on src/test/resources/bpmn/reader.bpmn: start -> task1 -> gw1 -> (task2 | call1) -> end.
 */
class DefineReaderTest extends BpmTestBase {

	@Autowired
	private IBpmDefineReader reader;
	@Autowired
	private BpmDefineRepository repository;

	/** a main-version definition of reader.bpmn (process key renamed to key) with these settings */
	static void define(BpmDefineRepository repository, String id, String key, String setting) throws Exception {
		// Inserts only when the id is absent, so every test can call it safely in the shared
		// context. A later call for the same id with other settings changes nothing.
		if (repository.get(id) == null) {
			BpmDefinePo po = new BpmDefinePo();
			po.setDefId(id);
			po.setDefKey(key);
			po.setName(key);
			po.setIsMain("Y");
			po.setVersion(1);
			// Replacing every rdLeave lets one resource serve several process keys; passing
			// rdLeave leaves the text unchanged.
			po.setDefXml(new String(DefineReaderTest.class.getResourceAsStream("/bpmn/reader.bpmn").readAllBytes(),
					StandardCharsets.UTF_8).replace("rdLeave", key));
			po.setSetting(setting);
			repository.insert(po);
		}
	}

	private static List<String> ids(List<IBpmNodeDefine> nodes) {
		return nodes.stream().map(IBpmNodeDefine::getNodeId).collect(Collectors.toList());
	}

	@Test
	void nodesStartGatewayAndCallActivity() throws Exception {
		define(repository, "rdDef1", "rdLeave", null);
		assertEquals(NodeType.START, reader.getStartEvent("rdDef1").getType());
		assertEquals(List.of("task1"), ids(reader.findStartNode("rdDef1")));
		// Six nodes: start, task1, gw1, task2, call1 and end.
		assertEquals(6, reader.findNode("rdDef1").size());
		IBpmNodeDefine gateway = reader.getNode("rdDef1", "gw1");
		assertEquals(NodeType.EXCLUSIVEGATEWAY, gateway.getType());
		// The assertion fixes the branch order, so index 1 below is the call activity.
		assertEquals(List.of("task2", "call1"), ids(gateway.getOutgoingNodeList()));
		IBpmNodeDefine call = gateway.getOutgoingNodeList().get(1);
		assertTrue(call instanceof CallActivityNodeDefine);
		assertEquals("rdSub", ((CallActivityNodeDefine) call).getFlowKey());
		// A node reports the key of the definition it belongs to, not the key it calls, so call1
		// still gives rdLeave.
		assertEquals("rdLeave", call.getBpmProcDefine().getProcDefineKey());
		// Even with no settings saved, task1 has buttons, and the first one has the alias agree.
		assertEquals("agree", BpmButtonUtil.getButtons(reader.getNode("rdDef1", "task1")).get(0).getAlias());
		assertNull(reader.getBpmProcDefine("rdNone"));
		assertNull(reader.getNode("rdNone", "task1"));
	}

	@Test
	void settingsGoToTheExtendDefineAndTheNodes() throws Exception {
		define(repository, "rdDef3", "rdSet", "{\"attributes\":{\"allowTransTo\":true},\"globalForm\":{\"type\":\"urlLoad\",\"key\":\"/a\"},"
				+ "\"variables\":[{\"key\":\"days\",\"dataType\":\"number\",\"defaultVal\":\"2\"}],"
				+ "\"nodes\":{\"task1\":{\"users\":[{\"type\":\"role\",\"id\":\"20\"}],\"buttons\":[{\"name\":\"提交\",\"alias\":\"agree\"}]}}}");
		IBpmProcDefine<BpmProcExtendDefine> def = reader.getBpmProcDefine("rdDef3");
		assertTrue(def.getBpmProcExtendDefine().getExtendAttributes().isAllowTransTo());
		// skipFirstNode was not in the saved attributes yet reads true, so the reader fills in
		// that default.
		assertTrue(def.getBpmProcExtendDefine().getExtendAttributes().isSkipFirstNode());
		// The setting's urlLoad form type becomes the enum constant URL_LOAD.
		assertEquals("URL_LOAD", def.getBpmProcExtendDefine().getGlobalForm().getType().name());
		assertEquals("days", def.getBpmProcExtendDefine().getVariableList().get(0).getKey());
		IBpmNodeDefine task1 = reader.getNode("rdDef3", "task1");
		assertEquals("20", task1.getUsers().get(0).getId());
		assertEquals("提交", BpmButtonUtil.getButtons(task1).get(0).getName());
	}
}
