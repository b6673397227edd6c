package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/**
 * 流程定义仓库
 */
@Repository
public class BpmDefineRepository extends AbstractRepository<BpmDefinePo, BpmDefine> {

	public BpmDefinePo getByDefId(String defId) {
		return get(defId);
	}

	/** 流程 key 的主版本 */
	public BpmDefinePo getByDefKey(String defKey) {
		return getOne("SELECT * FROM " + table + " WHERE DEF_KEY_ = ? AND IS_MAIN_ = 'Y'", defKey);
	}

	/** 父流程的外部子流程节点调用的定义：该版本，version 为空时是主版本；节点不是外部子流程时为 null */
	public BpmDefinePo getCallActivity(String parentDefId, String parentNodeId, Integer version) {
		IBpmNodeDefine node = AppUtil.getBean(IBpmDefineReader.class).getNode(parentDefId, parentNodeId);
		if (!(node instanceof CallActivityNodeDefine)) {
			return null;
		}
		String key = ((CallActivityNodeDefine) node).getFlowKey();
		return version == null ? getByDefKey(key) : getOne("SELECT * FROM " + table + " WHERE DEF_KEY_ = ? AND VERSION_ = ?", key, version);
	}
}
