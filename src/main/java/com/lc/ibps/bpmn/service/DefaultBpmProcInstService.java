/*
 * Starts process instances and saves drafts. Both paths build or reuse a BpmInstPo through
 * instance() and store the form data under its bizKey. Starting also runs the engine, writes the
 * start approval, and can auto-complete the first tasks as skipped. record() then copies the
 * engine's open tasks, candidates, sign votes and called sub-instances into the service's tables,
 * and it recurses for each sub-instance. saveTask and approve are package-visible so that
 * DefaultBpmTaskService can write the same rows. Engine tasks are read in creation-then-ID order,
 * and the sign-task vote assignment depends on that order.
 */
package com.lc.ibps.bpmn.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.identity.Authentication;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.ProcDefineTestStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoInstanceService;

/**
 * 发起流程与保存草稿：运行引擎，再把引擎做了什么写进本服务的表。行的约定：
 * <ul>
 * <li>BPM_INST：ID_ 本服务的实例ID（由草稿发起时沿用草稿的），BPMN_INST_ID_ 引擎实例ID，BIZ_KEY_ 业务数据（表单服务中业务对象实例）的ID，
 * STATUS_ draft|running，IS_FORMAL_ N 表示发起时定义处于测试状态（否则 Y），CREATE_BY_ 发起人。
 * 引擎已结束的实例移到 BPM_INST_HIS（STATUS_ end、END_TIME_、RESULT_TYPE_ agree），其审批记录移到 BPM_APPROVE_HIS，任务删除。</li>
 * <li>BPM_TASK：每个待办任务一行，ID_ 引擎任务ID，PROC_INST_ID_ 本服务的实例ID，NODE_ID_ 节点ID，STATUS_ normal。</li>
 * <li>BPM_TASK_ASSIGN：任务的每个候选人一行，TYPE_ employee|org|role|position|group，EXECUTOR_ 其ID。候选人依次取：发起请求的
 * nodeUsers 给该节点的，设置中节点的 users，BPMN 的 assignee、candidateUsers（employee）与 candidateGroups（组织服务中的类型）。</li>
 * <li>BPM_APPROVE，每步一行，STATUS_ 为 NodeStatus 的 key，TASK_KEY_ 节点ID，QUALFIEDS_ 有权办理者的 JSON 数组 [{type, id, name}]：
 * 发起 start（TASK_KEY_ 开始事件，AUDITOR_ 发起人，已完成）；设置跳过第一个节点时，发起后打开的每个任务一行 skip（AUDITOR_ 发起人，
 * 已完成）；每个待办任务一行 pending（TASK_ID_，AUDITOR_ 空，QUALFIEDS_ 其候选人）。同一节点同一步的 skip、pending 行 BATCH_ 相同。</li>
 * </ul>
 */
@Service
public class DefaultBpmProcInstService implements BpmProcInstService {

	/** 命令中随动作传递的各节点指定人员（Map&lt;节点ID, List&lt;BpmIdentity&gt;&gt;）的键 */
	public static final String NODE_USERS = "bpm_node_users_";

	@Resource
	private RuntimeService runtimeService;
	@Resource
	private TaskService taskService;
	@Resource
	private HistoryService historyService;
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmIdentityService bpmIdentityService;
	/**
	 * Form service calls are unwrapped by check(), so a failed create or save aborts the start
	 * with a BaseException.
	 */
	@Resource
	private IBoInstanceService boInstanceService;

