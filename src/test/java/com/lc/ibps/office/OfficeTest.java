/*
 * Integration tests of the personal office lists (received, handled, completed, revokable, and the
 * initiated requests and drafts), the revoke action and the reminder job. Some tests run a real
 * process deployed from the TWO BPMN fragment. Others insert task, assignment, approval and
 * instance rows directly, so the lists can be checked without running a process. The list helper
 * filters each query by PROC_DEF_KEY_, so each test counts only its own rows.
 */
package com.lc.ibps.office;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Personal office: pending, handled, completed, revokable and revoke, the requests and drafts of the
 * initiated lists, and the reminder run.
 */
class OfficeTest extends BpmTestBase {

	/** start -> fill (skipped) -> approve (lisi) -> end */
	private static final String TWO = "<startEvent id=\"s\"/><sequenceFlow id=\"f1\" sourceRef=\"s\" targetRef=\"fill\"/><userTask id=\"fill\" name=\"填写\"/>"
			+ "<sequenceFlow id=\"f2\" sourceRef=\"fill\" targetRef=\"approve\"/><userTask id=\"approve\" name=\"审批\" activiti:candidateUsers=\"3\"/>"
			+ "<sequenceFlow id=\"f3\" sourceRef=\"approve\" targetRef=\"e\"/><endEvent id=\"e\"/>";

	private JsonNode list(String user, String url, String key, String more) throws Exception {
		// more is placed inside the parameters object and must begin with a comma, for example
		// ,"end":true.
		return rows(post(user, url, "{\"parameters\":{\"PROC_DEF_KEY_\":\"" + key + "\"" + more + "}}"));
	}

	private void approval(String table, String id, String inst, String auditor, String status, String time) {
		// The table name is concatenated into the SQL, so callers pass BPM_APPROVE or
		// BPM_APPROVE_HIS. time fills both CREATE_TIME_ and COMPLETE_TIME_, and the node is always
		// approve.
		jdbc.update("INSERT INTO " + table + " (ID_, PROC_INST_ID_, TASK_KEY_, AUDITOR_, STATUS_, CREATE_TIME_, COMPLETE_TIME_) VALUES (?, ?, 'approve', ?, ?, ?, ?)",
				id, inst, auditor, status, time, time);
	}

	@Test
	void requestsDraftsAndRemoveDraft() throws Exception {
		String id = start(deploy("ofReq", TWO, ""), "");
		// The new instance appears in user 2's requests but not in user 3's.
		assertEquals(id, list("2", "/office/initiated/myRequest", "ofReq", "").get(0).path("id").asText());
		assertEquals(0, list("3", "/office/initiated/myRequest", "ofReq", "").size());
		post("2", "/bpm/inst/saveDraft", "{\"parameters\":{\"defId\":\"dofReq\"}}");
		// The draft saved for dofReq is listed under key ofReq, once.
		JsonNode drafts = list("2", "/office/initiated/myDraft", "ofReq", "");
		assertEquals(1, drafts.size());
		assertEquals("删除流程草稿成功", post("2", "/office/initiated/removeDraft", null, "ids", drafts.get(0).path("id").asText()).path("message").asText());
		assertEquals(0, list("2", "/office/initiated/myDraft", "ofReq", "").size());
	}

