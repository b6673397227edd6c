package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.ExtractType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.LogicType;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.constant.ProcDefineTestStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.constant.ScriptType;
import com.lc.ibps.bpmn.api.constant.ServiceTaskType;
import com.lc.ibps.bpmn.api.constant.TaskActionType;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.constant.TemplateType;
import com.lc.ibps.bpmn.api.constant.VariableType;
import com.lc.ibps.bpmn.api.constant.VoteResult;
import com.lc.ibps.bpmn.api.constant.VoteType;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * <pre> 
 * 描述：流程常量 API（每个方法返回一个常量列表，供下拉框使用）
 *  </pre>
 */
@RequestMapping("/bpm/info")
@ResponseBody
public interface IBpmInfoService {

	/**
	 * 流程定义测试状态
	 */
	@RequestMapping(value = "/findProcDefineTestStatus", method = RequestMethod.GET)
	APIResult<ProcDefineTestStatus[]> findProcDefineTestStatus();

	/**
	 * 流程实例状态
	 */
	@RequestMapping(value = "/findProcInstStatus", method = RequestMethod.GET)
	APIResult<ProcInstStatus[]> findProcInstStatus();

	/**
	 * 流程任务动作
	 */
	@RequestMapping(value = "/findTaskActionType", method = RequestMethod.GET)
	APIResult<TaskActionType[]> findTaskActionType();

	/**
	 * 服务任务类型
	 */
	@RequestMapping(value = "/findServiceTaskType", method = RequestMethod.GET)
	APIResult<ServiceTaskType[]> findServiceTaskType();

	/**
	 * 服务脚本类型
	 */
	@RequestMapping(value = "/findScriptType", method = RequestMethod.GET)
	APIResult<ScriptType[]> findScriptType();

	/**
	 * 会签特权处理模式
	 */
	@RequestMapping(value = "/findPrivilegeMode", method = RequestMethod.GET)
	APIResult<PrivilegeMode[]> findPrivilegeMode();

	/**
	 * 节点类型
	 */
	@RequestMapping(value = "/findNodeType", method = RequestMethod.GET)
	APIResult<NodeType[]> findNodeType();

	/**
	 * 节点状态
	 */
	@RequestMapping(value = "/findNodeStatus", method = RequestMethod.GET)
	APIResult<NodeStatus[]> findNodeStatus();

	/**
	 * 流程多实例类型
	 */
	@RequestMapping(value = "/findMultiInstanceType", method = RequestMethod.GET)
	APIResult<MultiInstanceType[]> findMultiInstanceType();

	/**
	 * 逻辑计算类型
	 */
	@RequestMapping(value = "/findLogicType", method = RequestMethod.GET)
	APIResult<LogicType[]> findLogicType();

	/**
	 * 会签满足会签结束条件后，后续处理类型
	 */
	@RequestMapping(value = "/findFollowMode", method = RequestMethod.GET)
	APIResult<FollowMode[]> findFollowMode();

	/**
	 * 人员抽取类型
	 */
	@RequestMapping(value = "/findExtractType", method = RequestMethod.GET)
	APIResult<ExtractType[]> findExtractType();

	/**
	 * 会签决策类型
	 */
	@RequestMapping(value = "/findDecideType", method = RequestMethod.GET)
	APIResult<DecideType[]> findDecideType();

	/**
	 * 流程操作类型
	 */
	@RequestMapping(value = "/findBpmOperType", method = RequestMethod.GET)
	APIResult<BpmOperTypeEnum[]> findBpmOperType();

	/**
	 * 任务类型
	 */
	@RequestMapping(value = "/findTaskType", method = RequestMethod.GET)
	APIResult<TaskType[]> findTaskType();

	/**
	 * 流程消息模版分类
	 */
	@RequestMapping(value = "/findTemplateType", method = RequestMethod.GET)
	APIResult<TemplateType[]> findTemplateType();

	/**
	 * 流程消息模版变量
	 */
	@RequestMapping(value = "/findVariableType", method = RequestMethod.GET)
	APIResult<VariableType[]> findVariableType();

	/**
	 * 会签投票结果
	 */
	@RequestMapping(value = "/findVoteResult", method = RequestMethod.GET)
	APIResult<VoteResult[]> findVoteResult();

	/**
	 * 会签投票类型
	 */
	@RequestMapping(value = "/findVoteType", method = RequestMethod.GET)
	APIResult<VoteType[]> findVoteType();

	/**
	 * 流程定义状态
	 */
	@RequestMapping(value = "/findBpmDefinitionState", method = RequestMethod.GET)
	APIResult<IBpmDefine.STATE[]> findBpmDefinitionState();

}
