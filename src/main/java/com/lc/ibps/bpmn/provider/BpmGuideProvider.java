/*
 * Saves and reads the process guide that is attached to a definition id. save rejects a guide that
 * lacks either context or defId, then wraps the PO in a domain object from the repository and
 * calls its save. get returns whatever the repository finds for the given defId. Exceptions from
 * either call are turned into ERROR_BPMN results.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.IBpmGuideMgrService;
import com.lc.ibps.bpmn.api.IBpmGuideService;
import com.lc.ibps.bpmn.domain.BpmGuide;
import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;
import com.lc.ibps.bpmn.repository.BpmGuideRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = {"流程指南"}, value = "流程指南")
@Service
public class BpmGuideProvider extends GenericProvider implements IBpmGuideService, IBpmGuideMgrService {

	@Resource
	private BpmGuideRepository bpmGuideRepository;

	@ApiOperation(value = "保存信息", notes = "保存流程指南")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmGuidePo", value = "流程指南对象", required = true) @RequestBody(required = true) BpmGuidePo bpmGuidePo ) {
		APIResult<Void> result = new APIResult<Void>();
		try{
			// Both context and defId must be non-empty. Otherwise nothing is saved and the error code is set.
			if(StringUtil.isEmpty(bpmGuidePo.getContext()) || StringUtil.isEmpty(bpmGuidePo.getDefId())){
				logger.error("流程指南信息不完整，保存失败");
				// No exception is thrown for invalid input, so the error state and message are set
				// by hand, and returning early skips the save entirely.
				result.setState(StateEnum.ERROR_BPMN.getCode());
				result.setMessage("流程指南信息不完整，保存失败");
				return result;
			}
			logger.debug("com.lc.ibps.bpmn.provider.BpmGuideProvider.save()--------->parameter:"+bpmGuidePo.toJsonString());
			// The repository creates the domain object around the incoming PO, so the fields
			// validated above are the ones that get saved.
			BpmGuide bpmGuide = this.bpmGuideRepository.newInstance(bpmGuidePo);
			bpmGuide.save();
			result.setMessage("保存指南信息成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "查询流程指南", notes = "查询流程指南")
	@Override
	public APIResult<BpmGuidePo> get(@ApiParam(name = "defId", value = "流程指南id", required = true) @RequestParam(name = "defId", required = true) String defId ) {
		APIResult<BpmGuidePo> result = new APIResult<BpmGuidePo>();
		try{
			// The success message is set whatever getByDefId returns, so callers must check the
			// data itself to tell whether a guide exists.
			BpmGuidePo bpmGuidePo = this.bpmGuideRepository.getByDefId(defId);
			result.setData(bpmGuidePo);
			result.setMessage("获取指南信息成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

}
