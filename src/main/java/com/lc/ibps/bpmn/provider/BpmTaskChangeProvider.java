/*
 * Serves task change (transfer) records as service endpoints: paged listing, lookup by id,
 * creation, batch deletion, status change, a check on whether a task may be transferred, and an
 * edit view. Each method catches any exception and turns it into an error result with the BPMN
 * error code instead of throwing, so callers must check the result rather than expect an
 * exception. Reads go through BpmTaskChangeRepository, and the loaded records are passed to
 * BpmTaskChangeBuilder before they are returned. Writes act on a domain object made by the
 * repository's newInstance and are given the current user's id from ContextUtil.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmTaskChangeMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.builder.BpmTaskChangeBuilder;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "流程任务变更", value = "流程任务变更控制类")
@Service
public class BpmTaskChangeProvider extends GenericProvider implements IBpmTaskChangeService, IBpmTaskChangeMgrService {
    @Resource
    private BpmTaskChangeRepository bpmTaskChangeRepository;
    @Resource
    private BpmTaskRepository bpmTaskRepository;

    @Override
    @ApiOperation(value = "【任务变更候选人】列表", notes = "【任务变更候选人】列表(分页条件查询)数据")
    public APIResult<APIPageList<BpmTaskChangePo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmTaskChangePo>> result = new APIResult<APIPageList<BpmTaskChangePo>>();
        try {
            QueryFilter queryFilter = getQueryFilter(request);
            // Non-super users are limited to records whose OWNER_ID_ equals their own user id.
            // Super users get the request's filter unchanged, so they see every owner's records.
            if (!ContextUtil.isSuper()){
                queryFilter.addFilter("OWNER_ID_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
            }
            List<BpmTaskChangePo> bpmTaskChangeList = bpmTaskChangeRepository.query(queryFilter);
            // The builder is called on the loaded list before it is wrapped, and its return value
            // is ignored, so the page holds the same objects the builder was given.
            BpmTaskChangeBuilder.build(bpmTaskChangeList);
            APIPageList<BpmTaskChangePo> apiPageList = getAPIPageList(bpmTaskChangeList);
            result.setData(apiPageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "【流程任务变更】明细页面", notes = "根据id查询对象信息")
    public APIResult<BpmTaskChangePo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
        APIResult<BpmTaskChangePo> result = new APIResult<BpmTaskChangePo>();
        try {
            // Loads the record with its related data and passes it through the same builder step
            // as the list query, so single and list results are built the same way.
            BpmTaskChangePo bpmTaskChange = bpmTaskChangeRepository.loadCascade(id);
            BpmTaskChangeBuilder.build(bpmTaskChange);
            result.setData(bpmTaskChange);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "保存信息", notes = "保存【流程任务变更】信息")
    public APIResult<Void> save(@ApiParam(name = "bpmOperLogPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmTaskChangePo bpmTaskChangePo) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            BpmTaskChange bpmTaskChange = bpmTaskChangeRepository.newInstance(bpmTaskChangePo);
            // The change is carried out by the domain object in the name of the current user. The
            // success message is set only if shift returns without throwing.
            bpmTaskChange.shift(ContextUtil.getCurrentUserId());
            result.setMessage("保存流程任务变更成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "批量删除", notes = "批量删除【流程任务变更】记录")
    public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // A domain object built without data, used only to delete every id in the array
            // together with the data related to each.
            BpmTaskChange bpmTaskChange = bpmTaskChangeRepository.newInstance();
            bpmTaskChange.deleteByIdsCascade(ids);
            result.setMessage("删除流程任务变更成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "设置【流程任务变更】状态", notes = "设置【流程任务变更】状态")
    public APIResult<Void> setStatus(@ApiParam(name = "id", value = "取消id", required = true) @RequestParam(name = "id", required = true) String id,
                                     @ApiParam(name = "status", value = "状态", required = false) @RequestParam(name = "status", required = false, defaultValue = "cancel") String status) {
        APIResult<Void> result = new APIResult<Void>();
        try {
            // Status defaults to "cancel" when the request leaves it out. It is written onto the
            // loaded record before the domain object is built, so unshift works on the updated
            // status.
            BpmTaskChangePo bpmTaskChangePo = bpmTaskChangeRepository.get(id);
            bpmTaskChangePo.setStatus(status);
            BpmTaskChange bpmTaskChange = bpmTaskChangeRepository.newInstance(bpmTaskChangePo);
            // Undoes the change in the name of the current user. The message always says the
            // transfer was cancelled, whatever status was passed.
            bpmTaskChange.unshift(ContextUtil.getCurrentUserId());
            result.setMessage("取消流程转办代理成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "是否允许【流程任务变更】", notes = "是否允许【流程任务变更】")
    public APIResult<Map<String, Boolean>> allowShfit(@ApiParam(name = "taskId", value = "流程id", required = true) @RequestParam(name = "taskId", required = true) String taskId) {
        APIResult<Map<String, Boolean>> result = new APIResult<Map<String, Boolean>>();
        try {
            BpmTaskPo taskPo = bpmTaskRepository.get(taskId);
            // If the task is not found, neither a message nor the hiddenDelegate variable is set,
            // and the result is returned without either.
            if(BeanUtils.isNotEmpty(taskPo)){
                IBpmDefineReader reader = AppUtil.getBean(IBpmDefineReader.class);
                IBpmProcDefine<IBpmProcExtendDefine> procDefine=reader.getBpmProcDefine(taskPo.getProcDefId());
                BpmDefineAttributes attributes=procDefine.getBpmProcExtendDefine().getExtendAttributes();
                boolean allow=attributes.isAllowTransTo();
                // Transfer is allowed only when the process definition's extended attributes allow
                // it and the task has no change in the "running" state. For example, if the
                // definition allows transfer but one running change already exists, hiddenDelegate
                // is true.
                if(allow && BeanUtils.isEmpty(bpmTaskChangeRepository.findByTask(taskId, "running"))){
                    result.setMessage("允许转办");
                    result.addVariable("hiddenDelegate", false);
                }else{
                    result.setMessage("不允许转办");
                    result.addVariable("hiddenDelegate", true);
                }
            }
        } catch (Exception e) {
            // After any failure, such as a missing definition, the result also reports
            // hiddenDelegate true, so errors hide the transfer option instead of showing it.
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
            result.setMessage("不允许转办");
            result.addVariable("hiddenDelegate", true);
        }
        return result;

    }

    @Override
    @ApiOperation(value = "【流程任务变更】编辑页面", notes = "根据id或任务id查询对象信息")
    public APIResult<BpmTaskChangePo> edit(@ApiParam(name = "id", value = "流程任务变更id", required = false) @RequestParam(name = "id", required = false) String id,
                                           @ApiParam(name = "taskId", value = "流程id", required = false) @RequestParam(name = "taskId", required = false) String taskId) {
        APIResult<BpmTaskChangePo> result = new APIResult<BpmTaskChangePo>();
        try {
            BpmTaskChangePo bpmTaskChange=null;
            // An id takes precedence over taskId. If both are empty, no lookup runs and the result
            // carries null data with no error.
            if(StringUtil.isNotEmpty(id)){
                bpmTaskChange = bpmTaskChangeRepository.loadCascade(id);
                BpmTaskChangeBuilder.build(bpmTaskChange);
            }else if (StringUtil.isNotEmpty(taskId)){
                BpmTaskPo bpmTask=bpmTaskRepository.get(taskId);
                // Without an id, a new change is prefilled from the task with type "shift", a
                // default description and the current user, so the edit page starts from the task
                // itself.
                bpmTaskChange= BpmTaskChangeBuilder.build(bpmTask, "shift","默认转办描述", ContextUtil.getCurrentUser());
            }
            result.setData(bpmTaskChange);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

}
