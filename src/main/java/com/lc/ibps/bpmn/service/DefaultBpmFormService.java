/*
 * Resolves the form settings of a process from its extended definition: it passes the business
 * object definition into a start command, returns the global form of a definition or of an
 * instance's definition, and bundles an instance with its form and business data. instance and
 * extend hold the lookups and throw BaseException when the instance or definition cannot be found.
 */
package com.lc.ibps.bpmn.service;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.form.IFormModel;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.model.form.DefaultFormModel;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

/**
 * 流程的表单：设置中的全局表单与业务对象
 */
@Service
public class DefaultBpmFormService implements BpmFormService {

	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmBoService bpmBoService;

	@Override
	public void setFormOptions(IbpsProcInstCmd cmd, String defId) {
		// The business object definition is handed on as a transit variable under BO_DEFINE; a
		// missing definition throws from extend.
		cmd.addTransitVars(BO_DEFINE, extend(defId).getBoDefine());
	}

	@Override
	public IFormModel getByDefId(String defId, String proInstId) {
		// An instance id takes precedence: the definition is read from the instance and the defId
		// argument is then ignored.
		if (StringUtil.isNotEmpty(proInstId)) {
			BpmInstPo inst = instance(proInstId);
			defId = inst.getProcDefId();
		}
		IBpmProcExtendDefine ext = extend(defId);
		// No global form gives null rather than an empty model.
		return ext.getGlobalForm() == null ? null : new DefaultFormModel(ext.getGlobalForm());
	}

	@Override
	public Map<String, Object> instFormInfoByInstId(String instId, String userId) {
		BpmInstPo inst = instance(instId);
		// BpmBoService may return a fresh data object for the definition when the instance has no
		// data.
		DataObjectModel data = bpmBoService.getDataObjectModelByInst(inst);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bpmProcInst", inst);
		// A null instance id makes getByDefId use the instance's definition directly, without a
		// second instance lookup.
		map.put("formModel", getByDefId(inst.getProcDefId(), null));
		// boData is null when no data model is available; otherwise only its data part is exposed.
		map.put("boData", data == null ? null : data.getData());
		return map;
	}

	private BpmInstPo instance(String instId) {
		BpmInstPo inst = bpmInstRepository.get(instId);
		// Running instances are tried before history, so ended instances are found too.
		inst = inst != null ? inst : bpmInstRepository.getHistoryById(instId);
		if (inst == null) {
			throw new BaseException("流程实例不存在！ID=" + instId);
		}
		return inst;
	}

	private IBpmProcExtendDefine extend(String defId) {
		IBpmProcDefine<IBpmProcExtendDefine> def = bpmDefineReader.getBpmProcDefine(defId);
		if (def == null) {
			throw new BaseException("流程定义不存在！ID=" + defId);
		}
		return def.getBpmProcExtendDefine();
	}
}