	/**
	 * The instance row is saved only after the engine has started, because BPMN_INST_ID_ comes
	 * from the started process; cmd.setInstId then hands the service's own ID back to the caller.
	 */
	@Override
	public IBpmProcInst startProcInst(IbpsProcInstCmd cmd) {
		BpmDefinePo def = bpmDefineRepository.getByDefKey(cmd.getFlowKey());
		// Only a definition whose status is the deploy key can start; a missing key and any other
		// status fail with the same exception.
		if (def == null || !IBpmDefine.STATE.DEPLOY.getKey().equals(def.getStatus())) {
			throw new BaseException("流程定义未发布或已挂起，不能发起：" + cmd.getFlowKey());
		}
		BpmInstPo inst = instance(cmd, def, ProcInstStatus.STATUS_RUNNING);
		ProcessInstance pi;
		// Activiti keeps the authenticated user in a thread-local, which the engine reads as the
		// initiator while starting; the finally clears it so the thread does not carry this user
		// into later work.
		Authentication.setAuthenticatedUserId(cmd.getCurUser());
		try {
			// The bizKey is passed as the engine business key, so the engine instance and BPM_INST
			// both point at the same business data.
			pi = runtimeService.startProcessInstanceById(def.getBpmnDefId(), inst.getBizKey(), cmd.getVariables());
		} finally {
			Authentication.setAuthenticatedUserId(null);
		}
		inst.setBpmnInstId(pi.getId());
		bpmInstRepository.newInstance(inst).save();
		saveData(cmd, inst.getBizKey());
		cmd.setInstId(inst.getId());

		// The starter is recorded as an employee identity built from the command's current user
		// and name.
		BpmIdentity starter = new DefaultBpmIdentity(cmd.getCurUser(), "employee", cmd.getCurUserName());
		IBpmProcDefine<IBpmProcExtendDefine> procDef = started(inst, starter);
		BpmDefineAttributes attributes = procDef.getBpmProcExtendDefine().getExtendAttributes();
		// Skipping also happens when the definition has no extended attributes. Each skipped task
		// gets a skip row by the starter and is then completed, so record() below sees only the
		// tasks opened after that.
		if (attributes == null || attributes.isSkipFirstNode()) {
			Map<String, String> batches = new HashMap<String, String>();
			for (Task task : openTasks(pi.getId())) {
				approve(inst, task, task.getTaskDefinitionKey(), task.getName(), NodeStatus.SKIP, starter, list(starter), batch(batches, task));
				// openTasks was evaluated before the loop, so tasks opened by these completions
				// are not skipped again; they are left for record().
				taskService.complete(task.getId());
			}
		}
		// Runs after skipping, so the pending rows describe the tasks actually waiting.
		record(cmd, def, procDef, inst, starter);
		return inst;
	}

	/** 发起这一步的审批记录；返回实例的定义 */
	private IBpmProcDefine<IBpmProcExtendDefine> started(BpmInstPo inst, BpmIdentity starter) {
		IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(inst.getProcDefId());
		IBpmNodeDefine start = procDef.getStartEvent();
		// An unnamed start event is labelled 发起. The row has no task ID, and because an auditor is
		// given it is written as completed at creation.
		approve(inst, null, start.getNodeId(), StringUtil.isEmpty(start.getName()) ? "发起" : start.getName(), NodeStatus.START, starter, list(starter), null);
		return procDef;
	}

	/**
	 * 引擎为实例打开的任务记为待审批（会签节点的第 n 个任务只给节点的第 n 个人员，并记会签投票）；引擎从其外部子流程节点启动的
	 * 实例同样记为发起的实例（子流程主版本的定义，父实例的发起人，PARENT_INST_ID_ 父实例）；引擎已结束的实例移入历史。
	 */
	private void record(IbpsProcInstCmd cmd, BpmDefinePo def, IBpmProcDefine<IBpmProcExtendDefine> procDef, BpmInstPo inst, BpmIdentity starter) {
		// Tasks are read here, after any skipping, in creation order, so the nth task of a sign
		// node is the nth one the engine created.
		List<Task> tasks = openTasks(inst.getBpmnInstId());
		Map<String, String> batches = new HashMap<String, String>();
		Map<String, Integer> voters = new HashMap<String, Integer>();
		for (Task task : tasks) {
			List<BpmIdentity> users = assignees(cmd, def, inst, task);
			// All tasks of one node in this call share one batch ID.
			String batch = batch(batches, task);
			// A task counts as a sign task when the definition has a node with the same ID whose
			// type is SIGNTASK.
			if (procDef.getBpmnNodeDefineList().stream().anyMatch(n -> n.getNodeId().equals(task.getTaskDefinitionKey()) && n.getType() == NodeType.SIGNTASK)) {
				// merge counts tasks per node, and subtracting one gives a zero-based index.
				// Example: a sign node with users [A, B, C] opening three tasks gives indexes 0, 1
				// and 2, so each task gets one user. A fourth task would get index 3, which is not
				// below the size 3, so it keeps all three users.
				int n = voters.merge(task.getTaskDefinitionKey(), 1, Integer::sum) - 1;
				users = n < users.size() ? list(users.get(n)) : users;
				for (BpmIdentity user : users) {
					BpmTaskSignPo sign = new BpmTaskSignPo();
					sign.setId(UniqueIdUtil.getId());
					sign.setInstId(inst.getId());
					sign.setTaskId(task.getId());
					sign.setBatch(batch);
					sign.setExecutor(user.getId());
					bpmTaskSignRepository.insert(sign);
				}
			}
			// The narrowed user list becomes both the task's candidate rows and the pending row's
			// qualifieds.
			saveTask(inst, def, task, users);
			approve(inst, task, task.getTaskDefinitionKey(), task.getName(), NodeStatus.PENDING, null, users, batch);
		}
		// Engine history lists the instances whose super process is this one, started by call
		// activities while it ran. Each gets its own row under its definition key, with this
		// instance as parent, and is recorded recursively with the same starter.
		for (HistoricProcessInstance called : historyService.createHistoricProcessInstanceQuery().superProcessInstanceId(inst.getBpmnInstId()).list()) {
			// The sub command carries only the current user's ID and name from the parent command.
			IbpsProcInstCmd subCmd = new IbpsProcInstCmd();
			subCmd.setCurUser(cmd.getCurUser());
			subCmd.setCurUserName(cmd.getCurUserName());
			BpmDefinePo subDef = bpmDefineRepository.getByDefKey(called.getProcessDefinitionKey());
			BpmInstPo sub = instance(subCmd, subDef, ProcInstStatus.STATUS_RUNNING);
			sub.setParentInstId(inst.getId());
			sub.setBpmnInstId(called.getId());
			bpmInstRepository.newInstance(sub).save();
			record(subCmd, subDef, started(sub, starter), sub, starter);
		}
		// The instance is ended only when it has no open task and the runtime no longer knows it,
		// as for a flow that runs straight from start to end.
		if (tasks.isEmpty() && runtimeService.createProcessInstanceQuery().processInstanceId(inst.getBpmnInstId()).count() == 0) {
			bpmInstRepository.newInstance(inst).end();
		}
	}

