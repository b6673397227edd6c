package com.lc.ibps.bpmn.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * 流程定义服务
 */
@Service
public class DefaultBpmDefineService implements BpmDefineService {

	@Resource
	private BpmDefineRepository bpmDefineRepository;

	@Override
	public void suspendProcDefById(String defId, boolean cascade, Date date) {
		throw new UnsupportedOperationException("TODO issue 6");
	}

	@Override
	public void recoverProcDefById(String defId, boolean cascade, Date date) {
		throw new UnsupportedOperationException("TODO issue 6");
	}

	@Override
	public void batchSuspendProcDefById(String defIds, boolean cascade, Date date) {
		throw new UnsupportedOperationException("TODO issue 6");
	}

	@Override
	public void batchRecoverProcDefById(String defIds, boolean cascade, Date date) {
		throw new UnsupportedOperationException("TODO issue 6");
	}

	@Override
	public IBpmDefine getBpmDefinitionByDefId(String defId) {
		return bpmDefineRepository.getByDefId(defId);
	}

	@Override
	public IBpmDefine getBpmDefinitionByDefKey(String defKey) {
		return bpmDefineRepository.getByDefKey(defKey);
	}

	@Override
	public List<IBpmVariableDefine> getVariableDefs(String defId) {
		return new ArrayList<IBpmVariableDefine>();
	}

	@Override
	public void cleanData(String defId) {
		throw new UnsupportedOperationException("TODO issue 6");
	}
}