	@Test
	void pendingReachesPartyMembersAndTaskChanges() throws Exception {
		jdbc.update("INSERT INTO BPM_TASK (ID_, PROC_INST_ID_, PROC_DEF_KEY_, NODE_ID_, NAME_) VALUES ('ofT1', 'ofI1', 'ofPend', 'approve', '审批')");
		jdbc.update("INSERT INTO BPM_TASK_ASSIGN (ID_, TASK_ID_, PROC_INST_ID_, TYPE_, EXECUTOR_) VALUES ('ofA1', 'ofT1', 'ofI1', 'role', '20')");
		// The role-20 assignment reaches user 3 as a normal task but does not reach user 2.
		assertEquals("normal", list("3", "/office/received/pending", "ofPend", "").get(0).path("taskType").asText());
		assertEquals(0, list("2", "/office/received/pending", "ofPend", "").size());
		jdbc.update("INSERT INTO BPM_TASK_CHANGE (ID_, TASK_ID_, OWNER_ID_, CHANGE_TYPE_, STATUS_) VALUES ('ofC1', 'ofT1', '3', 'shift', 'running')");
		jdbc.update("INSERT INTO BPM_TASK_CHANGE_ASSIGN (ID_, TASK_CHANGE_ID_, EXECUTOR_) VALUES ('ofCA1', 'ofC1', '2')");
		// A running shift from owner 3 to executor 2 makes the task pending for 2, typed trans and
		// carrying the owner's name.
		JsonNode handed = list("2", "/office/received/pending", "ofPend", "").get(0);
		assertEquals("trans|李四", handed.path("taskType").asText() + "|" + handed.path("ownerName").asText());
		// Filtering by taskType normal drops the handed-over task.
		assertEquals(0, list("2", "/office/received/pending", "ofPend", ",\"taskType\":\"normal\"").size());
	}

	@Test
	void handledAndCompletedLists() throws Exception {
		jdbc.update("INSERT INTO BPM_INST (ID_, PROC_DEF_KEY_, STATUS_, CREATE_BY_) VALUES ('ofRun', 'ofHand', 'running', '2')");
		jdbc.update("INSERT INTO BPM_INST_HIS (ID_, PROC_DEF_KEY_, STATUS_, CREATE_BY_) VALUES ('ofEnded', 'ofHand', 'end', '2')");
		// ofRun is running and ofEnded has ended, both created by 2. User 3 has approvals on both,
		// while user 2 has only a start record on ofRun.
		approval("BPM_APPROVE", "ofAp1", "ofRun", "3", "agree", "2024-01-01 10:00:00");
		approval("BPM_APPROVE", "ofAp2", "ofRun", "2", "start", "2024-01-01 09:00:00");
		approval("BPM_APPROVE_HIS", "ofAp3", "ofEnded", "3", "oppose", "2024-01-01 10:00:00");
		// end true limits handled to ended instances; without it, both instances count.
		assertEquals("ofEnded", list("3", "/office/received/handled", "ofHand", ",\"end\":true").get(0).path("id").asText());
		assertEquals(2, list("3", "/office/received/handled", "ofHand", "").size());
		// myHandled lists ofRun for user 3; user 2, whose only record has status start, gets no
		// row.
		assertEquals("ofRun", list("3", "/office/received/myHandled", "ofHand", "").get(0).path("id").asText());
		assertEquals(0, list("2", "/office/received/myHandled", "ofHand", "").size());
		// completed and myCompleted both list the ended instance for its creator, user 2.
		assertEquals("ofEnded", list("2", "/office/received/completed", "ofHand", "").get(0).path("id").asText());
		assertEquals("ofEnded", list("2", "/office/initiated/myCompleted", "ofHand", "").get(0).path("id").asText());
		// handledTask returns the approvals of an ended instance from BPM_APPROVE_HIS, each with
		// its status.
		assertEquals("oppose", rows(post("3", "/office/received/handledTask", "{\"parameters\":{\"PROC_INST_ID_\":\"ofEnded\"}}")).get(0).path("status").asText());
	}

