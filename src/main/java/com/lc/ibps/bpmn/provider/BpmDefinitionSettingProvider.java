/*
 * Serves the process-definition settings screen through endpoints that each build an APIResult and
 * turn any exception into an ERROR_BPMN error result instead of throwing. The setting endpoint
 * resolves a definition by id or key, then bundles the parsed definition data, the stored diagram
 * layout, the message type list and the subprocess node key into one map. The remaining endpoints
 * build form variables from the parsed definition, pass a definition id and setting data to a new
 * BpmDefine domain object, and return the buttons configured for a node type.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.IBpmDefinitionSettingMgrService;
import com.lc.ibps.bpmn.api.IBpmDefinitionSettingService;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.service.DiagramService;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.helper.BpmButtonConfig;
import com.lc.ibps.bpmn.helper.BpmDefineDataBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.vo.BpmDefinitionSettingVo;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = {"流程定义配置"}, value = "流程定义配置")
@Service
public class BpmDefinitionSettingProvider extends GenericProvider implements IBpmDefinitionSettingService, IBpmDefinitionSettingMgrService {

	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private DiagramService diagramService;
	@Resource
	private IBpmDefineReader bpmDefineReader;

	// Lookup order: a non-empty defId wins and is used as given, and the result of getByDefId is
	// not checked here, so bpmDefinition holds whatever it returns. Otherwise defKey is looked up,
	// and when both parent ids are non-blank the call-activity definition for that parent node
	// replaces it. For example, with defKey "k", parentDefId "p" and parentNodeId "n", the
	// definition called from node n of p is used.
	@ApiOperation(value = "流程定义配置", notes = "流程定义配置（设置流程图、全局、节点）")
	@Override
	public APIResult<Map<String, Object>> setting(@ApiParam(name = "defId", value = "流程定义ID", required = false) @RequestParam(name = "defId", required = false) String defId, @ApiParam(name = "defKey", value = "流程定义标识", required = false) @RequestParam(name = "defKey", required = false) String defKey, @ApiParam(name = "parentDefId", value = "父流程定义ID", required = false) @RequestParam(name = "parentDefId", required = false) String parentDefId, @ApiParam(name = "parentNodeId", value = "父流程节点ID", required = false) @RequestParam(name = "parentNodeId", required = false) String parentNodeId) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			BpmDefinePo po = null;
			if (StringUtil.isNotEmpty(defId)) {
				po = this.bpmDefineRepository.getByDefId(defId);
			} else if (StringUtil.isNotEmpty(defKey)) {
				po = this.bpmDefineRepository.getByDefKey(defKey);
				// The key must resolve even when the parent ids will replace po, so a missing key
				// fails before the call-activity lookup is tried.
				if (BeanUtils.isEmpty(po)) {
					throw new BaseException("流程定义找不到或已被删除！");
				}
				if (StringUtil.isNotBlank(parentDefId) && StringUtil.isNotBlank(parentNodeId)) {
					po = this.bpmDefineRepository.getCallActivity(parentDefId, parentNodeId, null);
					if(BeanUtils.isEmpty(po)) {
						throw new BaseException("流程定义不完整！请重新配置！");
					}
				}
				// defId is taken from the resolved record so that every later step works on the id
				// alone.
				defId = po.getDefId();
			}
			// Reached when neither defId nor defKey was given, or when the resolved record has no
			// id.
			if(StringUtil.isBlank(defId)) {
				throw new BaseException("Bpmn definition id is null.");
			}
			// The parsed definition must exist because BpmDefineDataBuilder.build turns it into
			// the data string sent to the caller.
			IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
			if(BeanUtils.isEmpty(procDef)) {
				throw new BaseException("Bpmn definition is null.");
			}
			String data = BpmDefineDataBuilder.build(defId, procDef);
			BpmDefLayout bpmDefLayout = diagramService.getLayoutByDefId(defId);
			JSONArray messageTypes = this.buildMessageTypeList();
			String subProcess = NodeType.SUBPROCESS.getKey();
			
			// These keys are what callers read; messageTypes is stored as a JSON string rather
			// than as the array itself.
			Map<String, Object> settingMap = Maps.newHashMap();
			settingMap.put("defId", defId);
			settingMap.put("bpmDefinition", po);
			settingMap.put("bpmDefLayout", bpmDefLayout);
			settingMap.put("messageTypes", messageTypes.toString());
			settingMap.put("data", data);
			settingMap.put("subProcess", subProcess);
			
			result.setData(settingMap);
		} catch (Exception e) {
			// Both the BaseException cases above and any other failure end here, leaving result
			// without data.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "buildFormVars", notes = "buildFormVars")
	@Override
	public APIResult<String> buildFormVars(@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId) {
		APIResult<String> result = new APIResult<String>();
		try {
			IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
			// A definition that cannot be read is not an error here: the result comes back with no
			// data and no error state.
			if(procDef != null) {
				String formVars = BpmDefineDataBuilder.buildFormVars(procDef);
				result.setData(formVars);
			}
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	// Builds one object per MessageType constant, in declaration order, each holding the
	// constant's value() under "type" and its text() under "title".
	private JSONArray buildMessageTypeList() {
		JSONArray jsonArray = new JSONArray();
		for(MessageType messageType : MessageType.values()) {
			JSONObject json = new JSONObject();
			json.accumulate("type", messageType.value()).accumulate("title", messageType.text());
			jsonArray.add(json);
		}
		return jsonArray;
	}
	
	// Hidden form-parameter variant; it does the same work as the request-body overload below.
	@ApiOperation(value = "保存流程定义设置", notes = "保存流程定义设置", hidden = true)
	@Override
	public APIResult<Void> saveSetting(
			@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId, 
			@ApiParam(name = "data", value = "data", required = true) @RequestParam(name = "data", required = true) String data) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// newInstance supplies an empty domain object, so the id and data are passed
			// explicitly to saveSetting rather than read from loaded state.
			BpmDefine bpmDefine = this.bpmDefineRepository.newInstance();
			bpmDefine.saveSetting(defId, data);
			
			result.setMessage("保存流程定义成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * 保存流程定义
	 */
	@ApiOperation(value = "保存流程定义设置", notes = "保存流程定义设置")
	@Override
	public APIResult<Void> saveSetting(@ApiParam(name = "bpmDefinitionSettingVo", value = "保存的数据", required = true) @RequestBody(required = true) BpmDefinitionSettingVo bpmDefinitionSettingVo) {
		
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmDefine bpmDefine = this.bpmDefineRepository.newInstance();
			bpmDefine.saveSetting(bpmDefinitionSettingVo.getDefId(), bpmDefinitionSettingVo.getData());
			
			result.setMessage("保存流程定义成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "节点下的按钮编辑", notes = "节点下的按钮编辑")
	@Override
	public APIResult<List<Button>> editButton(@ApiParam(name = "nodeType", value = "nodeType", required = true) @RequestParam(name = "nodeType", required = true) String nodeType) {
		APIResult<List<Button>> result = new APIResult<List<Button>>();
		try {
			// The node type string is converted with NodeType.get; editButton calls getButtons
			// without the extra flag, while initButton below passes true.
			List<Button> types = BpmButtonConfig.getButtons(NodeType.get(nodeType));
			result.setData(types);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "节点下的按钮初始化", notes = "节点下的按钮初始化")
	@Override
	public APIResult<List<Button>> initButton(@ApiParam(name = "nodeType", value = "nodeType", required = true) @RequestParam(name = "nodeType", required = true) String nodeType) {
		APIResult<List<Button>> result = new APIResult<List<Button>>();
		try {
			List<Button> buttons = BpmButtonConfig.getButtons(NodeType.get(nodeType), true);
			result.setData(buttons);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

}
