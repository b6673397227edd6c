/*
 * Checks approval history, form opinions, linked instances and flow-image styles by writing rows
 * straight into the instance and approval tables with the shared jdbc template, then reading them
 * back through the approval and status services or the HTTP helpers. Each test first calls inst
 * and approve to seed its data. approve stamps each row by how many approval rows already exist,
 * so the order of approve calls inside a test fixes the order of the history. One test deploys
 * real BPMN to the Activiti engine so that a call activity owns a running sub-instance.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;
import com.lc.ibps.bpmn.api.model.image.FlowImageStyle;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.api.service.BpmProcStatusService;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;

/**
 * Approval history, form opinions, linked instances and flow-image styles, on rows written here the way
 * the instance service writes them (BPM_INST, BPM_APPROVE, BPM_TASK_SIGN, BPM_TASK_CHANGE); the instance that links another is started.
 */
class FormHistoryTest extends BpmTestBase {

	/**
	 * approval and procStatus are called directly; the other injected beans create or read
	 * definitions and deploy or start engine processes.
	 */
	@Autowired
	private BpmApprovalService approval;
	@Autowired
	private BpmProcStatusService procStatus;
	@Autowired
	private BpmDefineXmlRepository defineXml;
	@Autowired
	private BpmDefineRepository defines;
	@Autowired
	private RepositoryService repository;
	@Autowired
	private RuntimeService runtime;

	/**
	 * The table name is concatenated into the SQL, so one helper writes either the live BPM_INST
	 * or the ended BPM_INST_HIS; a name ending in HIS gets status end, anything else running.
	 * CREATE_TIME_ is now plus the given minutes and END_TIME_ is one second later, so -60 puts
	 * both an hour in the past.
	 */
	private void inst(String table, String id, String defId, String parent, String bpmnId, String bizKey, String createBy, long minutes) {
		jdbc.update("INSERT INTO " + table + " (ID_, SUBJECT_, PROC_DEF_ID_, PARENT_INST_ID_, BPMN_INST_ID_, BIZ_KEY_, STATUS_, CREATE_BY_, CREATE_TIME_, END_TIME_)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, "主题" + id, defId, parent, bpmnId, bizKey, table.endsWith("HIS") ? "end" : "running",
				createBy, new Date(System.currentTimeMillis() + minutes * 60000), new Date(System.currentTimeMillis() + minutes * 60000 + 1000));
	}

	/** an approval row of the auditor, for one qualified employee; rows come one second apart */
	private void approve(String instId, String taskId, String key, String status, String auditor, String qualified, String batch, String opinion) {
		// ID_ is instId + taskId + status, so the same task can hold a pending row and an agree
		// row, but repeating all three duplicates the key. The timestamp offset is the table-wide
		// row count in seconds: with an empty table the third call lands two seconds after the
		// first.
		jdbc.update("INSERT INTO BPM_APPROVE (ID_, PROC_INST_ID_, TASK_ID_, TASK_KEY_, TASK_NAME_, AUDITOR_, QUALFIEDS_, STATUS_, BATCH_, OPINION_, CREATE_TIME_)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", instId + taskId + status, instId, taskId, key, key, auditor,
				qualified == null ? null : "[{\"type\":\"employee\",\"id\":\"" + qualified + "\",\"name\":\"n" + qualified + "\"}]", status, batch, opinion,
				new Date(System.currentTimeMillis() + jdbc.queryForObject("SELECT COUNT(*) FROM BPM_APPROVE", Integer.class) * 1000L));
	}

	/**
	 * The assertions compare these values with display names, so after setAuditorInfo each
	 * qualified executor carries a name rather than a user id.
	 */
	private static List<String> names(IBpmTaskApproval row) {
		return ((BpmApprovePo) row).getQualifiedExecutor().stream().map(q -> q.getExecutor()).collect(Collectors.toList());
	}

	@Test
	void historyHidesFirstSkipAndNamesPeople() throws Exception {
		// start, then a skip right after it, then a pending row: the first skip is the one the
		// finder must drop.
		inst("BPM_INST", "fhI1", "fhNone", null, null, null, "2", 0);
		approve("fhI1", "t0", "start1", "start", "2", null, null, null);
		approve("fhI1", "t1", "task1", "skip", "2", null, null, null);
		approve("fhI1", "t2", "task2", "pending", null, "3", null, null);
		List<IBpmTaskApproval> his = approval.setAuditorInfo(approval.findApprovalHisIgnoreFirstSkip("fhI1", "1"));
		assertEquals(List.of("start", "pending"), his.stream().map(IBpmTaskApproval::getStatus).collect(Collectors.toList()));
		// Auditor id 2 is resolved to its display name by setAuditorInfo.
		assertEquals("张三", ((BpmApprovePo) his.get(0)).getAuditorName());
		assertEquals(List.of("李四"), names(his.get(1)));
	}

