/*
 * Before each test, four ended instances under key ihKey are upserted into BPM_INST_HIS. The tests
 * then read them through query and get, the normal-pass list with its definition and starter
 * scopes, a Groovy script list and query4Script. Three rows ended agreed (two by user 2, one by
 * user 3) and one was ended by hand by user 2, which lets each call's filter be checked by count.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Ended instances: query, get, the normal-pass list with its scopes, the Groovy script list, query4Script.
 */
class InstHisTest extends BpmTestBase {

	@BeforeEach
	void rows() {
		// MERGE … KEY (ID_) updates existing rows, so running this before every test never hits
		// duplicate keys.
		String sql = "MERGE INTO BPM_INST_HIS (ID_, SUBJECT_, PROC_DEF_KEY_, STATUS_, RESULT_TYPE_, CREATE_BY_, END_TIME_) KEY (ID_) VALUES (?, ?, 'ihKey', ?, ?, ?, ?)";
		jdbc.update(sql, "ih1", "旧的", "end", "agree", "2", "2024-01-01 10:00:00");
		jdbc.update(sql, "ih2", "新的", "end", "agree", "2", "2024-02-01 10:00:00");
		jdbc.update(sql, "ih3", "李四的", "end", "agree", "3", "2024-03-01 10:00:00");
		jdbc.update(sql, "ih4", "终止的", "manualEnd", "manualEnd", "2", "2024-04-01 10:00:00");
	}

	@Test
	void queryAndGet() throws Exception {
		assertEquals(4, rows(post("1", "/bpm/instHis/query", "{\"parameters\":{\"PROC_DEF_KEY_\":\"ihKey\"}}")).size());
		assertEquals("旧的", get("1", "/bpm/instHis/get", "id", "ih1").path("data").path("subject").asText());
	}

	@Test
	void normalPassJsonListsTheStartersAgreedInstancesLatestFirst() throws Exception {
		// User 2 with the definition scope sees only its own agreed instances, ih1 and ih2; ih2
		// comes first because it ended later.
		JsonNode mine = rows(post("2", "/bpm/instHis/normalPassJson", "{\"parameters\":{\"bpmDefScope\":\"spec\",\"bpmDefKey\":\"ihKey\"}}"));
		assertEquals(2, mine.size());
		assertEquals("ih2", mine.get(0).path("id").asText());
		assertEquals("张三", mine.get(0).path("creator").asText());
		// With the starter scope set to two account names, the three agreed rows match; the
		// hand-ended ih4 is left out.
		JsonNode spec = rows(post("1", "/bpm/instHis/normalPassJson", "{\"parameters\":{\"PROC_DEF_KEY_\":\"ihKey\",\"starterScope\":\"spec\",\"starter\":\"lisi,zhangsan\"}}"));
		assertEquals(3, spec.size());
		// The definition scope without a key is refused with a cause message.
		JsonNode noKey = post("1", "/bpm/instHis/normalPassJson", "{\"parameters\":{\"bpmDefScope\":\"spec\"}}");
		assertEquals("流程定义key为空！", noKey.path("cause").asText());
	}

	@Test
	void scriptListsHistory() throws Exception {
		// The script adds two equality filters (creator 3, key ihKey) and returns the history
		// repository's query result; only ih3 matches.
		String script = "queryFilter.addFilter('CREATE_BY_', '3', com.lc.ibps.api.base.query.QueryOP.EQUAL); queryFilter.addFilter('PROC_DEF_KEY_', 'ihKey', com.lc.ibps.api.base.query.QueryOP.EQUAL);"
				+ " com.lc.ibps.base.core.util.AppUtil.getBean(com.lc.ibps.bpmn.repository.BpmInstHisRepository).query(queryFilter)";
		JsonNode list = post("1", "/bpm/instHis/normalPassJsonByScriptValue", JSON.createObjectNode().put("script", script).toString());
		assertEquals("ih3", list.path("data").get(0).path("id").asText());
		// A script whose result is not a list is refused with a message.
		JsonNode wrong = post("1", "/bpm/instHis/normalPassJsonByScriptValue", "{\"script\":\"return 1\"}");
		assertEquals("script return type is wrong.", wrong.path("message").asText());
		// A script reaching a system property is refused with state 6000000.
		JsonNode refused = post("1", "/bpm/instHis/normalPassJsonByScriptValue", "{\"script\":\"[java.lang.System.getProperty('user.dir')]\"}");
		assertEquals(6000000, refused.path("state").asInt());
	}

	@Test
	void query4ScriptTakesAQueryFilter() throws Exception {
		// Two EQUAL conditions select the hand-ended ih4 only; it was created by user 2.
		String filter = "{\"fields\":[{\"field\":\"PROC_DEF_KEY_\",\"value\":\"ihKey\",\"op\":\"EQUAL\"},{\"field\":\"STATUS_\",\"value\":\"manualEnd\",\"op\":\"EQUAL\"}]}";
		JsonNode list = rows(post("1", "/bpm/instHis/query4Script", filter));
		assertEquals(1, list.size());
		assertEquals("张三", list.get(0).path("creator").asText());
	}
}
