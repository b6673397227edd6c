/*
 * Serves the reminder settings of a process definition node: listing by definition and node, a
 * view that gathers node definitions and message types, saving, and batch deletion. Each method
 * catches any exception and reports it in the result with the BPMN task error code instead of
 * throwing. Node definitions come from IBpmDefineReader and available message types from the
 * message service. Persistence goes through BpmTaskReminderRepository and the domain object it
 * creates.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.bpmn.api.IBpmTaskReminderMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskReminderService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.message.server.api.IMessageInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "任务催办设置", value = "任务催办设置控制类")
@Service
public class BpmTaskReminderProvider extends GenericProvider implements IBpmTaskReminderService, IBpmTaskReminderMgrService {
    @Resource
    private BpmTaskReminderRepository bpmTaskReminderRepository;
    @Resource
    private IBpmDefineReader bpmDefineReader;
    @Autowired
    private IMessageInfoService messageInfoService;

    @Override
    @ApiOperation(value = "【任务催办设置】列表", notes = "【任务催办设置】列表(分页条件查询)数据")
    public APIResult<APIPageList<BpmTaskReminderPo>> findByDefIdAndNodeId(
            @ApiParam(name = "procDefId", value = "procDefId", required = true) @RequestParam(name = "procDefId", required = true) String procDefId,
            @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
        APIResult<APIPageList<BpmTaskReminderPo>> result = new APIResult<APIPageList<BpmTaskReminderPo>>();
        try {
        	// All reminders for the given definition and node are wrapped as one page. No query
        	// filter is applied beyond these two ids.
        	List<BpmTaskReminderPo> list = bpmTaskReminderRepository.findByDefIdAndNodeId(procDefId, nodeId);
            APIPageList<BpmTaskReminderPo> apiPageList = getAPIPageList(list);
            result.setData(apiPageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "【任务催办设置】明细页面", notes = "根据id查询对象信息")
    public APIResult<Map<String, Object>> get(
    		@ApiParam(name = "procDefId", value = "procDefId", required = true) @RequestParam(name = "procDefId", required = true) String procDefId,
            @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        try {
            List<IBpmNodeDefine> bpmNodeDefs = bpmDefineReader.findNode(procDefId);
            // The repository receives both the node list and the current nodeId, and its return
            // value replaces the list that was read from the definition.
            bpmNodeDefs = bpmTaskReminderRepository.wrapNodeForCurFirst(bpmNodeDefs, nodeId);
            
            // Only the data of the message service's result is used. Its own error state is not
            // checked, so if that call fails, messageTypes may hold no value while the outer
            // result still reports success.
            APIResult<MessageType[]> messageTypeResult = messageInfoService.findMessageTypes();
            // The view reads these four keys. procDefId and nodeId are echoed back from the
            // request so the page keeps its context.
            Map<String, Object> getMap = Maps.newHashMap();
            getMap.put("bpmNodeDefs", bpmNodeDefs);
            getMap.put("procDefId", procDefId);
            getMap.put("nodeId", nodeId);
            getMap.put("messageTypes", messageTypeResult.getData());
            result.setData(getMap);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "保存信息", notes = "保存【任务催办设置】信息")
    public APIResult<Void> save(@ApiParam(name = "bpmTaskReminderPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmTaskReminderPo bpmTaskReminderPo) {
        APIResult<Void> result = new APIResult<Void>();
        try {
        	BpmTaskReminder bpmTaskReminder = bpmTaskReminderRepository.newInstance(bpmTaskReminderPo);
        	// The domain object built from the submitted record persists it. The success message
        	// is set only if save completes without throwing.
        	bpmTaskReminder.save();
            result.setMessage("保存任务催办设置成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
        }
        return result;
    }

    @Override
    @ApiOperation(value = "批量删除", notes = "批量删除【任务催办设置】记录")
    public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
        APIResult<Void> result = new APIResult<Void>();
        try {
        	// A domain object built without data, used only to delete every id in the array.
        	BpmTaskReminder bpmTaskReminder = bpmTaskReminderRepository.newInstance();
            bpmTaskReminder.deleteByIds(ids);
            result.setMessage("删除任务催办设置成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
        }
        return result;
    }
}
