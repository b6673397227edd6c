/*
 * Declares form-related operations under /bpm/form. Only the first two methods carry mappings. The
 * rest are ordinary interface methods that take process ids or approval lists and return opinions
 * or approval history.
 */
package com.lc.ibps.bpmn.api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.vo.FormInstDataVo;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 流程表单接口：表单意见、关联的流程实例；审批历史的方法不对外映射
 */
@RequestMapping("/bpm/form")
@ResponseBody
public interface IBpmFormService {

	/**
	 * Needs the definition, the process instance and a user id. The result is an untyped map
	 * inside APIResult.
	 */
	@RequestMapping(value = "/getFormOpinion", method = RequestMethod.GET)
	APIResult<Map<String, Object>> getFormOpinion(String defId, String procInstId, String userId);

	/**
	 * POST because its input is a FormInstDataVo object rather than simple parameters.
	 */
	@RequestMapping(value = "/getFormInstData", method = RequestMethod.POST)
	APIResult<Map<String, Object>> getFormInstData(FormInstDataVo formInstDataVo);

	List<ProcFormOpinion> getFormOpinions(String defId);

	List<IBpmTaskApproval> findSignApprovalHis(String batch);

	/**
	 * Takes the same arguments as findApprovalHis. The two are separate methods with their own
	 * names.
	 */
	List<IBpmTaskApproval> findApprovalHisIgnoreFirstSkip(String procInstId, String curUser);

	List<IBpmTaskApproval> findApprovalHis(String procInstId, String curUser);

	/**
	 * Receives an approval list and returns one of the same element type.
	 */
	List<IBpmTaskApproval> setAuditorInfo(List<IBpmTaskApproval> list);
}