	@Test
	void delegatedPendingTaskShowsTheAgent() throws Exception {
		inst("BPM_INST", "fhI2", "fhNone", null, null, null, "1", 0);
		approve("fhI2", "fhT2", "task2", "pending", null, "2", null, null);
		// A running agent change owned by user 2 on the pending task, with user 3 as the assigned
		// executor, replaces user 2 as the person shown for that task.
		jdbc.update("INSERT INTO BPM_TASK_CHANGE (ID_, TASK_ID_, OWNER_ID_, CHANGE_TYPE_, STATUS_, CREATE_TIME_) VALUES ('fhC2', 'fhT2', '2', 'agent', 'running', NOW())");
		jdbc.update("INSERT INTO BPM_TASK_CHANGE_ASSIGN (ID_, TASK_CHANGE_ID_, EXECUTOR_, EXECUTOR_NAME_) VALUES ('fhA2', 'fhC2', '3', '李四')");
		List<IBpmTaskApproval> his = approval.setAuditorInfo(approval.findApprovalHisIgnoreFirstSkip("fhI2", "1"));
		assertEquals(List.of("李四"), names(his.get(0)));
	}

	@Test
	void countersignRowsMergeUnderOneBatch() throws Exception {
		inst("BPM_INST", "fhI3", "fhNone", null, null, null, "1", 0);
		approve("fhI3", "t0", "start1", "start", "1", null, null, null);
		// Two approval rows share batch fhB; only the first has a vote in BPM_TASK_SIGN, the
		// second has neither result nor vote time.
		approve("fhI3", "s1", "sign1", "agree", "2", "2", "fhB", null);
		approve("fhI3", "s2", "sign1", "agree", "3", "3", "fhB", "可以");
		jdbc.update("INSERT INTO BPM_TASK_SIGN (ID_, INST_ID_, TASK_ID_, BATCH_, EXECUTOR_, SIGN_RESULT_, VOTE_TIME_) VALUES"
				+ " ('fhS1', 'fhI3', 's1', 'fhB', '2', 'agree', NOW()), ('fhS2', 'fhI3', 's2', 'fhB', '3', NULL, NULL)");
		List<IBpmTaskApproval> his = approval.setAuditorInfo(approval.findApprovalHisIgnoreFirstSkip("fhI3", "1"));
		// The two batch rows collapse into one, so only the start row and the merged row remain.
		assertEquals(2, his.size());
		BpmApprovePo merged = (BpmApprovePo) his.get(1);
		assertEquals("signPass", merged.getStatus());
		assertEquals(List.of("张三", "李四"), names(merged));
		// Opinions join as "name:opinion;" in row order; user 2 left no opinion, so its part shows
		// the placeholder text.
		assertEquals("张三:无;李四:可以;", merged.getOpinion());
		// flowHistorySign: the batch's own rows
		assertEquals(2, approval.setAuditorInfo(approval.findSignApprovalHis("fhB")).size());
	}

	@Test
	void callSubHistoryListsTheNodesSubInstances() throws Exception {
		// A minimal child process and a parent whose callActivity invokes it by id.
		String sub = "<process id='fhSub' isExecutable='true'><startEvent id='s'/><userTask id='u'/><sequenceFlow id='f' sourceRef='s' targetRef='u'/></process>";
		String parent = "<process id='fhParent' isExecutable='true'><startEvent id='s'/><callActivity id='fhCall' calledElement='fhSub'/>"
				+ "<sequenceFlow id='f' sourceRef='s' targetRef='fhCall'/></process>";
		for (String p : List.of(sub, parent)) {
			// The resource name is the body length, which differs for the two bodies, so the
			// deployments get distinct file names; the BPMN 2.0 model namespace lets the engine
			// parse them.
			repository.createDeployment().addString(p.length() + ".bpmn20.xml",
					"<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL' targetNamespace='t'>" + p + "</definitions>").deploy();
		}
		// Starting the parent enters the call activity at once, so the engine creates the child
		// instance during this call.
		String parentId = runtime.startProcessInstanceByKey("fhParent").getId();
		// singleResult expects exactly one child of the parent.
		String subId = runtime.createProcessInstanceQuery().superProcessInstanceId(parentId).singleResult().getId();
		// Platform rows mirror the engine: fhP points at the parent engine instance and fhSubA at
		// the real child. fhSubB is an ended child whose engine id matches no engine instance.
		inst("BPM_INST", "fhP", "fhNone", null, parentId, null, "1", 0);
		inst("BPM_INST", "fhSubA", "fhNone", "fhP", subId, null, "2", 0);
		inst("BPM_INST_HIS", "fhSubB", "fhNone", "fhP", "otherNode", null, "2", 0);
		approve("fhSubA", "t0", "s", "start", "2", null, null, null);
		approve("fhSubA", "t1", "u", "pending", null, "3", null, null);
		List<List<IBpmTaskApproval>> lists = approval.findCallSubApprovalHis("fhP", "fhCall");
		// Only fhSubA is returned, matched through its engine instance under node fhCall; fhSubB
		// is left out.
		assertEquals(1, lists.size());
		// Index 1 is fhSubA's pending row, qualified for user 3.
		assertEquals(List.of("李四"), names(lists.get(0).get(1)));
	}

