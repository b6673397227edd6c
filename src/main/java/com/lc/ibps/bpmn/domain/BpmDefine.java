package com.lc.ibps.bpmn.domain;

import java.util.Collections;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/**
 * 流程定义领域对象
 */
public class BpmDefine extends AbstractDomain<BpmDefinePo> {

	/** 保存定义的设置 JSON（格式见 DESIGN） */
	public void saveSetting(String defId, String data) {
		repository.updateColumn("SETTING_", data, "ID_", Collections.singletonList(defId));
	}
}
