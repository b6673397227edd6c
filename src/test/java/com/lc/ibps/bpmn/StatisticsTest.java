/*
 * Integration tests of the process statistics endpoints under /bpm/statistics/. Each test seeds
 * instances, tasks and assignments with direct SQL, calls an endpoint as a given user id, and
 * checks counts, names and whether org data appears. rows() runs before every test, and each MERGE
 * is keyed on ID_, so repeated runs keep one copy of each seeded row. The stat helper wraps its
 * parameters in the parameters body and returns the reply's rows; the other tests read the data
 * node of GET replies.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Statistics: pending context (org manager), pending per executor, running / ended per definition with rights, types, orgs.
 */
class StatisticsTest extends BpmTestBase {

	private static final String URL = "/bpm/statistics/";

	/** two running instances of stKey (by 2 and 3) with an open task each (lisi reaches both through role 20), one ended instance of stEndKey by 2 */
	@BeforeEach
	void rows() {
		// One template serves both tables: %s is BPM_INST for the two running instances and
		// BPM_INST_HIS for the ended one. The ended row's END_TIME_ is one minute after its
		// CREATE_TIME_, and endStatistics expects that gap as avgDuration 60, so the figure is in
		// seconds.
		String inst = "MERGE INTO %s (ID_, PROC_DEF_KEY_, PROC_DEF_NAME_, STATUS_, CREATE_BY_, CREATE_TIME_, END_TIME_) KEY (ID_) VALUES (?, ?, ?, ?, ?, ?, ?)";
		jdbc.update(String.format(inst, "BPM_INST"), "stI1", "stKey", "统计", "running", "2", "2024-01-01 10:00:00", null);
		jdbc.update(String.format(inst, "BPM_INST"), "stI2", "stKey", "统计", "running", "3", "2024-01-01 10:00:00", null);
		jdbc.update(String.format(inst, "BPM_INST_HIS"), "stH1", "stEndKey", "统计结束", "end", "2", "2024-01-01 10:00:00", "2024-01-01 10:01:00");
		jdbc.update("MERGE INTO BPM_TASK (ID_, PROC_INST_ID_, PROC_DEF_KEY_) KEY (ID_) VALUES ('stT1', 'stI1', 'stKey'), ('stT2', 'stI2', 'stKey')");
		// stT1 is reached only through role 20, while stT2 is reached through role 20 and also
		// directly by employee 2, which is what gives the per-executor counts asserted in
		// pendingStatistics.
		jdbc.update("MERGE INTO BPM_TASK_ASSIGN (ID_, TASK_ID_, TYPE_, EXECUTOR_) KEY (ID_) VALUES "
				+ "('stA1', 'stT1', 'role', '20'), ('stA2', 'stT2', 'role', '20'), ('stA3', 'stT2', 'employee', '2')");
	}

	/**
	 * params is a comma-joined fragment of quoted key/value pairs, such as
	 * "PROC_DEF_KEY_":"stKey", placed inside {"parameters":{...}} and posted to URL + job.
	 */
	private JsonNode stat(String user, String job, String params) throws Exception {
		return rows(post(user, URL + job, "{\"parameters\":{" + params + "}}"));
	}

	@Test
	void pending() throws Exception {
		// User 1 is expected to be a super user, and no orgId is expected in its pending context.
		JsonNode data = get("1", URL + "pending").path("data");
		assertEquals("1", data.path("userId").asText());
		assertEquals(true, data.path("isSuper").asBoolean());
		assertFalse(data.has("orgId"));
	}

	@Test
	void orgIdOnlyForTheManagerOfTheMainOrg() throws Exception {
		// User 2 gets orgId 10 and user 3 gets none; this is the manager-of-the-main-org rule in
		// the test name.
		assertEquals("10", get("2", URL + "pending").path("data").path("orgId").asText());
		assertFalse(get("3", URL + "pending").path("data").has("orgId"));
	}

	@Test
	void pendingStatistics() throws Exception {
		// The filter on stKey keeps rows seeded by other tests out of the counts.
		JsonNode all = stat("1", "pendingStatistics", "\"PROC_DEF_KEY_\":\"stKey\"");
		assertEquals(2, all.size());
		// The first row is employee 2, who reaches only stT2, directly, so count 1 and the org
		// name. The second row counts 2, because role 20 reaches both stT1 and stT2.
		assertEquals("张三 研发部 1", all.get(0).path("executorName").asText() + " " + all.get(0).path("orgName").asText() + " " + all.get(0).path("pendingCount").asInt());
		assertEquals("李四 2", all.get(1).path("executorName").asText() + " " + all.get(1).path("pendingCount").asInt());
		// With executorId 3 the result narrows to that executor, who still counts both role-20
		// tasks.
		JsonNode own = stat("3", "pendingStatistics", "\"PROC_DEF_KEY_\":\"stKey\",\"executorId\":\"3\"");
		assertEquals("3 2", own.get(0).path("executorId").asText() + " " + own.get(0).path("pendingCount").asInt());
	}

	@Test
	void runningStatistics() throws Exception {
		// User 1 counts both running stKey instances (created by 2 and 3) and user 3 counts only
		// one, so the running count depends on the caller's rights.
		assertEquals(2, stat("1", "runningStatistics", "\"PROC_DEF_KEY_\":\"stKey\"").get(0).path("count").asInt());
		assertEquals(1, stat("3", "runningStatistics", "\"PROC_DEF_KEY_\":\"stKey\"").get(0).path("count").asInt());
	}

	/** lisi sees the instance started by zhangsan once his role is granted the instance right */
	@Test
	void endStatistics() throws Exception {
		// Before the grant, user 3 sees no ended stEndKey instance, since user 2 created it.
		assertEquals(0, stat("3", "endStatistics", "\"PROC_DEF_KEY_\":\"stEndKey\"").size());
		// The grant is a BPM_AUTH owned by role 20 plus a BPM_AUTH_DEF giving it def and instance
		// rights on stEndKey.
		jdbc.update("MERGE INTO BPM_AUTH (ID_, OWNERS_) KEY (ID_) VALUES ('stAu', '[{\"type\":\"role\",\"id\":\"20\"}]')");
		jdbc.update("MERGE INTO BPM_AUTH_DEF (ID_, AUTH_ID_, DEF_KEY_, RIGHTS_) KEY (ID_) VALUES ('stAd', 'stAu', 'stEndKey', 'def,instance')");
		JsonNode row = stat("3", "endStatistics", "\"PROC_DEF_KEY_\":\"stEndKey\"").get(0);
		// The single ended instance ran from 10:00:00 to 10:01:00, giving count 1 and avgDuration
		// 60.
		assertEquals("1 60", row.path("count").asInt() + " " + row.path("avgDuration").asInt());
	}

	@Test
	void typeStatistics() throws Exception {
		// The first type is hr; the last is a catch-all named 其他 whose typeKey reads $null.
		JsonNode types = get("1", URL + "typeStatistics").path("data").path("types");
		assertEquals("hr", types.get(0).path("typeKey").asText());
		assertEquals("其他 $null", types.get(types.size() - 1).path("name").asText() + " " + types.get(types.size() - 1).path("typeKey").asText());
	}

	@Test
	void personPendingStatistics() throws Exception {
		// 研发部 is the same org name that pendingStatistics returns on employee 2's row.
		assertEquals("研发部", get("1", URL + "personPendingStatistics").path("data").path("orgList").get(0).path("name").asText());
	}
}
