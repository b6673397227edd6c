/*
 * Exposes the process-instance operations of a Spring service behind the workflow API: listing,
 * reading, saving, deleting and starting instances, and building the data a client needs to show
 * start forms, approval history and flow diagrams. Start requests go through getStartCmd, which
 * turns an APIRequest into an IbpsProcInstCmd that carries the definition key, business data, save
 * mode, start variables and caller details before the process service acts on it. startOutgoing
 * previews a start: it resolves the definition, walks past gateways with
 * handlerSelectOutgoingNodes, registers a command through setCmd and resolves each node's
 * executors in calcUsers, in that order. Each public method catches exceptions and reports them in
 * the returned APIResult under the BPMN error code.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.form.constants.RightsScope;
import com.lc.ibps.api.form.vo.FormPermissionVo;
import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmInstMgrService;
import com.lc.ibps.bpmn.api.IBpmInstService;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.form.IFormModel;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.image.BpmProcessStatusColor;
import com.lc.ibps.bpmn.api.model.image.FlowImageStyle;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmProcStatusService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.api.service.DiagramService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.model.FlowHistoryVo;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;
import com.lc.ibps.bpmn.utils.BpmButtonUtil;
import com.lc.ibps.bpmn.utils.BpmIdentityUtil;
import com.lc.ibps.bpmn.utils.FlowStatusColorUtil;
import com.lc.ibps.bpmn.vo.PreStartVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.form.api.IBoInstanceService;
import com.lc.ibps.form.api.IFormRightsMgrService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.activiti.engine.ActivitiException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 *
 * <pre>
 * 描述：流程实例 控制器
 * </pre>
 */
@Api(tags = "流程实例", value = "流程实例控制类")
@Service
public class BpmInstProvider extends GenericProvider implements IBpmInstService,IBpmInstMgrService {
    /**
     * Repository for live instances; get, getHistoryById and getByDefKeyBizKey are the lookups
     * most methods use to resolve an instance id.
     */
    @Resource
    private BpmInstRepository bpmInstRepository;
    /**
     * Reads parsed process definitions: extended attributes, start events and start nodes, all
     * looked up by definition id.
     */
    @Resource
    private IBpmDefineReader bpmDefineReader;
    @Resource
    private  BpmDefineService bpmDefineService;
    @Resource
    private BpmFormService bpmFormService;
    @Resource
    private BpmBoService bpmBoService;
    /**
     * Form-rights service used by getFormData to fetch the field permissions for the start node of
     * an inner form.
     */
    @Autowired
    private IFormRightsMgrService formRightsMgrService;
    @Resource
    private BpmProcInstService bpmProcInstService;

    @Resource
    private  BpmTaskService bpmTaskService;
    @Resource
    private BpmApprovalService bpmApprovalService;
    @Resource
    private DiagramService diagramService;
    /**
     * History repository consulted when an instance id is no longer found among live instances.
     */
    @Resource
    private  BpmInstHisRepository bpmInstHisRepository;
    @Resource
    private BpmTaskRepository bpmTaskRepository;
    @Resource
    private BpmTrigerFlowRepository bpmTrigerFlowRepository;
    @Autowired
    protected IBoInstanceService boInstanceService;
	@Resource
    protected BpmIdentityService bpmIdentityService;
	/**
	 * Turns the identities resolved for a node into the plain user maps returned by calcUsers.
	 */
	@Resource
	protected BpmIdentityExtractService bpmIdentityExtractService;
	@Resource
	private BpmDefineXmlRepository bpmDefineXmlRepository;
	/**
	 * Supplies per-node status styles for the diagram returned by flowImageXml.
	 */
	@Resource
    private BpmProcStatusService flowStatusService;

