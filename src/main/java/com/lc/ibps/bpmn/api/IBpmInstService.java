/*
 * Declares the read endpoints for process instances under /bpm/inst. Some look up instances by id,
 * by definition key with business key, or by business key alone. Others return start-page and form
 * data as untyped maps, approval history lists, and flow-diagram data. Most are GET with simple
 * parameters, while the paged query, flowHistory and startOutgoing take request objects by POST.
 */
package com.lc.ibps.bpmn.api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.model.FlowHistoryVo;
import com.lc.ibps.bpmn.vo.PreStartVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 流程实例查询接口：列表、明细、启动页、表单数据、审批历史、流程图、启动前的路径与执行人
 */
@RequestMapping("/bpm/inst")
@ResponseBody
public interface IBpmInstService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmInstPo> get(String id);

	/**
	 * Accepts a definition id, a definition key and an instance id. It returns start-page data as
	 * a map.
	 */
	@RequestMapping(value = "/toStart", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toStart(String defId, String defKey, String proInstId);

	@RequestMapping(value = "/getFormData", method = RequestMethod.GET)
	APIResult<Map<String, Object>> getFormData(String defId, String proInstId);

	@RequestMapping(value = "/instFormInfo", method = RequestMethod.GET)
	APIResult<Map<String, Object>> instFormInfo(String instId);

	/**
	 * POST because its criteria come as a FlowHistoryVo.
	 */
	@RequestMapping(value = "/flowHistory", method = RequestMethod.POST)
	APIResult<List<IBpmTaskApproval>> flowHistory(FlowHistoryVo flowHistoryVo);

	/**
	 * Keyed by a batch string rather than an instance id.
	 */
	@RequestMapping(value = "/flowHistorySign", method = RequestMethod.GET)
	APIResult<List<IBpmTaskApproval>> flowHistorySign(String batch);

	/**
	 * Returns a list of lists, one inner list of approvals per group, for the given instance and
	 * node.
	 */
	@RequestMapping(value = "/flowHistoryCallSub", method = RequestMethod.GET)
	APIResult<List<List<IBpmTaskApproval>>> flowHistoryCallSub(String procInstanceId, String nodeId);

	/**
	 * Accepts an id, a definition key and a business key, and returns the diagram data as a map.
	 */
	@RequestMapping(value = "/flowImage", method = RequestMethod.GET)
	APIResult<Map<String, Object>> flowImage(String id, String defKey, String bizKey);

	/**
	 * Takes five identifiers, adding a definition id and a task id beyond flowImage's.
	 */
	@RequestMapping(value = "/flowImageXml", method = RequestMethod.GET)
	APIResult<Map<String, Object>> flowImageXml(String instId, String defId, String defKey, String bizKey, String taskId);

	/**
	 * Declared to return Void. It only reports success or failure for the given PreStartVo.
	 */
	@RequestMapping(value = "/startOutgoing", method = RequestMethod.POST)
	APIResult<Void> startOutgoing(PreStartVo preStartVo);

	/**
	 * Finds an instance by the pair of definition key and business key.
	 */
	@RequestMapping(value = "/getByDefKeyBizKey", method = RequestMethod.GET)
	APIResult<IBpmProcInst> getByDefKeyBizKey(String defKey, String bizKey);

	/**
	 * The status comes back as a plain string for the given business key.
	 */
	@RequestMapping(value = "/getActionStatus", method = RequestMethod.GET)
	APIResult<String> getActionStatus(String bizKey);
}
