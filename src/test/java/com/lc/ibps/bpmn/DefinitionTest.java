/*
 * Works the definition endpoints as the three sample users. It covers save and update, filtered
 * queries, copy, category, XML retrieval, rights-based visibility and removal, and per-user
 * favourites that feed the /office/initiated lists. The helpers build a minimal start, user task,
 * end process for a key, save it and return its id by key lookup. They also keep only rows whose
 * keys share a test prefix, so rows left by other tests in the shared database do not interfere.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Process definitions: save, list, copy, category, XML, rights, removal, favourites and the new-process lists.
 */
class DefinitionTest extends BpmTestBase {

	/**
	 * A single user task between a start and an end event, with the process id set to the key; the
	 * other test classes reuse it.
	 */
	static String xml(String key) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\""
				+ " targetNamespace=\"t\"><process id=\"" + key + "\" isExecutable=\"true\"><startEvent id=\"s\"/>"
				+ "<sequenceFlow id=\"f1\" sourceRef=\"s\" targetRef=\"u\"/><userTask id=\"u\" name=\"审批\"/>"
				+ "<sequenceFlow id=\"f2\" sourceRef=\"u\" targetRef=\"e\"/><endEvent id=\"e\"/></process></definitions>";
	}

	/** saves a definition and returns its id */
	String save(String key, String extra) throws Exception {
		// extra is appended after defXml, so it must be empty or begin with a comma.
		String body = "{\"name\":\"" + key + "\",\"defKey\":\"" + key + "\",\"defXml\":" + JSON.writeValueAsString(xml(key)) + extra + "}";
		assertEquals(200, post("1", "/bpm/definition/save", body).path("state").asInt());
		return get("1", "/bpm/definition/getByDefKey", "defKey", key).path("data").path("id").asText();
	}

	List<String> keys(JsonNode result, String prefix) {
		List<String> keys = new ArrayList<String>();
		rows(result).forEach(r -> {
			// Result order is kept, so the assertions below also check the list order.
			if (r.path("defKey").asText().startsWith(prefix)) {
				keys.add(r.path("defKey").asText());
			}
		});
		return keys;
	}

	@Test
	void saveListCopyCategorise() throws Exception {
		String a = save("dtA", ",\"boCode\":\"leave\",\"boVersion\":1");
		save("dtB", "");
		JsonNode def = get("1", "/bpm/definition/get", "defId", a).path("data");
		// A fresh save is a draft, main version 1, created by the caller.
		assertEquals("draft|Y|1|1", def.path("status").asText() + "|" + def.path("isMain").asText() + "|" + def.path("version").asInt() + "|" + def.path("createBy").asText());
		// dtB was saved after dtA and is listed first.
		assertEquals(List.of("dtB", "dtA"), keys(post("1", "/bpm/definition/query", "{\"parameters\":{}}"), "dt"));
		// Only dtA matches formKey leaveForm; it is the one saved with business object leave.
		assertEquals(List.of("dtA"), keys(post("1", "/bpm/definition/query", "{\"parameters\":{\"formKey\":\"leaveForm\"}}"), "dt"));
		assertEquals(List.of("dtA"), keys(post("1", "/bpm/definition/query", "{\"parameters\":{\"filter\":\"dtB\"}}"), "dt"));

		// A save with only an id and a name updates those fields and updateBy, and keeps boCode.
		post("2", "/bpm/definition/save", "{\"id\":\"" + a + "\",\"name\":\"改名\"}");
		def = get("1", "/bpm/definition/get", "defId", a).path("data");
		assertEquals("改名|2|leave", def.path("name").asText() + "|" + def.path("updateBy").asText() + "|" + def.path("boCode").asText());

		// copy takes the source id and the new key as request parameters.
		assertEquals(200, post("1", "/bpm/definition/copy", null, "oldDefId", a, "newDefKey", "dtC").path("state").asInt());
		String c = get("1", "/bpm/definition/getByDefKey", "defKey", "dtC").path("data").path("id").asText();
		assertTrue(get("1", "/bpm/definition/checkExist", "defKey", "dtC").path("data").asBoolean());
		post("1", "/bpm/definition/setCategory", null, "typeId", "type1", "defIds", c);
		assertEquals("type1", get("1", "/bpm/definition/get", "defId", c).path("data").path("typeId").asText());
		// type=def asks for the definition XML; the copy's process id is now the new key dtC.
		String copied = mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/bpm/definition/bpmnXml")
				.header("X-User-Id", "1").param("defId", c).param("type", "def")).andReturn().getResponse().getContentAsString();
		assertTrue(copied.contains("<process id=\"dtC\""));
	}

	@Test
	void rightsDecideWhatAUserSeesAndRemoves() throws Exception {
		String r = save("drR", "");
		String s = save("drS", "");
		// Without a grant, user 3 sees none of the dr definitions.
		assertEquals(List.of(), keys(post("3", "/bpm/definition/query", "{\"parameters\":{}}"), "dr"));
		// owners is JSON text inside the JSON body, hence the escaped quotes; this grant to role
		// 20 is what makes drR visible to user 3 below.
		String auth = "{\"name\":\"dr\",\"owners\":\"[{\\\"type\\\":\\\"role\\\",\\\"id\\\":\\\"20\\\"}]\"}";
		post("1", "/bpm/auth/save", auth);
		String authId = rows(post("1", "/bpm/auth/query", "{\"parameters\":{\"NAME_\":\"dr\"}}")).get(0).path("id").asText();
		post("1", "/bpm/authDef/save", "{\"authId\":\"" + authId + "\",\"defKey\":\"drR\",\"rights\":\"def,start\"}");
		assertEquals(List.of("drR"), keys(post("3", "/bpm/definition/query", "{\"parameters\":{}}"), "dr"));

		// The refusal names drS, the key without a grant.
		JsonNode refused = post("3", "/bpm/definition/remove", null, "defIds", r + "," + s);
		assertEquals("没有权限删除流程定义：drS", refused.path("cause").asText());
		assertEquals(200, post("3", "/bpm/definition/remove", null, "defIds", r).path("state").asInt());
		assertEquals(200, post("1", "/bpm/definition/remove", null, "defIds", s).path("state").asInt());
		// A removed definition reads back as null data.
		assertTrue(get("1", "/bpm/definition/get", "defId", s).path("data").isNull());
	}

	@Test
	void favouritesKeepEachUsersOrder() throws Exception {
		String[] ids = new String[3];
		for (int i = 0; i < 3; i++) {
			ids[i] = save("dfv" + i, ",\"typeId\":\"type1\"");
			post("1", "/bpm/definition/deploy", null, "defId", ids[i]);
		}
		// Favourites are per user: user 1 saves all three, user 2 only the third.
		post("1", "/bpm/definition/saveFavorites", null, "defIds", ids[0] + "," + ids[1] + "," + ids[2]);
		post("2", "/bpm/definition/saveFavorites", null, "defIds", ids[2]);
		// Moving dfv2 up one place turns 0,1,2 into 0,2,1.
		post("1", "/bpm/definition/sortFavorites", null, "sort", "up", "defIds", ids[2]);
		assertEquals(List.of("dfv0", "dfv2", "dfv1"), keys(post("1", "/office/initiated/favorited", "{\"parameters\":{}}"), "dfv"));
		// Moving dfv0 down gives 2,0,1, and removing dfv1 then leaves 2,0.
		post("1", "/bpm/definition/sortFavorites", null, "sort", "down", "defIds", ids[0]);
		post("1", "/bpm/definition/removeFavorites", null, "defIds", ids[1]);
		assertEquals(List.of("dfv2", "dfv0"), keys(post("1", "/office/initiated/favorited", "{\"parameters\":{}}"), "dfv"));

		JsonNode news = post("1", "/office/initiated/processNew", "{\"parameters\":{\"DEF_KEY_\":\"dfv1\"}}");
		// dfv1 is no longer one of user 1's favourites, so N; typeName comes from category type1.
		assertEquals("N|人事流程", rows(news).get(0).path("isFavorites").asText() + "|" + rows(news).get(0).path("typeName").asText());
		assertEquals(List.of(), keys(post("2", "/office/initiated/favorited", "{\"parameters\":{}}"), "dfv"));
	}
}