	@Test
	void theStarterRevokesWhileNobodyHandledTheTask() throws Exception {
		String id = start(deploy("ofRev", TWO, ""), "");
		// queryForObject expects one open task for the instance: approve, candidate 3, since fill
		// is skipped.
		String taskId = jdbc.queryForObject("SELECT ID_ FROM BPM_TASK WHERE PROC_INST_ID_ = ?", String.class, id);
		assertEquals(taskId, list("3", "/office/received/pending", "ofRev", "").get(0).path("id").asText());
		// handledRevokable lists the instance for its starter, user 2, and not for user 3.
		assertEquals(0, list("3", "/office/received/handledRevokable", "ofRev", "").size());
		assertEquals(id, list("2", "/office/received/handledRevokable", "ofRev", "").get(0).path("id").asText());
		// Revoking to node fill as user 2 returns the task to 2 at fill and removes it from 3's
		// pending. It also sets the approve task's approval record to recover.
		assertEquals(200, post("2", "/office/received/revoke", null, "procInstId", id, "taskId", taskId, "nodeId", "fill").path("state").asInt());
		JsonNode back = list("2", "/office/received/pending", "ofRev", "").get(0);
		assertEquals("fill", back.path("nodeId").asText());
		assertEquals(0, list("3", "/office/received/pending", "ofRev", "").size());
		assertEquals("recover", jdbc.queryForObject("SELECT STATUS_ FROM BPM_APPROVE WHERE TASK_ID_ = ?", String.class, taskId));
		// An agree record by user 3, dated after every other record of the instance, makes the
		// task count as handled, so the second revoke is refused.
		approval("BPM_APPROVE", "ofAp9", id, "3", "agree", "2999-01-01 00:00:00");
		JsonNode refused = post("2", "/office/received/revoke", null, "procInstId", id, "taskId", back.path("id").asText(), "nodeId", "fill");
		assertEquals("任务已被处理，不能撤回", refused.path("cause").asText());
	}

	@Test
	void reminderNotifiesOnceUntilItsIntervalPassed() throws Exception {
		// The task was created 11 minutes ago with no reminders yet. The rule fires at relative
		// time 10, repeats every 60 and allows at most 3 reminders, so these figures are in
		// minutes.
		jdbc.update("INSERT INTO BPM_TASK (ID_, PROC_INST_ID_, PROC_DEF_ID_, NODE_ID_, SUBJECT_, CREATE_TIME_, REMIND_TIMES_) VALUES ('ofT9', 'ofI9', 'dofRem', 'approve', '催办测试', ?, 0)",
				new Date(System.currentTimeMillis() - 11 * 60000L));
		jdbc.update("INSERT INTO BPM_TASK_ASSIGN (ID_, TASK_ID_, PROC_INST_ID_, TYPE_, EXECUTOR_) VALUES ('ofA9', 'ofT9', 'ofI9', 'employee', '3')");
		jdbc.update("INSERT INTO BPM_TASK_REMINDER (ID_, PROC_DEF_ID_, NODE_ID_, NAME_, RELATIVE_TIME_, INTERVAL_, TIMES_, MSG_TYPE_, CONTENT_) VALUES ('ofR9', 'dofRem', 'approve', '催办', 10, 60, 3, 'inner', '请尽快审批')");
		String count = "SELECT COUNT(*) FROM BPM_OPER_NOTIFY_RECER WHERE RECEIVER_ID_ = '3' AND NOTIFY_ID_ IN (SELECT ID_ FROM BPM_OPER_NOTIFY WHERE PROC_INST_ID_ = 'ofI9')";
		post("1", "/bpm/reminder/execute", null);
		post("1", "/bpm/reminder/execute", null);
		// At 11 minutes the first notice is due and the next is not due until 10 + 60 = 70, so two
		// runs in a row send only one notice.
		assertEquals(1, jdbc.queryForObject(count, Integer.class));
		// Moving CREATE_TIME_ back to 71 minutes passes 70, so the next run sends a second notice
		// and REMIND_TIMES_ reaches 2.
		jdbc.update("UPDATE BPM_TASK SET CREATE_TIME_ = ? WHERE ID_ = 'ofT9'", new Date(System.currentTimeMillis() - 71 * 60000L));
		post("1", "/bpm/reminder/execute", null);
		assertEquals(2, jdbc.queryForObject(count, Integer.class));
		assertEquals(2, jdbc.queryForObject("SELECT REMIND_TIMES_ FROM BPM_TASK WHERE ID_ = 'ofT9'", Integer.class));
	}
}
