/*
 * Declares the statistics endpoints under /bpm/statistics. pending, typeStatistics and
 * personPendingStatistics are GETs that take no arguments and return loosely typed maps.
 * pendingStatistics, runningStatistics and endStatistics are POSTs that take an APIRequest and
 * return a page of PandingStatVO, RunningStatVO or EndStatVO.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程统计接口
 */
@RequestMapping("/bpm/statistics")
@ResponseBody
public interface IBpmStatisticsService {

	/**
	 * The signature fixes no set of keys, so consumers read the returned map by name.
	 */
	@RequestMapping(value = "/pending", method = RequestMethod.GET)
	APIResult<Map<String, Object>> pending();

	/**
	 * The three statistics lists share one shape: an APIRequest goes in and a typed page comes
	 * out.
	 */
	@RequestMapping(value = "/pendingStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<PandingStatVO>> pendingStatistics(APIRequest request);

	@RequestMapping(value = "/runningStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<RunningStatVO>> runningStatistics(APIRequest request);

	@RequestMapping(value = "/endStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<EndStatVO>> endStatistics(APIRequest request);

	@RequestMapping(value = "/typeStatistics", method = RequestMethod.GET)
	APIResult<Map<String, Object>> typeStatistics();

	@RequestMapping(value = "/personPendingStatistics", method = RequestMethod.GET)
	APIResult<Map<String, Object>> personPendingStatistics();
}
