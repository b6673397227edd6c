/*
 * Serves the process engine's fixed constant sets to API clients, one lookup method per enum.
 * Every method follows the same steps: it creates a fresh APIResult, stores the enum's values()
 * array as its data, and on any exception hands the result to the inherited setExceptionResult
 * with the ERROR_BPMN code and text instead of throwing. No fields or shared state exist, so the
 * methods are independent and may be called in any order. Spring registers the class as a service,
 * and the Swagger annotations label each operation for the generated API docs.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.bpmn.api.IBpmInfoService;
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
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.stereotype.Service;

/**
 * 
 * <pre> 
 * 描述：流程常量 API
 *  </pre>
 */
@Api(tags = "流程常量", value = "流程常量")
@Service
public class BpmInfoProvider extends GenericProvider implements IBpmInfoService {

	/**
	 * This is the pattern that every lookup below repeats; changing error handling or result shape
	 * means editing each method alike.
	 */
	@ApiOperation(value = "流程定义测试状态", notes = "流程定义测试状态")
	@Override
	public APIResult<ProcDefineTestStatus[]> findProcDefineTestStatus() {
		// A new result object per call means concurrent requests never share or overwrite each
		// other's data.
		APIResult<ProcDefineTestStatus[]> result = new APIResult<ProcDefineTestStatus[]>();
		try {
			// values() returns a newly cloned array in declaration order, so a client that alters
			// the returned array cannot change the enum or later responses; its length equals the
			// enum's constant count.
			ProcDefineTestStatus[] status = ProcDefineTestStatus.values();
			result.setData(status);
		} catch (Exception e) {
			// The catch covers both values() and setData and does not rethrow, so callers always
			// receive a result and must inspect its state to detect failure.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		// The same object is returned on both the success and the error path.
		return result;
	}

	/**
	 * Instance statuses are returned whole, in declaration order; clients that show them in a list
	 * get that order.
	 */
	@ApiOperation(value = "流程实例状态", notes = "流程实例状态")
	@Override
	public APIResult<ProcInstStatus[]> findProcInstStatus() {
		APIResult<ProcInstStatus[]> result = new APIResult<ProcInstStatus[]>();
		try {
			ProcInstStatus[] status = ProcInstStatus.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * The local is named status here and in every later method, whatever the enum actually
	 * describes.
	 */
	@ApiOperation(value = "流程任务动作", notes = "流程任务动作")
	@Override
	public APIResult<TaskActionType[]> findTaskActionType() {
		APIResult<TaskActionType[]> result = new APIResult<TaskActionType[]>();
		try {
			TaskActionType[] status = TaskActionType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Service task types follow the same copy-and-wrap steps; nothing is filtered, so every
	 * declared constant reaches the client.
	 */
	@ApiOperation(value = "服务任务类型", notes = "服务任务类型")
	@Override
	public APIResult<ServiceTaskType[]> findServiceTaskType() {
		APIResult<ServiceTaskType[]> result = new APIResult<ServiceTaskType[]>();
		try {
			ServiceTaskType[] status = ServiceTaskType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Script types are returned unfiltered, like the other sets.
	 */
	@ApiOperation(value = "服务脚本类型", notes = "服务脚本类型")
	@Override
	public APIResult<ScriptType[]> findScriptType() {
		APIResult<ScriptType[]> result = new APIResult<ScriptType[]>();
		try {
			ScriptType[] status = ScriptType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Privilege modes for countersign handling; all constants are exposed with no ordering applied
	 * beyond declaration order.
	 */
	@ApiOperation(value = "会签特权处理模式", notes = "会签特权处理模式")
	@Override
	public APIResult<PrivilegeMode[]> findPrivilegeMode() {
		APIResult<PrivilegeMode[]> result = new APIResult<PrivilegeMode[]>();
		try {
			PrivilegeMode[] status = PrivilegeMode.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Node types are listed exactly as declared in the enum.
	 */
	@ApiOperation(value = "节点类型", notes = "节点类型")
	@Override
	public APIResult<NodeType[]> findNodeType() {
		APIResult<NodeType[]> result = new APIResult<NodeType[]>();
		try {
			NodeType[] status = NodeType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Node statuses reuse the same BPMN error code as every other lookup, so an error response
	 * does not reveal which set failed.
	 */
	@ApiOperation(value = "节点状态", notes = "节点状态")
	@Override
	public APIResult<NodeStatus[]> findNodeStatus() {
		APIResult<NodeStatus[]> result = new APIResult<NodeStatus[]>();
		try {
			NodeStatus[] status = NodeStatus.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Multi-instance types are wrapped unchanged.
	 */
	@ApiOperation(value = "流程多实例类型", notes = "流程多实例类型")
	@Override
	public APIResult<MultiInstanceType[]> findMultiInstanceType() {
		APIResult<MultiInstanceType[]> result = new APIResult<MultiInstanceType[]>();
		try {
			MultiInstanceType[] status = MultiInstanceType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Logic calculation types are returned as the full constant array.
	 */
	@ApiOperation(value = "逻辑计算类型", notes = "逻辑计算类型")
	@Override
	public APIResult<LogicType[]> findLogicType() {
		APIResult<LogicType[]> result = new APIResult<LogicType[]>();
		try {
			LogicType[] status = LogicType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * The label refers to follow-up handling once a countersign's end condition is met; the method
	 * itself only lists the enum's constants.
	 */
	@ApiOperation(value = "会签满足会签结束条件后，后续处理类型", notes = "会签满足会签结束条件后，后续处理类型")
	@Override
	public APIResult<FollowMode[]> findFollowMode() {
		APIResult<FollowMode[]> result = new APIResult<FollowMode[]>();
		try {
			FollowMode[] status = FollowMode.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Extraction types are returned unchanged, in declaration order.
	 */
	@ApiOperation(value = "人员抽取类型", notes = "人员抽取类型")
	@Override
	public APIResult<ExtractType[]> findExtractType() {
		APIResult<ExtractType[]> result = new APIResult<ExtractType[]>();
		try {
			ExtractType[] status = ExtractType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Countersign decision types are exposed whole.
	 */
	@ApiOperation(value = "会签决策类型", notes = "会签决策类型")
	@Override
	public APIResult<DecideType[]> findDecideType() {
		APIResult<DecideType[]> result = new APIResult<DecideType[]>();
		try {
			DecideType[] status = DecideType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * The service method name drops the Enum suffix of BpmOperTypeEnum, so the API name and the
	 * type name differ.
	 */
	@ApiOperation(value = "流程操作类型", notes = "流程操作类型")
	@Override
	public APIResult<BpmOperTypeEnum[]> findBpmOperType() {
		APIResult<BpmOperTypeEnum[]> result = new APIResult<BpmOperTypeEnum[]>();
		try {
			BpmOperTypeEnum[] status = BpmOperTypeEnum.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Task types are copied and wrapped without filtering.
	 */
	@ApiOperation(value = "任务类型", notes = "任务类型")
	@Override
	public APIResult<TaskType[]> findTaskType() {
		APIResult<TaskType[]> result = new APIResult<TaskType[]>();
		try {
			TaskType[] status = TaskType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Message template categories come straight from the TemplateType constants.
	 */
	@ApiOperation(value = "流程消息模版分类", notes = "流程消息模版分类")
	@Override
	public APIResult<TemplateType[]> findTemplateType() {
		APIResult<TemplateType[]> result = new APIResult<TemplateType[]>();
		try {
			TemplateType[] status = TemplateType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Template variable kinds are listed in full from VariableType.
	 */
	@ApiOperation(value = "流程消息模版变量", notes = "流程消息模版变量")
	@Override
	public APIResult<VariableType[]> findVariableType() {
		APIResult<VariableType[]> result = new APIResult<VariableType[]>();
		try {
			VariableType[] status = VariableType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Vote results are wrapped as the cloned array; a failure leaves the error details on the
	 * result, not an exception.
	 */
	@ApiOperation(value = "会签投票结果", notes = "会签投票结果")
	@Override
	public APIResult<VoteResult[]> findVoteResult() {
		APIResult<VoteResult[]> result = new APIResult<VoteResult[]>();
		try {
			VoteResult[] status = VoteResult.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * Vote types follow the same steps as vote results above.
	 */
	@ApiOperation(value = "会签投票类型", notes = "会签投票类型")
	@Override
	public APIResult<VoteType[]> findVoteType() {
		APIResult<VoteType[]> result = new APIResult<VoteType[]>();
		try {
			VoteType[] status = VoteType.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "流程定义状态", notes = "流程定义状态")
	@Override
	public APIResult<IBpmDefine.STATE[]> findBpmDefinitionState() {
		APIResult<IBpmDefine.STATE[]> result = new APIResult<IBpmDefine.STATE[]>();
		try {
			// A cloned array of the nested enum's constants, in declaration order.
			IBpmDefine.STATE[] status = IBpmDefine.STATE.values();
			result.setData(status);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		// As in every method, the result is returned whether or not the catch block ran.
		return result;
	}

}
