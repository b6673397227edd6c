/*
 * Drives several REST resources through the post and get helpers, mostly as user 1. crud runs the
 * same save, paged query, get, remove and requery sequence for each resource, which only works if
 * the given column and value match exactly the two saved rows. The other tests check guide
 * validation and replacement, identity lookup and the refusal of an unknown user, and the
 * rejection of unsafe column names in query parameters.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Sign-in, the query filter, paging, and the CRUD jobs of agent conditions, agent definitions,
 * authorisations and their definitions, guides and identities.
 */
class FoundationTest extends BpmTestBase {

	/** save two, list a page of one, get one, remove one */
	private void crud(String path, String first, String second, String column, String value) throws Exception {
		// Both saves must answer state 200 before the query can count them.
		assertEquals(200, post("1", path + "/save", first).path("state").asInt());
		assertEquals(200, post("1", path + "/save", second).path("state").asInt());
		// Filters on column = value with a page size of 1.
		String query = "{\"parameters\":{\"" + column + "\":\"" + value + "\"},\"page\":{\"pageNo\":1,\"limit\":1}}";
		JsonNode page = post("1", path + "/query", query);
		assertEquals(1, rows(page).size());
		// One row on the page but a total of 2 shows that both saves matched the filter and that
		// paging was applied.
		assertEquals(2, page.path("data").path("pageResult").path("totalCount").asInt());
		String id = rows(page).get(0).path("id").asText();
		assertEquals(id, get("1", path + "/get", "id", id).path("data").path("id").asText());
		// Remove takes its ids as a request parameter with no body.
		assertEquals(200, post("1", path + "/remove", null, "ids", id).path("state").asInt());
		// A removed id answers with null data rather than an error.
		assertTrue(get("1", path + "/get", "id", id).path("data").isNull());
		// With the page clause removed, only the row that was not removed is left.
		assertEquals(1, rows(post("1", path + "/query", query.replace(",\"page\":{\"pageNo\":1,\"limit\":1}", ""))).size());
	}

	@Test
	void agentCondition() throws Exception {
		crud("/bpm/agentCondition", "{\"agentId\":\"ac\",\"name\":\"c1\",\"condition\":\"return true;\",\"agenterId\":\"3\"}",
				"{\"agentId\":\"ac\",\"name\":\"c2\",\"condition\":\"return false;\",\"agenterId\":\"2\"}", "AGENT_ID_", "ac");
	}

	@Test
	void agentDef() throws Exception {
		crud("/bpm/agentDef", "{\"agentId\":\"ad\",\"procDefKey\":\"k1\",\"procDefName\":\"n1\"}",
				"{\"agentId\":\"ad\",\"procDefKey\":\"k2\",\"procDefName\":\"n2\"}", "AGENT_ID_", "ad");
	}

	@Test
	void authDef() throws Exception {
		crud("/bpm/authDef", "{\"authId\":\"au\",\"defKey\":\"k1\",\"rights\":\"def,start\"}",
				"{\"authId\":\"au\",\"defKey\":\"k2\",\"rights\":\"instance\"}", "AUTH_ID_", "au");
	}

	@Test
	void authRecordsItsCreator() throws Exception {
		// owners is itself a JSON string, hence the escaped quotes. The filter on CREATE_BY_ = 1
		// matches both saves only if saving as user 1 records that user as the creator.
		crud("/bpm/auth", "{\"name\":\"授权一\",\"owners\":\"[{\\\"type\\\":\\\"employee\\\",\\\"id\\\":\\\"2\\\"}]\"}",
				"{\"name\":\"授权二\",\"owners\":\"[]\"}", "CREATE_BY_", "1");
	}

	@Test
	void guideNeedsContextAndDefId() throws Exception {
		// An empty context is refused with state 6000000.
		JsonNode refused = post("1", "/bpm/guide/save", "{\"defId\":\"d1\",\"context\":\"\"}");
		assertEquals("流程指南信息不完整，保存失败", refused.path("message").asText());
		assertEquals(6000000, refused.path("state").asInt());
		// Nothing was stored for d1 by the refused save.
		assertTrue(get("1", "/bpm/guide/get", "defId", "d1").path("data").isNull());
		post("1", "/bpm/guide/save", "{\"defId\":\"d1\",\"context\":\"先填表\"}");
		assertEquals("先填表", get("1", "/bpm/guide/get", "defId", "d1").path("data").path("context").asText());
		// A second save for the same defId replaces the context, so get returns the later text.
		post("1", "/bpm/guide/save", "{\"defId\":\"d1\",\"context\":\"再填表\"}");
		assertEquals("再填表", get("1", "/bpm/guide/get", "defId", "d1").path("data").path("context").asText());
	}

	@Test
	void identityAndSignIn() throws Exception {
		assertEquals("employee", get("2", "/bpm/identity/convertByUserId", "userId", "3").path("data").path("type").asText());
		// A user the system does not know gets state 401 instead of data.
		assertEquals(401, get("nobody", "/bpm/identity/convertByUserId", "userId", "3").path("state").asInt());
	}

	@Test
	void columnNamesFromRequestsAreChecked() throws Exception {
		// A parameter key carrying SQL text instead of a column name must be refused rather than
		// placed into the query.
		JsonNode bad = post("1", "/bpm/agentDef/query", "{\"parameters\":{\"1=1 OR X_\":\"a\"}}");
		assertEquals(6000000, bad.path("state").asInt());
	}
}
