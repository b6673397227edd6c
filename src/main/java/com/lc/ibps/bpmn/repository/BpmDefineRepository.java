package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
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
}
