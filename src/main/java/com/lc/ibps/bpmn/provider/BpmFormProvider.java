/*
 * Builds the approval history shown on a process form and the lists of linked process instances
 * for bpmLink form fields. Approval rows flow through findApprovalHis: the rows are loaded, the
 * pending delegation is adjusted by filterAgent, sign rows that share a batch are merged, and
 * call-activity rows are flagged. handleBatchTaskApproval and setAuditorInfo then turn executor
 * ids into user names and can add transfer and delegation entries. Each lookup tries the
 * running-instance tables first and the history tables second. Two pieces of state are shared: a
 * form-definition service that is fetched lazily, and a cache of JdbcTemplates keyed by
 * data-source alias.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.bo.model.IBoAttrColumn;
import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.model.IBoTable;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.db.util.TableMetaUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmFormService;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.model.vo.QualifiedExecutor;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.bpmn.vo.FormInstDataVo;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.components.codegen.persistence.entity.FieldConfigPo;
import com.lc.ibps.components.codegen.persistence.entity.TableConfigPo;
import com.lc.ibps.form.api.IBoDefService;
import com.lc.ibps.form.api.IBoTableService;
import com.lc.ibps.form.api.IFormDefService;
import com.lc.ibps.form.api.ITableConfigService;
import com.lc.ibps.form.form.persistence.entity.FormBoPo;
import com.lc.ibps.form.form.persistence.entity.FormFieldPo;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.activiti.engine.HistoryService;
import org.activiti.engine.history.HistoricActivityInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 流程表单提供接口
 */
@Api(tags = "流程表单服务", value = "流程表单服务")
@Service
public class BpmFormProvider extends GenericProvider implements IBpmFormService, BpmApprovalService {
	/**
	 * Running process instances; history lookups fall back to bpmInstHisRepository when a row is
	 * not found here.
	 */
	@Resource
	private BpmInstRepository bpmInstRepository;

	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	
	/**
	 * Not injected; filled on first use by getFormDefService, so code must read it through that
	 * method rather than directly.
	 */
	private IFormDefService formDefService;
	
	@Autowired
	private ITableConfigService tableConfigService;
	
	@Autowired
	private IBoDefService boDefService;
	
	@Autowired
	private IBoTableService boTableService;
	
	@Resource
	private IBpmDefineReader bpmDefineReader;
	
	@Resource
	private BpmTaskChangeRepository bpmTaskChangeRepository;
	
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	
	/**
	 * Default data source, used by getJdbcTemplate when the alias is empty or equals the default
	 * alias.
	 */
	@Resource
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Engine history, read only by findCallSubApprovalHis to learn which engine instances a
	 * call-activity node started.
	 */
	@Resource
	private HistoryService historyService;
	
	/**
	 * The bean is looked up from the container only while the field is empty; later calls reuse
	 * the stored reference.
	 */
	private IFormDefService getFormDefService(){
		// 首次使用时从容器中获取
		if(BeanUtils.isEmpty(formDefService)){
			formDefService = AppUtil.getBean(IFormDefService.class);
		}
		return formDefService;
	}

	@ApiOperation(value = "获取表单意见", notes = "获取表单意见")
	@Override
	public APIResult<Map<String , Object>> getFormOpinion(
			@ApiParam(name = "defId" , value = "流程定义ID" , required = true) @RequestParam(name = "defId" , required = false) String defId ,
			@ApiParam(name = "procInstId" , value = "流程实例ID" , required = true) @RequestParam(name = "procInstId" , required = false) String procInstId ,
			@ApiParam(name = "userId" , value = "用户ID" , required = true) @RequestParam(name = "userId" , required = false) String userId) {
		// On success the data holds three keys (formOpinion, formOpinionSetting, opinionList); any
		// exception is turned into an ERROR_BPMN result instead of being thrown.
		APIResult<Map<String , Object>> result = new APIResult<>();

		try {
			// History with the auto-skipped first node possibly removed, then pending rows dropped
			// and batch members appended.
			List<IBpmTaskApproval> list = findApprovalHisIgnoreFirstSkip(procInstId , userId);
			List<IBpmTaskApproval> opinionList = handleBatchTaskApproval(list);

			Map<String , Object> attributes = Maps.newHashMap();
			attributes.put("formOpinion" , getFormOpinionJson(defId));
			attributes.put("formOpinionSetting" , getFormOpinionSettingJson(defId));
			attributes.put("opinionList" , opinionList);
			result.setData(attributes);
		} catch (Exception e) {
			setExceptionResult(result , StateEnum.ERROR_BPMN.getCode() , StateEnum.ERROR_BPMN.getText() , e);
		}

		return result;
	}
	
	/**
	 * 处理批量任务审批
	 * 
	 * @param list
	 * @return
	 */
	private List<IBpmTaskApproval> handleBatchTaskApproval(List<IBpmTaskApproval> list) {
		// Pending rows are dropped first. Every remaining row that carries a batch then has that
		// batch's individual sign rows appended at the end of the list, not next to it. Example:
		// [A, S(batch b1), P(pending)] becomes [A, S, s1, s2], where s1 and s2 are b1's sign rows.
		List<IBpmTaskApproval> opinionList = new ArrayList<>();

		if(BeanUtils.isEmpty(list)) {
			return opinionList;
		}

		for (IBpmTaskApproval opinion : list) {
			// 跳过待审的任务
			if(opinion.getStatus().equalsIgnoreCase(NodeStatus.PENDING.getKey())) {
				continue;
			}
			opinionList.add(opinion);
		}

		// A separate copy is needed because the loop below iterates opinionList while rows are
		// appended to the result.
		List<IBpmTaskApproval> resultList = new ArrayList<IBpmTaskApproval>(opinionList);
		for (IBpmTaskApproval bpmTaskApproval : opinionList) {
			if(BeanUtils.isNotEmpty(bpmTaskApproval.getBatch())) {
				List<IBpmTaskApproval> batchList = findSignApprovalHis(bpmTaskApproval.getBatch());
				if(BeanUtils.isNotEmpty(batchList)) {
					resultList.addAll(batchList);
				}
			}
		}
		// Names, photos and executor lists are resolved for main rows and appended batch rows
		// alike.
		return setAuditorInfo(resultList);
	}
	