	/**
	 * A draft needs only an existing definition, not a deployed one. No engine instance is started
	 * and BPMN_INST_ID_ is not set here.
	 */
	@Override
	public IBpmProcInst saveDraft(IbpsProcInstCmd cmd) {
		BpmDefinePo def = bpmDefineRepository.getByDefKey(cmd.getFlowKey());
		if (def == null) {
			throw new BaseException("流程定义不存在：" + cmd.getFlowKey());
		}
		BpmInstPo inst = instance(cmd, def, ProcInstStatus.STATUS_DRAFT);
		bpmInstRepository.newInstance(inst).save();
		saveData(cmd, inst.getBizKey());
		return inst;
	}

	/** 命令所指的草稿（沿用其ID与 bizKey），否则新的实例 */
	private BpmInstPo instance(IbpsProcInstCmd cmd, BpmDefinePo def, ProcInstStatus status) {
		// A blank instId and an instId that finds no row both lead to a new instance; a found row
		// that is not a draft is rejected.
		BpmInstPo inst = StringUtil.isEmpty(cmd.getInstId()) ? null : bpmInstRepository.get(cmd.getInstId());
		if (inst == null) {
			inst = new BpmInstPo();
			inst.setId(UniqueIdUtil.getId());
			// Without a business key, a fresh unique ID becomes the bizKey, which saveData also
			// uses as the form record's ID.
			inst.setBizKey(StringUtil.isEmpty(cmd.getBusinessKey()) ? UniqueIdUtil.getId() : cmd.getBusinessKey());
			inst.setCreateBy(cmd.getCurUser());
		} else if (!ProcInstStatus.STATUS_DRAFT.getKey().equals(inst.getStatus())) {
			throw new BaseException("流程实例不是草稿，不能再发起：" + inst.getId());
		}
		// The fields below are overwritten on a reused draft too, so starting a draft refreshes
		// its subject, definition fields, status and create time, while ID, bizKey and creator are
		// kept. Example subject: definition "Leave" and user name "user1" give "Leave-user1".
		inst.setSubject(def.getName() + "-" + cmd.getCurUserName());
		inst.setProcDefId(def.getDefId());
		inst.setProcDefKey(def.getDefKey());
		inst.setProcDefName(def.getName());
		inst.setTypeId(def.getTypeId());
		inst.setStatus(status.getKey());
		// A definition whose test status is the TEST key yields N; any other value, null included,
		// yields Y.
		inst.setIsFormal(ProcDefineTestStatus.TEST.getKey().equals(def.getTestStatus()) ? "N" : "Y");
		inst.setCreateTime(new Date());
		return inst;
	}

	/** 在线表单的业务数据经表单服务保存，ID 为实例的 bizKey */
	private void saveData(IbpsProcInstCmd cmd, String bizKey) {
		ProcBoDefine bo = (ProcBoDefine) cmd.getTransitVars(BpmFormService.BO_DEFINE);
		// Nothing is saved when the command carries no business-object definition or the form data
		// is blank.
		if (bo == null || StringUtil.isBlank(cmd.getBusData())) {
			return;
		}
		DataObjectModel model = check(boInstanceService.createDataObject(new DataObjectVo(bo.getKey(), bo.getVersion(), cmd.getBusData())));
		// Setting the ID to bizKey ties the saved record to the instance; both form calls go
		// through check, so either failure throws.
		model.setId(bizKey);
		check(boInstanceService.save(model));
	}

