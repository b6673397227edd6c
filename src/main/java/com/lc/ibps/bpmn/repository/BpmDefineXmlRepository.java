/*
 * Reads only the id and definition XML columns of a BPM_DEFINE row, overriding get so no other
 * column is loaded.
 */
package com.lc.ibps.bpmn.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

/**
 * 流程定义 XML 仓库：只读，读 BPM_DEFINE 的行
 */
@Repository
public class BpmDefineXmlRepository extends AbstractRepository<BpmDefineXmlPo, AbstractDomain<BpmDefineXmlPo>> {

	@Override
	public BpmDefineXmlPo get(String defId) {
		return getOne("SELECT ID_, DEF_XML_ FROM BPM_DEFINE WHERE ID_ = ?", defId);
	}
}