    /**
     * Paged instance list for the current user; non-super users are narrowed by the repository
     * using their user id.
     */
    @ApiOperation(value = "【流程实例】列表", notes = "【流程实例】列表(分页条件查询)数据")
    @Override
    public APIResult<APIPageList<BpmInstPo>> query(
            @ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
            @RequestBody(required = true)
            APIRequest request) {
        APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();

        try {
            QueryFilter queryFilter = getQueryFilter(request);
            // 草稿、运行中、暂停的流程实例
            Map<String, Object> params = queryFilter.getParams();
            // When the caller set no status filter, in either upper or lower case, the list is
            // limited to draft, running and suspended instances; an explicit status filter is left
            // untouched.
            if (!(params.containsKey("STATUS_") || params.containsKey("status_"))) {
                queryFilter.addFilter("STATUS_", new String[]{ProcInstStatus.STATUS_DRAFT.getKey(), ProcInstStatus.STATUS_RUNNING.getKey(), ProcInstStatus.STATUS_SUSPEND.getKey()}, QueryOP.IN);
            }

            User curUser = ContextUtil.getCurrentUser();
            // The user id and super flag go to the repository so it can apply visibility rules; a
            // missing current user would fail here and be reported as an error result.
            List<BpmInstPo> bpmInstList = bpmInstRepository.query(queryFilter,curUser.getUserId(),curUser.isSuper());

            // Fills derived fields on each instance before the page wrapper is built.
            BpmInstBuilder.build(bpmInstList);

            APIPageList<BpmInstPo> apiPageList = getAPIPageList(bpmInstList);
            result.setData(apiPageList);
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "【流程实例】明细页面", notes = "根据id查询对象信息")
    @Override
    public APIResult<BpmInstPo> get(
            @ApiParam(name = "id", value = "查询id", required = true)
            @RequestParam(name = "id", required = true) String id) {
        APIResult<BpmInstPo> result = new APIResult<BpmInstPo>();

        // Looks in live instances first and falls back to the history table, so finished instances
        // can still be read by the same id.
        try {
            BpmInstPo bpmInst = bpmInstRepository.get(id);
            if(BeanUtils.isEmpty(bpmInst)){
            	bpmInst = bpmInstRepository.getHistoryById(id);
            }
            result.setData(bpmInst);
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "保存信息", notes = "保存【流程实例】信息")
    @Override
    public APIResult<Void> save(
            @ApiParam(name = "bpmInstPo", value = "保存的数据", required = true)
            @RequestBody(required = true) BpmInstPo bpmInstPo) {

        APIResult<Void> result = new APIResult<Void>();

        try {
            // Wraps the posted entity in a domain object whose save persists it.
            BpmInst bpmInst = bpmInstRepository.newInstance(bpmInstPo);

            bpmInst.save();

            result.setMessage("保存流程实例成功");
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "保存草稿", notes = "保存草稿")
    @Override
    public APIResult<Void> saveDraft(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<Void> result = new APIResult<Void>();
        // getStartCmd runs before the try block, so a BaseException for an unknown definition
        // propagates to the caller instead of being turned into an error result.
        IbpsProcInstCmd cmd = getStartCmd(request);

        try {
            bpmProcInstService.saveDraft(cmd);
            result.setMessage("草稿保存成功");
        } catch (ActivitiException ex) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), ex);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * 构建启动流程命令
     * @param request
     * @return
     */
    private IbpsProcInstCmd getStartCmd(APIRequest request) {
        // Builds the command shared by saveDraft and start; it throws BaseException when defId
        // does not resolve to a definition.
        String defId = RequestUtil.getString(request, "defId");
        IBpmDefine bpmDefine = bpmDefineService.getBpmDefinitionByDefId(defId);
        if (BeanUtils.isEmpty(bpmDefine)) {
            throw new BaseException("流程定义不存在！ID=" + defId);
        }

        // 流程实例Id
        String instId = RequestUtil.getString(request, "proInstId");
        // 发起版本号
        int version = RequestUtil.getInt(request, "version", 0);
        //流程key
        String defKey = bpmDefine.getDefKey();
        // 要跳转的目标节点ID（默认为空，表示按正常流程走，否则流程直接进入指定节点）
        String destination = RequestUtil.getString(request, "destination","");

        // nodeUsers holds executors picked by the user per node; they are parsed into a node-id to
        // identity map and passed as the transit variable bpm_node_users_ only when non-empty.
        String nodeUsers= RequestUtil.getString(request, "nodeUsers");
        Map<String, List<BpmIdentity>> specUserMap= BpmIdentityUtil.getBpmIdentity(nodeUsers);

        IbpsProcInstCmd cmd = new IbpsProcInstCmd();
        cmd.setFlowKey(defKey);
        // Every call draws a fresh unique id as business key, so repeating a start request yields
        // a distinct business key.
        cmd.setBusinessKey(UniqueIdUtil.getId());
        cmd.setDestination(destination);
        // An existing instance id is reused only when the request carries one, as when starting
        // from a saved draft.
        if (StringUtil.isNotEmpty(instId)) {
            cmd.setInstId(instId);
        }

        String busData = RequestUtil.getString(request, "data");
        // The data save mode is decided only when business data is present; without data neither
        // the mode nor the data is set on the command.
        if(StringUtil.isNotEmpty(busData)) {
            IBpmProcDefine<BpmProcExtendDefine> bpmProcessDef = bpmDefineReader.getBpmProcDefine(defId);
            BpmProcExtendDefine bpmProcExtendDefine = bpmProcessDef.getBpmProcExtendDefine();

            // Mode by global form type: an inner form gives table or instance depending on whether
            // its BO definition saves to a table, a URL-loaded form gives pair, a frame form gives
            // pk, and any other type keeps table.
            String dataSaveMode = "table";
            //全局表单
            IExtForm form = bpmProcExtendDefine.getGlobalForm();
            FormCategory formCategory = form.getType();

            if (FormCategory.INNER.equals(formCategory)) {
                ProcBoDefine boDef = bpmProcExtendDefine.getBoDefine();
                dataSaveMode = boDef.isSaveTable() ? "table" : "instance";
                // Only inner forms get their form options copied onto the command.
                bpmFormService.setFormOptions(cmd, defId);
            } else if (FormCategory.URL_LOAD.equals(formCategory)) {
                dataSaveMode = "pair";
            } else if (FormCategory.FRAME.equals(formCategory)) {
                dataSaveMode = "pk";
            }
            cmd.setDataMode(dataSaveMode);
            cmd.setBusData(busData);
        }
        if(BeanUtils.isNotEmpty(specUserMap)){
            cmd.addTransitVars("bpm_node_users_", specUserMap);
        }
        //流程级别变量
        cmd.setVariables(getProcStartVars(defId));
        //发起人信息
        User curUser = ContextUtil.getCurrentUser();
        // Caller IP, user id and name and tenant are taken from the current request and context,
        // not from the request body, so a client cannot supply them.
        cmd.setOptIp(RequestUtil.getIpAddr(getRequest()));
        cmd.setCurUser(curUser.getUserId());
        cmd.setTenantId(ContextUtil.getCurrentTenantId());
        cmd.setCurUserName(curUser.getFullname());
        cmd.setVersion(version);
        return cmd;
    }

    /**
     * Deletes instances by id after a permission check against the current user.
     */
    @ApiOperation(value = "批量删除", notes = "批量删除【流程实例】记录")
    @Override
    public APIResult<Void> remove(
            @ApiParam(name = "ids", value = "实例ID数组", required = true)
            @RequestParam(name = "ids", required = true) String[] ids) {
    	APIResult<Void> result = new APIResult<Void>();

        try {
            QueryFilter queryFilter = getQueryFilter();
            User curUser = ContextUtil.getCurrentUser();
            // cannotDelete returns the ids the user may not delete; an empty result means every id
            // may be removed.
            String canotDelete = bpmInstRepository.cannotDelete(queryFilter,curUser.getUserId(),ids);

            // A super user deletes regardless of that result; otherwise a single forbidden id
            // blocks the whole batch and the message lists the forbidden ids.
            if (curUser.isSuper() || StringUtil.isEmpty(canotDelete)) {
                BpmInst bpmInst = bpmInstRepository.newInstance();
                bpmInst.removeByIds(ids);
                result.setMessage("删除流程实例成功");
            } else {
                // 有流程实例没有删除权限
                result.setMessage("删除流程实例失败，" + "对流程实例[" + canotDelete + "]没有删除权限");
            }
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }

        return result;
    }

    /**
     * Returns what the start page needs: whether executors of the first node may be assigned by
     * the starter, and the id of the first start node.
     */
    @ApiOperation(value = "流程启动页面", notes = "流程启动页面")
    @Override
    public APIResult<Map<String, Object>> toStart(
            @ApiParam(name = "defId", value = "defId", required = true)
            @RequestParam(name = "defId", required = true)
            String defId,
            @ApiParam(name = "defKey", value = "defKey", required = true)
            @RequestParam(name = "defKey", required = true)
            String defKey,
            @ApiParam(name = "proInstId", value = "proInstId", required = false)
            @RequestParam(name = "proInstId", required = false)
            String proInstId) {
    	
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();

        try {
        	// defKey is consulted only when defId is empty; if the key matches no definition defId
        	// stays empty and the definition lookup below fails into an error result.
        	if(StringUtil.isEmpty(defId) && StringUtil.isNotEmpty(defKey)){
        		IBpmDefine bpmDefine = bpmDefineService.getBpmDefinitionByDefKey(defKey);
        		if(BeanUtils.isNotEmpty(bpmDefine)){
        			defId = bpmDefine.getDefId();
        		}
        	}
        	
        	IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
        	BpmDefineAttributes attributes = procDef.getBpmProcExtendDefine().getExtendAttributes();
        	Map<String,Object> data = new HashMap<String,Object>();
        	// firstNodeUserAssign defaults to true when the definition has no extended attributes;
        	// getFormData uses false for the same case.
        	boolean firstNodeUserAssign = true;
        	if(BeanUtils.isNotEmpty(attributes)){
        		firstNodeUserAssign = attributes.isFirstNodeUserAssign();
        	}
        	List<IBpmNodeDefine> nodeDefs = bpmDefineReader.findStartNode(defId);
        	
        	data.put("firstNodeUserAssign", firstNodeUserAssign);
        	// Only the first start node is reported; with no start nodes the id is an empty
        	// string.
        	data.put("nodeId", BeanUtils.isNotEmpty(nodeDefs)?nodeDefs.get(0).getNodeId():"");
          
            result.setData(data);
        } catch (Exception e) {
            setExceptionResult(result,StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }
   
    @ApiOperation(value = "启动流程实例", notes = "启动流程实例")
    @Override
    public APIResult<Void> start(@ApiParam(name = "request", value = "传入请求json字符串", required = true)
    @RequestBody(required = true) APIRequest request) {

        // Starts a new instance from the same command as saveDraft; as there, a failure in
        // getStartCmd escapes the try block.
        APIResult<Void> result = new APIResult<Void>();
        IbpsProcInstCmd cmd = getStartCmd(request);
        try {
        	bpmProcInstService.startProcInst(cmd);
            result.setMessage("流程启动成功");
        }catch (ActivitiException ex) {
        	setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), ex);
        } 
    	catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * 获取流程启动变量（按变量定义的默认值）
     * @param defId
     * @return
     */
    private Map<String, Object> getProcStartVars(String defId) {
        // Builds the start variables from each variable definition's default value converted to
        // its declared data type; with no definitions the map is empty.
        Map<String, Object> params = new HashMap<String, Object>();
        //流程变量定义
        List<IBpmVariableDefine> list = bpmDefineService.getVariableDefs(defId);
        if (BeanUtils.isEmpty(list)) {
            return params;
        }
        for (IBpmVariableDefine varDef : list) {
            //根据变量数据类型，转化为数据值
            params.put(varDef.getKey(), BpmVariableDefine.getValue(varDef.getDataType(), varDef.getDefaultVal().toString()));
        }
        return params;
    }
    
    /**
     * Returns the start form, its data, the start-node buttons, field permissions and start
     * attributes for a definition, or for an existing instance when proInstId is given.
     */
    @ApiOperation(value = "发起流程时获取表单和bo", notes = "发起流程时获取表单和bo")
    @Override
    public APIResult<Map<String, Object>> getFormData(
    		@ApiParam(name = "defId", value = "defId", required = true)
            @RequestParam(name = "defId", required = true)
            String defId,
            @ApiParam(name = "proInstId", value = "proInstId", required = false)
            @RequestParam(name = "proInstId", required = false)
    		String proInstId) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        logger.info("defId:" + defId + "====proInstId:" + proInstId);
        DataObjectModel dataObject = null;
        IFormModel formModel = null;
        String permissions="";
        // isStart is true only when no instance id was passed, that is, for a brand-new start
        // rather than reopening an instance.
        boolean isStart = !StringUtil.isNotEmpty(proInstId);
        try {
            // 获取开始节点按钮
            IBpmNodeDefine startNode = bpmDefineReader.getStartEvent(defId);
            // Buttons always come from the definition's start event, whether or not an instance id
            // is given.
            List<Button> buttons = BpmButtonUtil.getButtons(startNode);

			// 根据实例id或者流程定义id加载表单模型
			formModel = bpmFormService.getByDefId(defId, proInstId);
			// Data and permissions are loaded only for inner forms; other form types return a null
			// boData and an empty permissions string.
			if (BeanUtils.isNotEmpty(formModel) && FormCategory.INNER.equals(formModel.getType())) {
				List<IBpmNodeDefine> firstNode = bpmDefineReader.findStartNode(defId);
				IBpmNodeDefine firstStartNode=null;
				if(BeanUtils.isNotEmpty(firstNode)){
					// 默认取第一个值
					firstStartNode = firstNode.get(0);
				}

				// 根据实例id或者流程定义id加载data
				dataObject = getDataObject(proInstId, defId);

				Map<String, String> rightsMap = new HashMap<String, String>();
				// The rights lookup is keyed by the process key and node id of the first start
				// node; with no start node both are null.
				rightsMap.put("flowKey",BeanUtils.isNotEmpty(firstStartNode)?firstStartNode.getBpmProcDefine().getProcDefineKey():null);
				rightsMap.put("nodeId",BeanUtils.isNotEmpty(firstStartNode)?firstStartNode.getNodeId():null);

				APIResult<String> permissionsResult = formRightsMgrService.getPermission2(new FormPermissionVo(RightsScope.NODE.key(), ContextUtil.getCurrentUserId(), formModel.getKey(), rightsMap));
				// A failed rights call is rethrown with its cause, so it ends in the catch block
				// as an error result.
				if(!permissionsResult.isSuccess()){
					throw new BaseException(permissionsResult.getCause());
				}
				permissions=permissionsResult.getData();
			}
			map.put("isStart", isStart);
			map.put("buttons", buttons);
			map.put("formModel", formModel);
			map.put("boData", BeanUtils.isNotEmpty(dataObject)?dataObject.getData():null);
			map.put("permissions", permissions);
        	IBpmProcDefine<IBpmProcExtendDefine> procDef = bpmDefineReader.getBpmProcDefine(defId);
        	BpmDefineAttributes extAttributes = procDef.getBpmProcExtendDefine().getExtendAttributes();
        	// Here firstNodeUserAssign defaults to false when the definition lacks extended
        	// attributes.
        	boolean firstNodeUserAssign  = false;
        	if(BeanUtils.isNotEmpty(extAttributes)){
        		firstNodeUserAssign = extAttributes.isFirstNodeUserAssign();
        	}
        	List<IBpmNodeDefine> nodeDefs = bpmDefineReader.findStartNode(defId);
        	Map<String, Object> attributes = Maps.newHashMap();
        	attributes.put("firstNodeUserAssign", firstNodeUserAssign);
        	attributes.put("nodeId", BeanUtils.isNotEmpty(nodeDefs)?nodeDefs.get(0).getNodeId():"");
        	map.put("attributes",attributes);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        // The map is set even after an exception, so an error result may still carry whatever
        // entries were added before the failure.
        result.setData(map);
        return result;
    }
    /**
     * 根据实例id或者流程定义id加载data
     *
     * @param proInstId
     * @param defId
     * @return
     */
    private DataObjectModel getDataObject(String proInstId, String defId) {
        // With an instance id the data comes from that live instance's stored BO; without one an
        // empty data object for the definition's BO is built.
        DataObjectModel dataObject = null;
        // 根据实例id或者流程定义id加载data
        if (StringUtil.isNotEmpty(proInstId)) {
            dataObject = bpmBoService.getDataObjectModelByInst(bpmInstRepository.get(proInstId));
        } else {
            dataObject = bpmBoService.getDataObjectModelByDefId(defId);
        }
        return dataObject;
    }
    /**
     * Returns the form information of an existing instance for the current user; on failure the
     * result still carries an empty map.
     */
    @ApiOperation(value = "流程实例", notes = "流程实例")
    @Override
    public APIResult<Map<String, Object>> instFormInfo(
    		@ApiParam(name = "instId", value = "instId", required = true)
            @RequestParam(name = "instId", required = true)
            String instId) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        logger.info("id:" + instId + "====");
        try {
            String userId = ContextUtil.getCurrentUserId();
            map = bpmFormService.instFormInfoByInstId(instId, userId);
        } 
        catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        result.setData(map);
        return result;
    }
    /**
     * Returns approval history for one instance, resolved from instId, taskId or the defKey/bizKey
     * pair.
     */
    @ApiOperation(value = "流程审批历史", notes = "流程审批历史")
    @Override
    public APIResult<List<IBpmTaskApproval>> flowHistory(@ApiParam(name = "flowHistoryVo", value = "flowHistoryVo", required = true) @RequestBody(required = true) FlowHistoryVo flowHistoryVo) {
        APIResult<List<IBpmTaskApproval>> result = new APIResult<List<IBpmTaskApproval>>();
        try {
            String instId = flowHistoryVo.getInstId();
            String taskId = flowHistoryVo.getTaskId();
            String defKey = flowHistoryVo.getDefKey();
            String bizKey = flowHistoryVo.getBizKey();
            // A task id is used to find the instance only when instId is empty.
            if (StringUtil.isEmpty(instId) && StringUtil.isNotEmpty(taskId)) {
                instId=bpmTaskService.getByTaskId(taskId).getProcInstId();
            }
            // A defKey/bizKey match replaces any instance id found before; if no instance matches,
            // the earlier id is kept.
            if (StringUtil.isNotEmpty(defKey) && StringUtil.isNotEmpty(bizKey)) {
            	 IBpmProcInst po = bpmInstRepository.getByDefKeyBizKey(defKey,bizKey);
            	 if(BeanUtils.isNotEmpty(po)){
            		 instId = po.getId();
            	 }
            }
            // History is read for the current user with the first skipped step left out, then
            // auditor details are filled in.
            List<IBpmTaskApproval> bpmTaskOpinions = bpmApprovalService.setAuditorInfo(bpmApprovalService.findApprovalHisIgnoreFirstSkip(instId,ContextUtil.getCurrentUserId()));
            result.setData(bpmTaskOpinions);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * Approval history of a countersign task, grouped by its batch value.
     */
    @ApiOperation(value = "流程审批历史", notes = "流程审批历史-会签任务")
    @Override
    public APIResult<List<IBpmTaskApproval>> flowHistorySign(@ApiParam(name = "batch", value = "batch", required = true) @RequestParam(name = "batch", required = true) String batch) {
        APIResult<List<IBpmTaskApproval>> result = new APIResult<List<IBpmTaskApproval>>();
        try {
            List<IBpmTaskApproval> bpmTaskOpinions = bpmApprovalService.setAuditorInfo(bpmApprovalService.findSignApprovalHis(batch));
            result.setData(bpmTaskOpinions);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * Approval history of external subprocesses called from the given node, one inner list per
     * subprocess.
     */
    @ApiOperation(value = "流程审批历史", notes = "流程审批历史-外部子流程")
	@Override
	public APIResult<List<List<IBpmTaskApproval>>> flowHistoryCallSub(
			@ApiParam(name = "instId", value = "instId", required = true)
			@RequestParam(name = "instId", required = true) String procInstanceId,
            @ApiParam(name = "nodeId", value = "nodeId", required = true)
			@RequestParam(name = "nodeId", required = true) String nodeId) {
        APIResult<List<List<IBpmTaskApproval>>> result = new APIResult<List<List<IBpmTaskApproval>>>();
        try {
            List<List<IBpmTaskApproval>> bpmTaskOpinions = bpmApprovalService.findCallSubApprovalHis(procInstanceId,nodeId);
            result.setData(bpmTaskOpinions);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
	}

    /**
     * Returns the instance, layout and status colours used to draw a flow diagram.
     */
    @ApiOperation(value = "流程图", notes = "流程图")
	@Override
	public APIResult<Map<String, Object>> flowImage(@ApiParam(name = "id", value = "id", required = true)
		@RequestParam(name = "id", required = true) String id,
		 @ApiParam(name = "defKey", value = "defKey", required = true)
		@RequestParam(name = "defKey", required = true) String defKey,
		 @ApiParam(name = "bizKey", value = "bizKey", required = true)
		@RequestParam(name = "bizKey", required = true) String bizKey) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        try {
        	// A defKey/bizKey match replaces the passed id; with no match the passed id is used as
        	// is.
        	if(StringUtil.isNotEmpty(defKey) && StringUtil.isNotEmpty(bizKey)){
        		 IBpmProcInst po = bpmInstRepository.getByDefKeyBizKey(defKey,bizKey);
        		 if(BeanUtils.isNotEmpty(po)){
        			 id = po.getId();
        		 }
        	}
        	Map<String, Object> flowImageMap = getFlowImage(id);
        	result.setData(flowImageMap);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
		return result;
	}
    /**
     * Resolves the instance in live data, then in history, and takes the definition layout from
     * whichever record was found.
     */
    private Map<String, Object> getFlowImage(String id) {
        Map<String, Object> getFlowImageMap = Maps.newHashMap();
        BpmInstPo bpmInstPo = null;
        BpmInstHisPo bpmInstHisPo = null;
        BpmDefLayout bpmDefLayout = null;
        // With an empty id no lookup happens: instance and layout are null while the status colour
        // list is still returned.
        if (StringUtil.isNotEmpty(id)) {
            bpmInstPo = bpmInstRepository.get(id);
            if (BeanUtils.isEmpty(bpmInstPo)) {
                bpmInstHisPo = bpmInstHisRepository.get(id);
            }
            String defId = BeanUtils.isNotEmpty(bpmInstPo)
                    ? bpmInstPo.getProcDefId()
                    : bpmInstHisPo.getProcDefId();
            bpmDefLayout = diagramService.getLayoutByDefId(defId);
        }
        List<BpmProcessStatusColor> list = FlowStatusColorUtil.getProcessStatusColorList();

        // entity 对象
        getFlowImageMap.put("bpmProcInst", BeanUtils.isNotEmpty(bpmInstPo) ? bpmInstPo : bpmInstHisPo);
        getFlowImageMap.put("instId", id);
        // layout 对象
        getFlowImageMap.put("bpmDefLayout", bpmDefLayout);
        getFlowImageMap.put("statusColorList", list);
        return getFlowImageMap;
    }
    
    /**
     * Returns the stored definition XML, and for an instance also per-node status styles and the
     * colour legend.
     */
    @ApiOperation(value = "流程图", notes = "流程图")
	@Override
	public APIResult<Map<String, Object>> flowImageXml(@ApiParam(name = "instId", value = "流程实例Id", required = false)
	@RequestParam(name = "instId", required = false) String instId,
	@ApiParam(name = "defId", value = "流程定义Id", required = false)
	@RequestParam(name = "defId", required = false) String defId,
	@ApiParam(name = "defKey", value = "流程定义key", required = false)
	@RequestParam(name = "defKey", required = false) String defKey,
	@ApiParam(name = "bizKey", value = "业务key", required = false)
	@RequestParam(name = "bizKey", required = false) String bizKey,
	@ApiParam(name = "taskId", value = "任务Id", required = false)
	@RequestParam(name = "taskId", required = false) String taskId) {
    
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        try {
        	Map<String, FlowImageStyle> styleMap = new HashMap<String, FlowImageStyle>();
    		List<BpmProcessStatusColor> statusColorList = new ArrayList<BpmProcessStatusColor>();
        	// Status styles and colours are only computed when defId is absent and an instance
        	// must be resolved; a caller passing defId gets the XML with an empty style map and
        	// colour list.
        	if(StringUtil.isEmpty(defId)){
        		// The defKey/bizKey pair takes priority; the task id is tried only when that pair
        		// is incomplete.
        		if(StringUtil.isNotEmpty(defKey) && StringUtil.isNotEmpty(bizKey)){
        			 IBpmProcInst po = bpmInstRepository.getByDefKeyBizKey(defKey,bizKey);
        			 if(BeanUtils.isNotEmpty(po)){
        				 instId = po.getId();
        			 }
                }else if(BeanUtils.isNotEmpty(taskId)){
                     IBpmTask task = bpmTaskService.getByTaskId(taskId);
                     if(BeanUtils.isNotEmpty(task)){
                    	 instId = task.getProcInstId();
                     }
                }
                if(StringUtil.isBlank(instId)){
                	throw new BaseException("instId is null");
                }
                // The instance is read from live data and, when absent, from history to obtain its
                // definition id.
                BpmInstPo bpmInstPo = bpmInstRepository.get(instId);
                BpmInstHisPo bpmInstHisPo = null;
                styleMap = flowStatusService.getProcInstStatus(instId);
                statusColorList = FlowStatusColorUtil.getProcessStatusColorList();
                if (BeanUtils.isEmpty(bpmInstPo)) {
                    bpmInstHisPo = bpmInstHisRepository.get(instId);
                }
                defId = BeanUtils.isNotEmpty(bpmInstPo)
                        ? bpmInstPo.getProcDefId()
                        : bpmInstHisPo.getProcDefId();
        	}
        	BpmDefineXmlPo po = bpmDefineXmlRepository.get(defId);
        	// The XML is rewritten so the xns attribute becomes xmlns and the &#10; and &#13;
        	// character references (line feed and carriage return) are removed; a missing XML
        	// record yields an empty string.
        	result.setData(mapBuilder()
        			.put("xml", BeanUtils.isNotEmpty(po)?po.getDefXml().replace("xns=\"", "xmlns=\"").replaceAll("&#10;","").replaceAll("&#13;",""):"")
        			.put("styleMap", styleMap)
        			.put("statusColorList", statusColorList)
        			.build());
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
		return result;
	}
    
    /**
     * Previews a start: resolves the definition, lists the nodes the start leads to with their
     * path-selection flags, and computes the executors of each node.
     */
    @ApiOperation(value = "流程启动-选择路径、执行人", notes = "流程启动-选择路径、执行人")
	@Override
	public APIResult<Void> startOutgoing(@ApiParam(name = "preStartVo", value = "请求数据", required = true) @RequestBody(required = true) PreStartVo preStartVo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// 未传入流程定义id时，从当前任务节点配置的触发流程中获取
			String defId = preStartVo.getDefId();
			// Without defId the definition comes from the trigger flows configured on the source
			// task's node, matched by the action performed.
			if(StringUtil.isBlank(defId)){
				//暂时只支持单个流程触发
				String actionName = preStartVo.getActionName();
				String actionAlias = preStartVo.getActionAlias();
				String taskId =  preStartVo.getTaskId();
				BpmTaskPo task = bpmTaskRepository.get(taskId);
				String srcDefId = task.getProcDefId();
				String nodeId = task.getNodeId();
				List<BpmTrigerFlowPo> trigerFlows = bpmTrigerFlowRepository.findByDefIdAndNodeId(srcDefId, nodeId);
				if(BeanUtils.isEmpty(trigerFlows)){
					throw new BaseException("没有配置触发流程！");
				}
				int idx = 0;
				String defKey = null;
				IBpmDefine define = null;
				for(BpmTrigerFlowPo trigerFlow : trigerFlows){
					// For a custom action the trigger's action is compared with the alias;
					// otherwise, or when the alias differs, it is compared with the action name.
					if(ActionType.CUSTOM.getKey().equals(actionName) && trigerFlow.getAction().equals(actionAlias)){
						defKey = trigerFlow.getTrigerFlowKey();
						define = bpmDefineService.getBpmDefinitionByDefKey(defKey);
						// A trigger pointing to a missing definition is logged and skipped without
						// counting.
						if(BeanUtils.isEmpty(define)){
							logger.warn("流程定义【{}】不存在！", defKey);
							continue;
						}
						defId = define.getDefId();
						idx++;
					}else if(trigerFlow.getAction().equals(actionName)){
						defKey = trigerFlow.getTrigerFlowKey();
						define = bpmDefineService.getBpmDefinitionByDefKey(defKey);
						if(BeanUtils.isEmpty(define)){
							logger.warn("流程定义【{}】不存在！", defKey);
							continue;
						}
						defId = define.getDefId();
						idx++;
					}
				}
				// idx counts matched triggers with existing definitions: zero matches and more
				// than one both fail, so exactly one trigger must match, for example two matching
				// triggers give idx 2 and an error.
				if(idx == 0){
					throw new BaseException("没有配置触发流程！");
				}
				if(idx > 1){
					throw new BaseException("不支持配置多条触发流程！");
				}
			}
            List<IBpmNodeDefine> outgoingNodes = new ArrayList<IBpmNodeDefine>();
            //获取流程定义
            IBpmProcDefine<IBpmProcExtendDefine> procDefinition = bpmDefineReader.getBpmProcDefine(defId);
            //流程启动节点
            List<IBpmNodeDefine> firstNodes = bpmDefineReader.findStartNode(defId);

            //扩展属性
            BpmDefineAttributes attributes = procDefinition.getBpmProcExtendDefine().getExtendAttributes();
            // skipFirstNode defaults to true when the definition has no extended attributes.
            boolean skipFirstNode = true;
            if(BeanUtils.isNotEmpty(attributes)){
                skipFirstNode = attributes.isSkipFirstNode();
            }

            outgoingNodes.addAll(firstNodes);
            //跳过第一节点的后续节点
            if(skipFirstNode){
                // When skipping, the start nodes themselves are dropped and replaced by the nodes
                // they lead to; with several start nodes all their successors are combined.
                outgoingNodes.clear();
                for(IBpmNodeDefine node : firstNodes){
                    outgoingNodes.addAll(node.getOutgoingNodeList());
                }
            }

            //开始处理选择路径节点列表
            Map<String, String> nodeSupportSelectPath = new HashMap<String, String>();
            // Gateways are expanded into the real nodes behind them, and each kept node's
            // path-selection flag is recorded in nodeSupportSelectPath.
            outgoingNodes = handlerSelectOutgoingNodes(outgoingNodes, nodeSupportSelectPath, true);

            result.addVariable("defId", defId);
            result.addVariable("nodeSupportSelectPath", nodeSupportSelectPath);
            result.addVariable("outgoingNodes", outgoingNodes);

            //计算节点执行人
            String instId = UniqueIdUtil.getId();

            String busData = preStartVo.getData();
            // setCmd must run before calcUsers: it registers a command carrying the business data
            // under this instance id in the BPMN context before executors are resolved.
            setCmd(defId,instId,busData);

            // Both preview flags are true; resolved users are stored under outgoingNodesUsersMap
            // in the result.
            calcUsers(ContextUtil.getCurrentUserId(), defId, instId, outgoingNodes, result, "outgoingNodesUsersMap", true, true);

		} catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
		return result;
	}

	/**
	 * Builds a BO data object from the posted data using the definition's BO key and version, and
	 * registers a task-finish command holding it under the new instance id.
	 */
	private void setCmd(String defId, String instId, String busData) {
        Map<String, DataObjectModel> map = new HashMap<String,DataObjectModel>();

        IBpmProcDefine<IBpmProcExtendDefine> bpmProcessDef = bpmDefineReader.getBpmProcDefine(defId);
        BpmProcExtendDefine bpmProcessDefExt = (BpmProcExtendDefine) bpmProcessDef.getBpmProcExtendDefine();
        ProcBoDefine boDef = bpmProcessDefExt.getBoDefine();
        String key=boDef.getKey();
        DataObjectModel dataObject = null;

        APIResult<DataObjectModel> dataObjectResult = boInstanceService.createDataObject(new DataObjectVo(key,boDef.getVersion(),busData));
        // A failed data-object call raises BaseException with the remote cause, aborting the whole
        // preview.
        if(dataObjectResult.isSuccess()){
            dataObject = dataObjectResult.getData();
            if(BeanUtils.isNotEmpty(dataObject)){
                // The data object is stored under its BO definition code and passed as the transit
                // variable bo_inst_; a null data object leaves the map empty.
                map.put(dataObject.getBoDef().getCode(),dataObject);
            }
            IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();

            cmd.setInstId(instId);
            cmd.setBusData(busData);
            cmd.addTransitVars("bo_inst_", map);
            // The command is stored in the BPMN context, so later calls in the same thread can
            // read it by the instance id.
            BpmnContextUtil.setActionCmd(cmd);
        }else{
            throw new BaseException(dataObjectResult.getCause());
        }
    }

    /**
     * For each node, resolves its candidate identities and converts them into user maps, storing
     * all of them as one JSON object keyed by node id in the result variable named by key.
     */
    protected void calcUsers(String startId, String defId, String instId, List<IBpmNodeDefine> nodeList, APIResult<Void> result, String key, boolean runtimePreview, boolean preview) {
        // An empty node list adds no variable at all, so clients must allow the key to be absent.
        if (BeanUtils.isNotEmpty(nodeList)) {
            Map<String, List<Map<String, String>>> userListMap = new HashMap<String, List<Map<String, String>>>();
            for (IBpmNodeDefine nodeDef : nodeList) {
                List<BpmIdentity> userList = bpmIdentityService.findByDefIdNodeIdData(startId, defId, instId, nodeDef.getNodeId(), runtimePreview, preview);
                List<Map<String, String>> userMapList = bpmIdentityExtractService.extractUser(userList);
                userListMap.put(nodeDef.getNodeId(), userMapList);
            }
            result.addVariable(key, JSONObject.fromObject(userListMap));
        }
    }

    /**
     * <p>
     *     处理选择路径节点列表
     * </p>
     *
     *
     * @param outgoingNodes          出口节点列表
     * @param nodeSupportSelectPath  记录各节点是否支持选择路径
     * @param support                是否支持选择路径
     * @return
     */
    protected List<IBpmNodeDefine> handlerSelectOutgoingNodes(List<IBpmNodeDefine> outgoingNodes,
                                                              Map<String, String> nodeSupportSelectPath, boolean support) {
        if (BeanUtils.isEmpty(outgoingNodes)) {
            return Collections.emptyList();
        }

        List<IBpmNodeDefine> returnList = new ArrayList<IBpmNodeDefine>();
        for (IBpmNodeDefine bpmNodeDef : outgoingNodes) {
            NodeType nodeType = bpmNodeDef.getType();

            // Nodes behind an exclusive gateway can be chosen as a path, so they are flagged true.
            if (NodeType.EXCLUSIVEGATEWAY.equals(nodeType)) { // 如果是排他
                returnList.addAll(handlerSelectOutgoingNodes(bpmNodeDef.getOutgoingNodeList(), nodeSupportSelectPath, true));
            } else if (NodeType.INCLUSIVEGATEWAY.equals(nodeType)
                    || NodeType.PARALLELGATEWAY.equals(nodeType)) { // 如果是包含或并发
                returnList.addAll(handlerSelectOutgoingNodes(bpmNodeDef.getOutgoingNodeList(), nodeSupportSelectPath, false));
            } else {
                // A null map skips flag recording; a node reached along two paths appears once per
                // path in the list and its flag keeps the last value written.
                if (null != nodeSupportSelectPath) {
                    nodeSupportSelectPath.put(bpmNodeDef.getNodeId(), Boolean.valueOf(support).toString());
                }
                returnList.add(bpmNodeDef);
            }
        }
        return returnList;
    }
    
    /**
     * Looks up the instance for a definition key and business key; no match returns success with
     * null data.
     */
    @ApiOperation(value = "根据流程定义key和业务主键获取相关流程实例", notes = "根据流程定义key和业务主键获取相关流程实例")
	@Override
	public APIResult<IBpmProcInst> getByDefKeyBizKey(@ApiParam(name = "defKey", value = "流程定义key", required = false)
	@RequestParam(name = "defKey", required = false)
	String defKey,
	@ApiParam(name = "bizKey", value = "业务主键", required = false)
	@RequestParam(name = "bizKey", required = false)
	String bizKey) {
		APIResult<IBpmProcInst> result = new APIResult<IBpmProcInst>();
        try {
        	 IBpmProcInst po = bpmInstRepository.getByDefKeyBizKey(defKey,bizKey);
             result.setData(po);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
	}

	/**
	 * Returns the action name of the command held in the BPMN context for the instance with this
	 * business key.
	 */
	@ApiOperation(value = "根据业务主键获取相关流程实例", notes = "根据业务主键获取相关流程实例")
	@Override
	public APIResult<String> getActionStatus(@ApiParam(name = "bizKey", value = "业务主键", required = false)
	@RequestParam(name = "bizKey", required = false)
	String bizKey) {
		APIResult<String> result = new APIResult<String>();
		try {
			String actionName = "";
			IBpmProcInst procInst = bpmInstRepository.getInfoByBizKey(bizKey);
			// No instance for the business key gives an empty action name rather than an error.
			if(BeanUtils.isEmpty(procInst)){
				result.setData(actionName);
				return result;
			}
			String instId = procInst.getId();
			// The command is read by instance id and cast to IbpsTaskFinishCmd; any failure here
			// is reported as an error result.
			ActionCmd cmd = BpmnContextUtil.getActionCmd(instId);
			IbpsTaskFinishCmd taskCmd = (IbpsTaskFinishCmd)cmd;
			actionName = taskCmd.getActionName();
			result.setData(actionName);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