	@Test
	void flowImageXmlStylesEachNodeByItsLatestApproval() throws Exception {
		DefineReaderTest.define(defines, "fhDef5", "fhLeave", null);
		inst("BPM_INST", "fhI5", "fhDef5", null, null, null, "1", 0);
		approve("fhI5", "t0", "start1", "start", "1", null, null, null);
		approve("fhI5", "t1", "task1", "pending", null, "2", null, null);
		// Same task t1, second status: a distinct ID_, and one second later because of the row
		// count.
		approve("fhI5", "t1", "task1", "agree", "2", "2", null, null);
		// Styles are keyed by node id; the later agree row decides task1's style over the earlier
		// pending one.
		FlowImageStyle style = procStatus.getProcInstStatus("fhI5").get("task1");
		assertEquals("agree", style.getStatus());
		assertEquals("#33CC33", style.getBorderColor());
		assertTrue(defineXml.get("fhDef5").getDefXml().contains("id=\"fhLeave\""));
	}

	@Test
	void formOpinionsFollowTheSettings() throws Exception {
		// The definition's settings declare one opinion named for node task2, not hidden.
		DefineReaderTest.define(defines, "fhDef6", "fhLeave6", "{\"formOpinions\":[{\"name\":\"审批意见\",\"nodeId\":\"task2\",\"bpmOpinionHide\":false}]}");
		inst("BPM_INST", "fhI6", "fhDef6", null, null, null, "1", 0);
		approve("fhI6", "t1", "task2", "agree", "3", "3", null, "同意");
		approve("fhI6", "t2", "task2", "pending", null, "2", null, null);
		JsonNode data = get("1", "/bpm/form/getFormOpinion", "defId", "fhDef6", "procInstId", "fhI6", "userId", "1").path("data");
		// formOpinion maps each opinion name to its node id.
		assertEquals("task2", data.path("formOpinion").path("审批意见").asText());
		// The default of true makes a missing entry fail, so false proves the hide flag was read
		// from the settings.
		assertEquals(false, data.path("formOpinionSetting").path("task2").asBoolean(true));
		// Only the agree row by user 3, which has an opinion, appears; the pending row is not
		// listed.
		assertEquals(1, data.path("opinionList").size());
		assertEquals("李四", data.path("opinionList").get(0).path("auditorName").asText());
	}

	@Test
	void formInstDataListsEarlierAndFollowingInstances() throws Exception {
		// One live instance by user 2 and two ended ones an hour earlier on the same definition,
		// by users 2 and 3.
		inst("BPM_INST", "fhI7", "fhDef7", null, null, null, "2", 0);
		inst("BPM_INST_HIS", "fhH7a", "fhDef7", null, null, null, "2", -60);
		inst("BPM_INST_HIS", "fhH7b", "fhDef7", null, null, null, "3", -60);
		// A separate expense process is started whose business data points back at fhI7 through
		// leaveInst.
		String expense = start(deploy("fhExpense", InstanceTest.TWO, "\"globalForm\":{\"type\":\"inner\",\"key\":\"expenseForm\"},\"boDefine\":{\"key\":\"expense\",\"version\":1}"),
				",\"data\":{\"amount\":100,\"leaveInst\":\"fhI7\"}");
		// Form field template for a linked-instance list; %s chooses the link type, and each list
		// is capped at 5.
		String link = "{\"field_type\":\"bpmLink\",\"field_options\":{\"bpmLinkType\":\"%s\",\"bpmLinkCount\":\"5\"}}";
		String form = "{\"fields\":[" + String.format(link, "current") + "," + String.format(link, "postposition") + "]}";
		JsonNode data = post("2", "/bpm/form/getFormInstData", JSON.writeValueAsString(Map.of("procInstId", "fhI7", "userId", "2",
				"formData", form))).path("data");
		// Exactly one entry is listed, created by user 2; user 3's ended instance on the same
		// definition is not included.
		assertEquals(1, data.path("currentFormInst").size());
		assertEquals("张三", data.path("currentFormInst").get(0).path("creator").asText());
		// The following list holds the expense instance that references fhI7.
		assertEquals(expense, data.path("postFormInst").get(0).path("id").asText());
	}
}