	/**
	 * 获取表单意见的配置
	 * 
	 * @param defId
	 * @return
	 */
	private JSONObject getFormOpinionSettingJson(String defId) {
		// Maps each opinion's node id to its hide flag, and a missing flag counts as true;
		// accumulate turns a repeated node id into an array instead of overwriting it.
		List<ProcFormOpinion> formOpinionList = getFormOpinions(defId);
		JSONObject jsonObject = new JSONObject();
		if(BeanUtils.isEmpty(formOpinionList)) {
			return jsonObject;
		}

		for (ProcFormOpinion procFormOpinion : formOpinionList) {
			jsonObject.accumulate(procFormOpinion.getNodeId() , procFormOpinion.getBpmOpinionHide() == null ? true : procFormOpinion.getBpmOpinionHide());
		}

		return jsonObject;
	}
	
	/**
	 * Maps opinion name to node id; as above, accumulate makes a repeated name hold an array of
	 * node ids.
	 */
	private JSONObject getFormOpinionJson(String defId) {
		List<ProcFormOpinion> formOpinionList = getFormOpinions(defId);
		JSONObject jsonObject = new JSONObject();
		if(BeanUtils.isEmpty(formOpinionList)) {
			return jsonObject;
		}

		for (ProcFormOpinion procFormOpinion : formOpinionList) {
			jsonObject.accumulate(procFormOpinion.getName() , procFormOpinion.getNodeId());
		}

		return jsonObject;
	}
	
	@Override
	public List<ProcFormOpinion> getFormOpinions(String defId) {
		// The cast assumes the definition's extension object is a BpmProcExtendDefine, which is
		// where the form opinion list is read from.
		IBpmProcDefine<IBpmProcExtendDefine> bpmProcessDef = bpmDefineReader.getBpmProcDefine(defId);
		BpmProcExtendDefine defExt = (BpmProcExtendDefine) bpmProcessDef.getBpmProcExtendDefine();
		return defExt.getFormOpinionList();
	}
	
	@Override
	public List<IBpmTaskApproval> findSignApprovalHis(String batch) {
		// Returns an empty list when the batch has no sign records, so callers never need a null
		// check here.
		List<BpmTaskSignPo> taskSignPoList = bpmTaskSignRepository.findByBatch(batch);
		if(BeanUtils.isEmpty(taskSignPoList)) {
			return Collections.emptyList();
		}
		/**
		 * 任务批次信息中存在流程实例ID信息
		 */
		String procInstId = taskSignPoList.get(0).getInstId();
		// All approval rows of the instance are read (running table first, then history) and then
		// narrowed to the batch's tasks below.
		List<BpmApprovePo> list = bpmApproveRepository.getByInstId(procInstId);
		if (list.isEmpty()) {
			list = bpmApproveRepository.queryHistorys(procInstId);
		}
		// 过滤会签
		filterApprovalSign(list, taskSignPoList);
		return convert(list);
	}
	
	/**
	 * 过滤非批次的审批信息
	 */
	private void filterApprovalSign(List<BpmApprovePo> list, List<BpmTaskSignPo> taskSignPoList) {
		// Rows are removed in place through the iterator, which avoids a
		// ConcurrentModificationException; kept rows get their executor list parsed from
		// qualfieds.
		if(BeanUtils.isEmpty(list)) {
			return;
		}
		
		Iterator<BpmApprovePo> iterator = list.iterator();
		while (iterator.hasNext()) {
			BpmApprovePo bpmApprovePo = iterator.next();
			if(isSignApproval(taskSignPoList, bpmApprovePo.getTaskId())) {
				bpmApprovePo.setQualifiedExecutor(buildQualifiedExecutor(bpmApprovePo.getQualfieds()));
			} else {
				iterator.remove();
			}
		}
	}

	/**
	 * 将审批人JSON数组解析为执行人列表，不是JSON数组时返回null
	 * 
	 * @param qualfieds
	 * @return
	 */
	private List<QualifiedExecutor> buildQualifiedExecutor(String qualfieds) {
		// Each array element must have type and id, and name falls back to the id. Example:
		// [{"type":"employee","id":"u1"}] yields one executor (employee, u1, u1).
		if (!JsonUtil.isJsonArray(qualfieds)) {
			return null;
		}

		JSONArray userObjs = JSONArray.fromObject(qualfieds);
		List<QualifiedExecutor> list = new ArrayList<QualifiedExecutor>();
		for (int i = 0; i < userObjs.size(); i++) {
			JSONObject userObj = userObjs.getJSONObject(i);
			String type = userObj.getString("type"); // 类型
			String executId = userObj.getString("id"); // 执行人ID
			String executor = userObj.has("name") ? userObj.getString("name") : executId; // 实际执行人
			list.add(new QualifiedExecutor(type, executId, executor));
		}

		return list;
	}

