/*
 * Exposes one call with no arguments that starts reminder processing through
 * ReminderDomain.execute(). The result carries no data, and any exception is turned into an
 * ERROR_BPMN_TASK result by setExceptionResult.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.bpmn.api.IBpmReminderService;
import com.lc.ibps.bpmn.job.ReminderDomain;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Api(tags ="流程催办",value="流程催办")
@Service
public class BpmReminderProvider extends GenericProvider  implements IBpmReminderService{

	@Resource
	private ReminderDomain reminderDomain;
	
	@ApiOperation(value = "流程催办", notes = "流程催办")
	@Override
	public APIResult<Void> execute(
	) {
		// On success neither data nor a message is set, unlike the other providers.
		APIResult<Void> result = new APIResult<Void>();
		try {
			reminderDomain.execute();
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}
	
}