	/**
	 * Unwraps a service result: throws a BaseException with the result's cause when the state is
	 * not success, and otherwise returns the data.
	 */
	private static <T> T check(APIResult<T> result) {
		if (result.isFailed()) {
			throw new BaseException(result.getCause());
		}
		return result.getData();
	}

	/**
	 * Sorting by create time and then task ID keeps the order stable when several tasks share a
	 * create time.
	 */
	private List<Task> openTasks(String bpmnInstId) {
		return taskService.createTaskQuery().processInstanceId(bpmnInstId).orderByTaskCreateTime().asc().orderByTaskId().asc().list();
	}

	/** 任务的候选人：发起时给该节点指定的，否则节点的人员 */
	@SuppressWarnings("unchecked")
	private List<BpmIdentity> assignees(IbpsProcInstCmd cmd, BpmDefinePo def, BpmInstPo inst, Task task) {
		// A node listed in nodeUsers uses that list as is. Otherwise the identity service resolves
		// the node's users from the current user, the definition, the instance and the node ID.
		Map<String, List<BpmIdentity>> nodeUsers = (Map<String, List<BpmIdentity>>) cmd.getTransitVars(NODE_USERS);
		if (nodeUsers != null && nodeUsers.get(task.getTaskDefinitionKey()) != null) {
			return nodeUsers.get(task.getTaskDefinitionKey());
		}
		return bpmIdentityService.findByDefIdNodeIdData(cmd.getCurUser(), def.getDefId(), inst.getId(), task.getTaskDefinitionKey(), false, false);
	}

	/**
	 * Writes one BPM_TASK row keyed by the engine task ID and one BPM_TASK_ASSIGN row per
	 * identity. DefaultBpmTaskService also calls it for tasks created by a recover jump.
	 */
	void saveTask(BpmInstPo inst, BpmDefinePo def, Task task, List<BpmIdentity> users) {
		BpmTaskPo po = new BpmTaskPo();
		po.setId(task.getId());
		po.setProcInstId(inst.getId());
		po.setProcDefId(def.getDefId());
		po.setProcDefKey(def.getDefKey());
		po.setNodeId(task.getTaskDefinitionKey());
		po.setName(task.getName());
		po.setSubject(inst.getSubject());
		po.setTypeId(def.getTypeId());
		po.setStatus(TaskType.NORMAL.getKey());
		po.setCreateTime(task.getCreateTime());
		po.setRemindTimes(0);
		bpmTaskRepository.insert(po);
		for (BpmIdentity user : users) {
			BpmTaskAssignPo assign = new BpmTaskAssignPo();
			assign.setId(UniqueIdUtil.getId());
			assign.setTaskId(task.getId());
			assign.setProcInstId(inst.getId());
			assign.setType(user.getType());
			assign.setExecutor(user.getId());
			bpmTaskAssignRepository.insert(assign);
		}
		// The agent service is fetched from the application context on each call and receives the
		// saved task, its candidates and the engine task variables.
		AppUtil.getBean(BpmAgentApplyService.class).apply(po, users, taskService.getVariables(task.getId()));
	}

	/**
	 * Writes one approval row. A null task leaves TASK_ID_ empty, as on the start row. The auditor
	 * decides completion: with an auditor the row is complete at its creation time, and without
	 * one both auditor and complete time stay null, as on pending rows.
	 */
	void approve(BpmInstPo inst, Task task, String nodeId, String nodeName, NodeStatus status, BpmIdentity auditor,
			List<BpmIdentity> qualifieds, String batch) {
		BpmApprovePo po = new BpmApprovePo();
		po.setId(UniqueIdUtil.getId());
		po.setProcInstId(inst.getId());
		po.setTaskId(task == null ? null : task.getId());
		po.setTaskKey(nodeId);
		po.setTaskName(nodeName);
		po.setAuditor(auditor == null ? null : auditor.getId());
		po.setQualfieds(JacksonUtil.toJsonString(qualifieds));
		po.setStatus(status.getKey());
		po.setBatch(batch);
		po.setCreateTime(new Date());
		po.setCompleteTime(auditor == null ? null : po.getCreateTime());
		bpmApproveRepository.insert(po);
	}

	/**
	 * Returns the node's batch ID from the caller's map and creates one on first use, so tasks of
	 * one node within a pass share it, while each new map starts fresh batches.
	 */
	private static String batch(Map<String, String> batches, Task task) {
		return batches.computeIfAbsent(task.getTaskDefinitionKey(), k -> UniqueIdUtil.getId());
	}

	/**
	 * Returns a mutable one-element list.
	 */
	private static List<BpmIdentity> list(BpmIdentity identity) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		list.add(identity);
		return list;
	}
}