	/**
	 * 是否会签审批
	 * 
	 * @param taskSignPoList
	 * @param taskId
	 * @return
	 */
	private boolean isSignApproval(List<BpmTaskSignPo> taskSignPoList, String taskId) {
		// A linear match of the task id against the batch's sign records; it is false for an empty
		// list or an empty task id.
		if(BeanUtils.isEmpty(taskSignPoList) || BeanUtils.isEmpty(taskId)) {
			return false;
		}
		for (BpmTaskSignPo taskSignPo : taskSignPoList) {
			if(taskId.equals(taskSignPo.getTaskId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 转换
	 * 
	 * @param list
	 * @return
	 */
	private List<IBpmTaskApproval> convert(List<BpmApprovePo> list) {
		// The same row objects are returned, each with statusName filled from its status key.
		if (BeanUtils.isEmpty(list)) {
			return Collections.emptyList();
		}
		List<IBpmTaskApproval> rtnList = new ArrayList<>();
		for (BpmApprovePo opinion : list) {
			NodeStatus status = NodeStatus.fromKey(opinion.getStatus());
			opinion.setStatusName(status.getValue());
			rtnList.add(opinion);
		}

		return rtnList;
	}

	@Override
	public List<IBpmTaskApproval> findApprovalHisIgnoreFirstSkip(String procInstId , String curUser) {
		// The property defaults to true. When the second row is a SKIP by the same non-empty
		// auditor as the first, the second row is removed. Example: [start by u1, SKIP by u1,
		// agree by u2] becomes [start by u1, agree by u2]. remove(1) is only reached with two or
		// more rows, and then convertSign has built a mutable ArrayList.
		boolean skipFirstNode = Boolean.valueOf(AppUtil.getProperty("bpm.def.node.history.skipFirstNode" , "true"));

		List<IBpmTaskApproval> hisList = findApprovalHis(procInstId , curUser);

		if(skipFirstNode && hisList.size() >= 2) {
			IBpmTaskApproval his0 = hisList.get(0);
			IBpmTaskApproval his1 = hisList.get(1);
			// 跳过类型是否为跳过，审批人是否为空，审批人是否一致
			if(NodeStatus.SKIP.getKey().equals(his1.getStatus()) && StringUtil.isNotEmpty(his0.getAuditor()) && his0.getAuditor().equals(his1.getAuditor())) {
				hisList.remove(1);
			}
		}

		return hisList;
	}
	
	@Override
	public List<IBpmTaskApproval> findApprovalHis(String procInstId , String curUser) {
		// The instance and the approval rows come from the running tables; filterAgent therefore
		// only ever rewrites running rows.
		IBpmProcInst procInst = bpmInstRepository.get(procInstId);

		List<BpmApprovePo> list = bpmApproveRepository.getByInstId(procInstId);
		filterAgent(list);

		// With no running approval rows, the instance and its rows are both read from history so
		// the log and the list describe the same instance.
		if (list.isEmpty()) {
			procInst = bpmInstHisRepository.get(procInstId);
			list = bpmApproveRepository.queryHistorys(procInstId);
		}
		// Merging runs before call-activity flagging so merged sign rows are flagged too; either
		// step returns null on empty input, and convertSign turns that into an empty list.
		list = mergeSignApproval(list);
		list = signCallSubApproval(list);
		// Each history read is logged as FLOW_HISTORY for curUser, asynchronously through saveLog.
		saveLog(procInst, BpmOperTypeEnum.FLOW_HISTORY , curUser);
		return convertSign(list);
	}

	/**
	 * 
	 * 转换
	 * 
	 * @param list
	 * @return
	 */
	private List<IBpmTaskApproval> convertSign(List<BpmApprovePo> list) {
		// The rows are returned as they are, each with its statusName set from NodeStatus; null or
		// empty input yields an immutable empty list.
		if (BeanUtils.isEmpty(list)) {
			return Collections.emptyList();
		}
		List<IBpmTaskApproval> rtnList = new ArrayList<>();
		for (BpmApprovePo opinion : list) {
			NodeStatus status = NodeStatus.fromKey(opinion.getStatus());
			opinion.setStatusName(status.getValue());
			rtnList.add(opinion);
		}

		return rtnList;
	}
	
	/**
	 * 子实例以 PARENT_INST_ID_ 记下父实例；由哪个外部子流程节点启动，取自引擎的活动历史（该节点调用的引擎实例）。
	 */
	@Override
	public List<List<IBpmTaskApproval>> findCallSubApprovalHis(String instId, String nodeId) {
		// The engine instances called from nodeId are gathered from the parent's engine instance;
		// getBpmInstPo lets the parent be running or ended.
		Set<String> called = new HashSet<String>();
		for (HistoricActivityInstance act : historyService.createHistoricActivityInstanceQuery()
				.processInstanceId(getBpmInstPo(instId).getBpmnInstId()).activityId(nodeId).list()) {
			called.add(act.getCalledProcessInstanceId());
		}
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.addFilter("PARENT_INST_ID_", instId, QueryOP.EQUAL);
		// Child instances whose PARENT_INST_ID_ is the given instance are collected from both
		// running and history tables.
		List<BpmInstPo> subs = new ArrayList<BpmInstPo>(bpmInstRepository.query(queryFilter));
		subs.addAll(bpmInstHisRepository.query(queryFilter));
		List<List<IBpmTaskApproval>> rtnList = new ArrayList<>();
		for (BpmInstPo sub : subs) {
			// Only children started from this node are kept; each produces one name-resolved
			// history list and its own FLOW_HISTORY log entry.
			if (called.contains(sub.getBpmnInstId())) {
				rtnList.add(setAuditorInfo(findApprovalHisIgnoreFirstSkip(sub.getId(), ContextUtil.getCurrentUserId())));
			}
		}
		return rtnList;
	}
	
	// 判断是否为子流程审批信息
	private List<BpmApprovePo> signCallSubApproval(List<BpmApprovePo> list) {
		// The instance of each row is resolved (running, then history) so the node definition can
		// be read; rows whose instance or node is missing stay unflagged.
		if(BeanUtils.isEmpty(list)) {
			return null;
		}
		for (BpmApprovePo opinion : list) {
			String instId=opinion.getProcInstId();
			IBpmProcInst instPo=bpmInstRepository.get(instId);
			if(BeanUtils.isEmpty(instPo)){
				instPo=bpmInstHisRepository.get(instId);
			}
			if(BeanUtils.isEmpty(instPo)){
				continue;
			}
			String defId=instPo.getProcDefId();
			IBpmNodeDefine nodeDefine=bpmDefineReader.getNode(defId, opinion.getTaskKey());
			if(BeanUtils.isEmpty(nodeDefine) || !(nodeDefine instanceof CallActivityNodeDefine)) {
				continue;
			}
			
			opinion.setCallSub(true);
		}
		return list;
	}

	/**
	 * 待审(pending)的处理人是由委托人+代理人组成，这里通过查代理定位是委托不是代理，委托人则过滤。
	 * 
	 * @param list
	 */
	private void filterAgent(List<BpmApprovePo> list) {
		if (BeanUtils.isEmpty(list)) {
			return;
		}
		// Only the last row is touched, and only when it is pending. For each running change on
		// that task, the owner (delegator) entry is removed unless bpm.delegator.visible is true,
		// and each assignee not already listed is added as an employee. Example: qualfieds [u1,
		// u2] with a change from u1 to u3 becomes [u2, u3], or [u1, u2, u3] when visible.
		boolean visible = Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible" , "false"));
		// 获取待审信息
		if (NodeStatus.PENDING.getKey().equals(list.get(list.size() - 1).getStatus())) {
			// 最后一条是待审任务
			BpmApprovePo po = list.get(list.size() - 1);
			String qualfields = po.getQualfieds();
					
			List<Map> jsonList = JsonUtil.getDTOList(qualfields, Map.class);
			
			// Assignees are collected separately and added after the loops, because jsonList is
			// still being iterated.
			List<Map> agentMap = new ArrayList<>();
			List<BpmTaskChangePo> bpmTaskChangePos = bpmTaskChangeRepository.findByTask(po.getTaskId(), ProcInstStatus.STATUS_RUNNING.getKey());
			
			// 对改变权限的人进行处理
			for (BpmTaskChangePo bpmTaskChangePo : bpmTaskChangePos) {
				Iterator<Map> it = jsonList.iterator();
				while (it.hasNext()) {
					Map item = it.next();
					if(bpmTaskChangePo.getOwnerId().equals(item.get("id"))) {
						// 委托人移除
						if(!visible) {
							it.remove();
						}
						// 查询受托人
						BpmTaskChangePo bpmTaskChangePoTmp = bpmTaskChangeRepository.loadCascade(bpmTaskChangePo.getId());
						List<BpmTaskChangeAssignPo> assigns = bpmTaskChangePoTmp.getBpmTaskChangeAssignPoList();
						for (BpmTaskChangeAssignPo assign : assigns) {
							Map<String, Object> user = new HashMap<String, Object>();
							user.put("id", assign.getExecutor());
							user.put("name", assign.getExecutorName());
							user.put("type", PartyType.EMPLOYEE.getValue());
							
							// 受托人不在原处理人列表中时才加入
							boolean has=false;
							for(Iterator<Map> ite = jsonList.iterator();ite.hasNext();) {
								if(assign.getExecutor().equals(ite.next().get("id"))) {
									has=true;
									break;
								}
							}
							if(!has) {
								agentMap.add(user);
							}
						}
					}
				}
			}
			// 加入代理信息
			jsonList.addAll(agentMap);
			// The adjusted executor list is written back as JSON into the same row object.
			po.setQualfieds(JSONArray.fromObject(jsonList).toString());
			list.set(list.size() - 1, po);
		}
	}

	/**
	 * 保存日志。
	 * 
	 * @param instance
	 * @param operType
	 */
	private void saveLog(IBpmProcInst instance, BpmOperTypeEnum operType , String curUser) {
		// The log record is built here and saved by a BpmOperLogThread passed to ThreadUtil, so
		// reading the history does not wait for the insert.
		BpmOperLogPo po = BpmOperLogBuilder.build(instance, operType, curUser);
		BpmOperLogThread thread = new BpmOperLogThread(po);
		// 开启线程保存
		ThreadUtil.execute(3, thread);
	}
		
	/**
	 * 
	 * 合并会签审批信息
	 * 
	 * @param list
	 * @return
	 */
	private List<BpmApprovePo> mergeSignApproval(List<BpmApprovePo> list) {
		// Walks the rows in order and collapses consecutive single-executor rows that have a sign
		// record for the same batch into one synthetic row. batch is cleared after every row that
		// is not merged, so a batch that shows up again after another row starts a new merged row.
		// Example: [A, s1(b1, u1), s2(b1, u2), B] becomes [A, M(b1, executors u1 and u2), B].
		if (BeanUtils.isEmpty(list)) {
			return null;
		}
		List<BpmApprovePo> rs = new ArrayList<>();
		List<QualifiedExecutor> qeList = null;
		BpmTaskSignPo taskSignPo = null;
		String batch = null;
		BpmApprovePo approvalSignPo = null;
		for (BpmApprovePo approvalPo : list) {
			qeList = buildQualifiedExecutor(approvalPo.getQualfieds());
			// Only rows with exactly one qualified executor are checked against sign records; all
			// other rows pass through with their parsed list, which may be null.
			if (BeanUtils.isNotEmpty(qeList) && 1 == qeList.size()) {
				String userId = qeList.get(0).getExecutId();
				// A row without a task id has no sign lookup.
				taskSignPo = null;
				if (StringUtil.isNotEmpty(approvalPo.getTaskId())) {
					taskSignPo = bpmTaskSignRepository.getByTaskId(approvalPo.getTaskId(), userId);
				}
				if (BeanUtils.isEmpty(taskSignPo)) {
					approvalPo.setQualifiedExecutor(qeList);
				} else {
					// The first member of a batch creates the merged row, and
					// mergeSameSignQualfieds then finds its executor already present.
					if (StringUtil.isEmpty(batch)) {
						batch = taskSignPo.getBatch();
						approvalSignPo = addFirstSign(rs, batch, approvalPo);
					}
					// 设置审批人信息
					if (taskSignPo.getBatch().equals(batch)) {
						mergeSameSignQualfieds(approvalSignPo, approvalPo);
					} else {
						batch = taskSignPo.getBatch();
						approvalSignPo = addFirstSign(rs, batch, approvalPo);
						mergeSameSignQualfieds(approvalSignPo, approvalPo);
					}
					// A manual end on any member overrides the status derived from the batch's
					// sign records.
					if (NodeStatus.MANUAL_END.getKey().equals(approvalPo.getStatus())) {
						approvalSignPo.setStatus(NodeStatus.MANUAL_END.getKey());
						approvalSignPo.setStatusName(NodeStatus.MANUAL_END.getValue());
					}
					continue;
				}
			} else {
				approvalPo.setQualifiedExecutor(qeList);
			}
			rs.add(approvalPo);
			batch = null;
		}

		return rs;
	}

	/**
	 * 合并相同会签审批人信息
	 * 
	 * @param approvalSignPo
	 * @param approvalPo
	 */
	private void mergeSameSignQualfieds(BpmApprovePo approvalSignPo, BpmApprovePo approvalPo) {
		mergeQualfieds(approvalSignPo, approvalPo);
		approvalSignPo.setQualifiedExecutor(buildQualifiedExecutor(approvalSignPo.getQualfieds()));
	}

	/**
	 * 合并审批人审批信息
	 * 
	 * @param approvalSignPo
	 * @param approvalPo
	 */
	private void mergeQualfieds(BpmApprovePo approvalSignPo, BpmApprovePo approvalPo) {
		// A member with an auditor is appended as an employee entry, and "`id`:opinion;" is
		// appended to the merged opinion, with 无 for a blank opinion. The backticked ids are later
		// replaced by names in parseExecutor. A member without an auditor contributes its first
		// qualified entry. In both cases an id that is already listed returns early, so its
		// opinion is not added twice.
		String qualfieds = approvalSignPo.getQualfieds();

		JSONArray qualfiedsJsonArray = JSONArray.fromObject(qualfieds);
		JSONObject qualfiedJsonObject = null;

		// 执行人不为空，将执行人加入审批人列表并合并意见
		if (StringUtil.isNotEmpty(approvalPo.getAuditor())) {
			int sz = qualfiedsJsonArray.size();
			for (int i = 0; i < sz; i++) {
				qualfiedJsonObject = qualfiedsJsonArray.getJSONObject(i);
				if (qualfiedJsonObject.getString("id").equals(approvalPo.getAuditor())) {
					return;
				}
			}

			qualfiedJsonObject = new JSONObject();
			qualfiedJsonObject.accumulate("id", approvalPo.getAuditor());
			qualfiedJsonObject.accumulate("type", "employee");

			qualfiedsJsonArray.add(qualfiedJsonObject);

			StringBuilder optionBuilder = new StringBuilder();
			if (StringUtil.isNotBlank(approvalSignPo.getOpinion())) {
				optionBuilder.append(approvalSignPo.getOpinion());
			}
			optionBuilder.append("`").append(approvalPo.getAuditor()).append("`").append(":").append(StringUtil.isBlank(approvalPo.getOpinion()) ? "无" : approvalPo.getOpinion()).append(";");
			approvalSignPo.setOpinion(optionBuilder.toString());
			approvalSignPo.setQualfieds(qualfiedsJsonArray.toString());
			return;

		} else {
			String tmpQualfieds = approvalPo.getQualfieds();
			JSONArray tmpQualfiedsJsonArray = JSONArray.fromObject(tmpQualfieds);
			JSONObject tmpQualfiedJsonObject = tmpQualfiedsJsonArray.getJSONObject(0);

			int sz = qualfiedsJsonArray.size();
			for (int i = 0; i < sz; i++) {
				qualfiedJsonObject = qualfiedsJsonArray.getJSONObject(i);
				if (qualfiedJsonObject.getString("id").equals(tmpQualfiedJsonObject.getString("id"))) {
					return;
				}
			}
			qualfiedsJsonArray.add(tmpQualfiedJsonObject);

			approvalSignPo.setQualfieds(qualfiedsJsonArray.toString());
		}
	}

	/**
	 * 第一个会签任务
	 * 
	 * @param rs
	 * @param batch
	 * @param approvalPo
	 * @return
	 */
	private BpmApprovePo addFirstSign(List<BpmApprovePo> rs, String batch, BpmApprovePo approvalPo) {
		// The merged row starts as a non-null copy of the batch's first member, with its status
		// and completion time derived from all sign records of the batch.
		BpmApprovePo approvalSignPo = new BpmApprovePo();
		BeanUtils.copyNotNullProperties(approvalSignPo, approvalPo);
		approvalSignPo.setBatch(batch);

		List<BpmTaskSignPo> taskSignPoList = bpmTaskSignRepository.findByBatch(batch);
		String status = transStatus(taskSignPoList);
		NodeStatus nstatus = NodeStatus.fromKey(status);
		approvalSignPo.setStatus(status);
		approvalSignPo.setStatusName(nstatus.getValue());
		Date completeTime = transCompleteTime(taskSignPoList);
		approvalSignPo.setCompleteTime(completeTime);

		// 设置审批人信息
		if (StringUtil.isNotEmpty(approvalSignPo.getAuditor())) {
			approvalSignPo.setQualfieds("[{\"id\":\"" + approvalSignPo.getAuditor() + "\",\"type\":\"employee\"}]");
			approvalSignPo.setOpinion("`" + approvalSignPo.getAuditor() + "`:" + (StringUtil.isBlank(approvalSignPo.getOpinion()) ? "无" : approvalSignPo.getOpinion()) + ";");
		}

		approvalSignPo.setAuditor("");
		rs.add(approvalSignPo);
		return approvalSignPo;
	}

	/**
	 * 根据会签任务转换完成时间
	 * 
	 * @param taskSignPoList
	 * @return
	 */
	private Date transCompleteTime(List<BpmTaskSignPo> taskSignPoList) {
		// Takes the vote time of the first record, in repository order, that has a result; it is
		// null when nobody has voted.
		Date completeTime = null;
		for (BpmTaskSignPo po : taskSignPoList) {
			if (StringUtil.isNotEmpty(po.getSignResult())) {
				completeTime = po.getVoteTime();
				break;
			}
		}
		return completeTime;
	}

	/**
	 * 根据会签任务转换执行结果
	 * 
	 * @param taskSignPoList
	 * @return
	 */
	private String transStatus(List<BpmTaskSignPo> taskSignPoList) {
		// 默认为执行中。
		String signResult = NodeStatus.PENDING.getKey();
		// The first record with a result decides: agree maps to SIGN_PASS, oppose to SIGN_NO_PASS,
		// and any other result is used as it is; with no results the status stays PENDING.
		for (BpmTaskSignPo po : taskSignPoList) {
			if (StringUtil.isNotEmpty(po.getSignResult())) {
				// 如果已结束，则以结束审批信息为准。
				if (NodeStatus.AGREE.getKey().equals(po.getSignResult())) {
					signResult = NodeStatus.SIGN_PASS.getKey();
				} else if (NodeStatus.OPPOSE.getKey().equals(po.getSignResult())) {
					signResult = NodeStatus.SIGN_NO_PASS.getKey();
				} else {
					signResult = po.getSignResult();
				}
				// 找到结果后跳出循环
				break;
			}
		}
		return signResult;
	}
	
	/**
	 * 设置审批信息中的审批人的用户信息（头像、名称）
	 */
	@Override
	public List<IBpmTaskApproval> setAuditorInfo(List<IBpmTaskApproval> list) {
		// With bpm.history.change.show true, plain rows (no batch, not call-activity) get their
		// transfer entries added to the result ahead of the row itself. Rows with an auditor get a
		// name and a photo. The other rows have their executors expanded to user ids, adjusted by
		// running task changes, and rebuilt as named employee entries. The cast requires every
		// element to be a BpmApprovePo.
		List<IBpmTaskApproval> rs = new ArrayList<>();
		boolean isChangeShow = Boolean.valueOf(AppUtil.getProperty("bpm.history.change.show", "false"));
		for (IBpmTaskApproval opinion : list) {
			
			BpmApprovePo po= (BpmApprovePo) opinion;
			if(isChangeShow && StringUtil.isBlank(po.getBatch()) && !po.isCallSub()) {
				// 转办、代办、委托信息
				parseShfit(rs, po);
			}

			String auditor = po.getAuditor();
			String oppinion = po.getOpinion();
			if (StringUtil.isNotEmpty(auditor)) {
				// 执行人不为空，设置执行人名称
				String entity = PartyUtil.get(PartyType.EMPLOYEE.getValue(), auditor);
				po.setAuditorName(entity);
				// 审批人头像
				User usrInfo = PartyUtil.getUser(auditor);
				if (BeanUtils.isNotEmpty(usrInfo)) {
					po.setUserImg(usrInfo.getPhoto());
				}
			} else if (BeanUtils.isNotEmpty(po.getQualifiedExecutor())) {
				// 设置显示名称
				List<QualifiedExecutor> users = po.getQualifiedExecutor();
				List<QualifiedExecutor> result = new ArrayList<>();
				List<String> executorIds = new ArrayList<>();
				for (QualifiedExecutor user : users) {
					String userId = user.getExecutId();
					// A generic party entry is first resolved to its real party type so the
					// branches below can expand it.
					if ("party".equals(user.getType())) {
						PartyEntityPo entity = PartyUtil.get(userId);
						if (BeanUtils.isNotEmpty(entity)) {
							user.setType(entity.getPartyType());
						}
					}
					// Types not matched here add no ids, so such executors disappear from the
					// rebuilt list.
					if ("group".equals(user.getType())) {
						// 如果为组，则转换为组里面的用户
						parseGroupExecutorIds(executorIds, userId);
					} else if ("employee".equals(user.getType())) {
						executorIds.add(userId);
					} else if ("org".equals(user.getType()) || "position".equals(user.getType()) || "role".equals(user.getType())) {
						parseEntityExecutorIds(executorIds, user);
					} else if ("orgManager".equals(user.getType())) {
						// 机构负责人
						parseOrgManagerExecutorIds(executorIds, userId);
					}
				}
				parseShfitExecutorIds(po, executorIds);
				// Both fields are cleared before parseExecutor and then replaced by the rebuilt
				// employee list and its JSON form.
				po.setQualfieds(null);
				po.setQualifiedExecutor(null);
				parseExecutor(po, oppinion, result, executorIds);
				po.setQualfieds(JacksonUtil.toJsonString(result));
				po.setQualifiedExecutor(result);
			}
			rs.add(po);
		}
		return rs;
	}

	/**
	 * 解析机构负责
	 * 
	 * @param executorIds
	 * @param userId
	 */
	private void parseOrgManagerExecutorIds(List<String> executorIds, String userId) {
		// Each manager user is turned into JSON to read userId. The id is removed and re-added,
		// which keeps one copy of it and moves it to the end.
		PartyEntity entity = PartyUtil.get(userId);
		
		List<DefaultPartyUserPo> us = PartyUtil.findUserByPartyRelation(entity.getAlias(),PartyType.ORG.getValue(), PartyRelType.ORG_MANAGER.key());
		// 循环将机构负责用户加入执行人列表
		for (int idx = 0; idx < us.size(); idx++) {
			JSONObject u = JSONObject.fromObject(us.get(idx));
			if (!JsonUtil.isEmpty(u)) {
				String tmpUserId = u.get("userId").toString();
				executorIds.remove(tmpUserId);
				executorIds.add(tmpUserId);
			}
		}
	}

	/**
	 * 解析组成员
	 * 
	 * @param executorIds
	 * @param userId
	 */
	private void parseGroupExecutorIds(List<String> executorIds, String userId) {
		// Member ids are deduplicated by remove-then-add. Example: [u1, u2] plus a group
		// containing u1 gives [u2, u1].
		PartyGroupPo partyGroup = PartyUtil.getGroup(userId);
		List<PartyUserGroupPo> partyUserGroupPos = partyGroup.getPartyUserGroupPoList();
		for (PartyUserGroupPo partyUserGroupPo : partyUserGroupPos) {
			executorIds.remove(partyUserGroupPo.getUserId());
			executorIds.add(partyUserGroupPo.getUserId());
		}
	}

	/**
	 * 解析实体
	 * 
	 * @param executorIds
	 * @param assign
	 */
	private void parseEntityExecutorIds(List<String> executorIds, QualifiedExecutor assign) {
		// Users of an org, position or role are merged with the same remove-then-add dedupe.
		List<DefaultPartyUserPo> users = PartyUtil.findUserByParty(assign.getExecutId(),assign.getType());
		if (BeanUtils.isNotEmpty(users)) {
			for (DefaultPartyUserPo user : users) {
				executorIds.remove(user.getId());
				executorIds.add(user.getId());
			}
		}
	}

	/**
	 * 按转办/代理信息调整执行人列表
	 * 
	 * @param po
	 * @param executorIds
	 */
	private void parseShfitExecutorIds(BpmApprovePo po, List<String> executorIds) {
		// 查询改变权限
		List<Map<String, String>> lists = bpmTaskChangeRepository.findUserByTask(po.getTaskId(), "running");
		boolean delegatorVisible=Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"));
		if (BeanUtils.isNotEmpty(lists)) {
			for (Map<String, String> map : lists) {
				String eid = map.get("id");
				String oid = map.get("oid");
				if(!delegatorVisible) {
					executorIds.remove(oid);
				}
				executorIds.remove(eid);
				executorIds.add(eid);
			}
		}
	}

	/**
	 * 添加转办、代办、委托审批信息
	 * 
	 * @param rs
	 * @param po
	 */
	private void parseShfit(List<IBpmTaskApproval> rs, BpmApprovePo po) {
		// 包括已取消的信息
		List<BpmTaskChangePo> changes = bpmTaskChangeRepository.findByTask(po.getTaskId(),null);
		if(BeanUtils.isNotEmpty(changes)) {
			// One builder is shared, so it is cleared before each entry is composed.
			StringBuilder name=new StringBuilder();
			for (BpmTaskChangePo change : changes) {
				change=bpmTaskChangeRepository.loadCascade(change.getId());
				if("cancel".equals(change.getStatus())) {
					// 取消
					name.setLength(0);
					addChange(rs, po, name, change);
					name.setLength(0);
					addUnChange(rs, po, name, change);
				}else {
					// 未取消
					name.setLength(0);
					addChange(rs, po, name, change);
				}
				
			}
		}
	}

	private void addChange(List<IBpmTaskApproval> rs, BpmApprovePo po, StringBuilder name, BpmTaskChangePo change) {
		BpmApprovePo opinion = change(po, name, change);
		rs.add(opinion);
	}

	/**
	 * A clone of the row becomes a shift entry dated at the change's creation, with no opinion and
	 * the owner as auditor. Example auditorName: 由[Alice]转至[Bob,Carol]办理; the setLength below
	 * removes the last comma.
	 */
	private BpmApprovePo change(BpmApprovePo po, StringBuilder name, BpmTaskChangePo change) {
		BpmApprovePo opinion = (BpmApprovePo) BeanUtils.cloneBean(po);

		// 转办、代办、委托
		opinion.setInterpose((short) 0);
		opinion.setCreateTime(change.getCreateTime());
		opinion.setStatus("shift");
		opinion.setStatusName("转办/代理");
		opinion.setOpinion(null);
		String ownerId = change.getOwnerId();
		opinion.setAuditor(ownerId);
		
		// 获取拥有者的名称和被授权者的名称
		name.append("由["); 
		name.append(parseEntityName(ownerId));
		
		name.append("]转至[");
		List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPos=change.getBpmTaskChangeAssignPoList();
		if(BeanUtils.isNotEmpty(bpmTaskChangeAssignPos)) {
			for (BpmTaskChangeAssignPo bpmTaskChangeAssignPo : bpmTaskChangeAssignPos) {
				name.append(parseEntityName(bpmTaskChangeAssignPo.getExecutor())).append(",");
			}
			
			name.setLength(name.length()-1);
		}
		name.append("]办理");
		
		opinion.setAuditorName(name.toString());
		return opinion;
	}

	/**
	 * 解析实体名称
	 * 
	 * @param entityId
	 * @return
	 */
	private String parseEntityName(String entityId) {
		// The string from PartyUtil is read as JSON for its name field; when nothing is found the
		// result is 未知.
		String entity = PartyUtil.get(null, entityId);
		if (StringUtil.isNotEmpty(entity)) {
			return JacksonUtil.getString(entity, "name");
		}
		return "未知";
	}

	private void addUnChange(List<IBpmTaskApproval> rs, BpmApprovePo po, StringBuilder name, BpmTaskChangePo change) {
		BpmApprovePo opinion = unChange(po, name, change);
		rs.add(opinion);
	}

	/**
	 * The unshift entry is dated at the cancel time, or at the creation time when no cancel time
	 * is recorded.
	 */
	private BpmApprovePo unChange(BpmApprovePo po, StringBuilder name, BpmTaskChangePo change) {
		BpmApprovePo opinion = (BpmApprovePo) BeanUtils.cloneBean(po);

		// 撤回转办、代办、委托
		opinion.setInterpose((short) 0);
		if(BeanUtils.isEmpty(change.getCancelTime())) {
			opinion.setCreateTime(change.getCreateTime());
		}else {
			opinion.setCreateTime(change.getCancelTime());
		}
		opinion.setStatus("unshift");
		opinion.setStatusName("撤回转办/代理");
		opinion.setOpinion(null);

		// 获取拥有者的名称
		String ownerId = change.getOwnerId();
		opinion.setAuditor(ownerId);

		name.append("由[");
		name.append(parseEntityName(ownerId));
		name.append("]撤回转办/代理");
		opinion.setAuditorName(name.toString());
		return opinion;
	}

	/**
	 * 解析执行人名称
	 * 
	 * @param po
	 * @param oppinion
	 * @param result
	 * @param executorIds
	 */
	private void parseExecutor(BpmApprovePo po, String oppinion, List<QualifiedExecutor> result, List<String> executorIds) {
		// Only ids that resolve to a non-empty name are kept. Each kept id also replaces its
		// backticked token in the opinion, so a merged "`u1`:ok;" reads with the user's name
		// instead of u1.
		for (String userId : executorIds) {
			String name = PartyUtil.get(PartyType.EMPLOYEE.getValue(), userId);
			if (StringUtil.isNotEmpty(name)) {
				QualifiedExecutor executor = new QualifiedExecutor();
				executor.setExecutId(userId);
				executor.setType("employee");
				executor.setExecutor(name);
				oppinion = StringUtil.isNotEmpty(oppinion) ? oppinion.replaceAll("`" + userId + "`", name) : "";
				po.setOpinion(oppinion);
				result.add(executor);
			}
		}
	}

	@ApiOperation(value = "获取实例表单", notes = "获取实例表单")
	@Override
	public APIResult<Map<String, Object>> getFormInstData(
			@ApiParam(name = "bpmOperLogPo", value = "保存的数据", required = true) 
			@RequestBody(required = true) FormInstDataVo formInstDataVo) {
		// Only fields of type bpmLink are acted on. current lists ended instances of the same
		// definition that userId created and that ended before this instance was created.
		// postposition lists instances whose business rows mention procInstId. Results go into the
		// caller's attributes map, so a later bpmLink field of the same type overwrites the
		// earlier one.
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			String defId = formInstDataVo.getDefId();
			String procInstId = formInstDataVo.getProcInstId();
			String userId = formInstDataVo.getUserId();
			String formData = formInstDataVo.getFormData();
			Map<String, Object> attributes = formInstDataVo.getAttributes();
			
			// With no form data the result is returned without data and without an error.
			if (StringUtil.isEmpty(formData)) {
				return result;
			}

			Map<String, Object> map = (Map<String, Object>) JacksonUtil.getDTO(formData, Map.class);
			List<Map<String, Object>> fields = (List<Map<String, Object>>) map.get("fields");

			String bpmLinkType = null;
			// The default of 5 is always replaced by the field's bpmLinkCount, which must be a
			// numeric string; otherwise the exception becomes an error result.
			int bpmLinkCount = 5;
			for (Map<String, Object> entry : fields) {
				if ("bpmLink".equals(entry.get("field_type"))) {
					Map<String, Object> options = (Map<String, Object>) entry.get("field_options");
					bpmLinkType = (String) options.get("bpmLinkType");
					bpmLinkCount = Integer.valueOf((String) options.get("bpmLinkCount"));
					
					DefaultQueryFilter queryFilter = new DefaultQueryFilter();
					
					if ("current".equals(bpmLinkType)) {
						// 当前
						List<?> currentFormInst = null;
						// The current instance may already have ended, so its creation time and
						// definition id come from either table.
						BpmInstPo instPo = getBpmInstPo(procInstId);
						Date createTime = instPo.getCreateTime();
						if(StringUtil.isEmpty(defId)) {
							defId = instPo.getProcDefId();
						}
						
						// The page size limits the list to bpmLinkCount ended instances.
						Page page=new DefaultPage(bpmLinkCount);
						queryFilter.setPage(page);
						queryFilter.addFilter("PROC_DEF_ID_", defId, QueryOP.EQUAL);
						queryFilter.addFilter("STATUS_", ProcInstStatus.STATUS_END.getKey(), QueryOP.EQUAL);
						queryFilter.addFilter("CREATE_BY_", userId, QueryOP.EQUAL);
						queryFilter.addFilter("END_TIME_", createTime, QueryOP.LESS);
						currentFormInst = bpmInstHisRepository.query(queryFilter);
						for (BpmInstHisPo po : (List<BpmInstHisPo>)currentFormInst) {
							PartyEmployeePo creator = PartyUtil.getEmployee(po.getCreateBy());
							if(BeanUtils.isNotEmpty(creator)) {
								po.setCreator(creator.getName());
							}
						}
						attributes.put("currentFormInst", currentFormInst);
					} else if ("postposition".equals(bpmLinkType)) {
						// 后续流程单据
						APIResult<List<FormFieldPo>> formFieldResult = getFormDefService().findBpmInstHisField();
						if(formFieldResult.isFailed()) {
							throw new BaseException(formFieldResult.getCause());
						}
						List<FormFieldPo> formFieldPos = formFieldResult.getData();
						StringBuilder sql = new StringBuilder();
						Set<String> bizIds = new HashSet<String>();
						// Each candidate field gets its table, primary key, column and data source
						// from either a code-generation table config (form without a BO id) or a
						// BO definition.
						for (FormFieldPo po : formFieldPos) {
							
							String fieldName = null;
							String tableName = null;
							String dsAlias = null;
							String pkName = null;
							
							APIResult<FormBoPo> formBoResult = getFormDefService().getFormBoByFormId(po.getFormId());
							if(formBoResult.isFailed()) {
								throw new BaseException(formBoResult.getCause());
							}
							FormBoPo formBoPo = formBoResult.getData();
							if(StringUtil.isEmpty(formBoPo.getBoId())) {
								tableName = formBoPo.getBoCode();
								APIResult<TableConfigPo> tableConfigResult = tableConfigService.loadCascadeByTableName(tableName, true);
								if(tableConfigResult.isFailed()) {
									throw new BaseException(tableConfigResult.getCause());
								}
								TableConfigPo tableConfig = tableConfigResult.getData();
								
								List<FieldConfigPo> fieldList = tableConfig.getFieldConfigPoList();
								
								for (FieldConfigPo fieldConfigPo : fieldList) {
									if(po.getName().equals(fieldConfigPo.getPropName())) {
										fieldName = fieldConfigPo.getField();
									}
									if("pk".equals(fieldConfigPo.getKeyName())) {
										pkName = fieldConfigPo.getField();
									}
								}
								dsAlias = tableConfig.getDsAlias();
							}else {
								APIResult<BoDefPo> boDefResult = boDefService.get(formBoPo.getBoId());
								if(boDefResult.isFailed()) {
									throw new BaseException(boDefResult.getCause());
								}
								IBoDef bodef = boDefResult.getData();
								if(BeanUtils.isEmpty(bodef)) {
									throw new BaseException("业务对象"+formBoPo.getBoCode()+"已经被删除，请检查配置！");
								}
								APIResult<BoTablePo> boTableResult = boTableService.getByDefCodeVersion(bodef.getCode(), bodef.getVersion());
								if(boTableResult.isFailed()) {
									throw new BaseException(boTableResult.getCause());
								}
								IBoTable boTable = boTableResult.getData();
								APIResult<BoAttrColumnPo> boAttrColumnResult = boTableService.getByDefIdAttrCode(formBoPo.getBoId(), po.getName());
								if(boAttrColumnResult.isFailed()) {
									throw new BaseException(boAttrColumnResult.getCause());
								}
								IBoAttrColumn boAttrColumn = boAttrColumnResult.getData();
								fieldName = boAttrColumn.getFieldName();
								tableName = boTable.getName();
								dsAlias = boTable.getDsAlias();
								pkName = boTable.getPkColumn();
							}
							
							// The builder is reused for each field. The whole table is read, and a
							// row matches when its column value contains procInstId as a
							// substring.
							sql.setLength(0);
							sql.append("SELECT ").append(pkName).append(",").append(fieldName).append(" FROM ").append(tableName);
							List<?> list =getJdbcTemplate(dsAlias).queryForList(sql.toString());
							for (Object obj : list) {
								Map<String, String> dataMap = (Map<String, String>) obj;
								String value = dataMap.get(fieldName);
								if(StringUtil.isNotBlank(value) && value.contains(procInstId)) {
									bizIds.add(dataMap.get(pkName));
								}
							}
						}
						
						List<Object> instList = new ArrayList<>();
						// 业务主键
						if(BeanUtils.isNotEmpty(bizIds)) {
							queryFilter = new DefaultQueryFilter();
							// Paging is removed so every instance with one of the collected
							// business keys is returned, running and ended alike.
							queryFilter.setPage(null);
							queryFilter.addFilter("BIZ_KEY_", new ArrayList<String>(bizIds), QueryOP.IN);
							List bpmInstPos = bpmInstRepository.query(queryFilter);
							for (BpmInstPo po : (List<BpmInstPo>)bpmInstPos) {
								PartyEmployeePo creator = PartyUtil.getEmployee(po.getCreateBy());
								if(BeanUtils.isNotEmpty(creator)) {
									po.setCreator(creator.getName());
								}
							}
							instList.addAll(bpmInstPos);
							
							List bpmInstHisPos = bpmInstHisRepository.query(queryFilter);
							for (BpmInstHisPo po : (List<BpmInstHisPo>)bpmInstHisPos) {
								PartyEmployeePo creator = PartyUtil.getEmployee(po.getCreateBy());
								if(BeanUtils.isNotEmpty(creator)) {
									po.setCreator(creator.getName());
								}
							}
							instList.addAll(bpmInstHisPos);
						}
						attributes.put("postFormInst", instList);

					}
				}
			}
			result.setData(attributes);

		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}
	
	/**
	 * A history instance is copied into a BpmInstPo with non-null properties, so callers always
	 * get the running-instance type.
	 */
	private BpmInstPo getBpmInstPo(String instId) {
		BpmInstPo bpmInstPo = bpmInstRepository.get(instId);
		if(BeanUtils.isEmpty(bpmInstPo)) {
			BpmInstHisPo bpmInstHisPo = bpmInstHisRepository.get(instId);
			bpmInstPo = new BpmInstPo();
			
			BeanUtils.copyNotNullProperties(bpmInstPo, bpmInstHisPo);
		}
		return bpmInstPo;
	}
	
	/**
	 * One JdbcTemplate is cached per non-default alias, and the synchronized getter means each
	 * alias is resolved through TableMetaUtil only once.
	 */
	private Map<String, JdbcTemplate> jdbcTemplate4otherDsMap=new ConcurrentHashMap<String, JdbcTemplate>();
	private synchronized JdbcTemplate getJdbcTemplate(String dsAlias) {
		if(!StringUtil.isEmpty(dsAlias) && !DataSourceUtil.getDefaultDsAlias().equalsIgnoreCase(dsAlias)) {
			if(jdbcTemplate4otherDsMap.containsKey(dsAlias)) {
				return jdbcTemplate4otherDsMap.get(dsAlias);
			}
			
			JdbcTemplate jdbcTemplateOther = TableMetaUtil.getJdbcTemplateByDsAlias(dsAlias);
			jdbcTemplate4otherDsMap.put(dsAlias, jdbcTemplateOther);
			return jdbcTemplateOther;
		}
		return jdbcTemplate;
	}
	
	
}
