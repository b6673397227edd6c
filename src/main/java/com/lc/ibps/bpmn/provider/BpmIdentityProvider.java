/*
 * Converts a user id into a BPMN identity without any lookup: it wraps the given id in a
 * DefaultBpmIdentity typed "employee" and returns it inside an APIResult.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.bpmn.api.IBpmIdentityService;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"流程人员"}, value = "流程人员控制类")
@RestController
public class BpmIdentityProvider extends GenericProvider implements IBpmIdentityService {

	@Override
	public APIResult<BpmIdentity> convertByUserId(String userId) {
		APIResult<BpmIdentity> result = new APIResult<BpmIdentity>(); 
		try{
			DefaultBpmIdentity bpmIdentity = new DefaultBpmIdentity();
			// The id is copied unchecked, so a null or unknown user id still produces an identity.
			bpmIdentity.setId(userId);
			bpmIdentity.setType("employee");
			result.setData(bpmIdentity);
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
}
