package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程定义的 XML（表 BPM_DEFINE 的 DEF_XML_，主键 ID_ 即 defId）
 */
public class BpmDefineXmlPo extends AbstractPo {

	/**
	 * Uses the inherited id as the defId of the definition row.
	 */
	protected String defXml;

	public String getDefXml() {
		return defXml;
	}

	public void setDefXml(String defXml) {
		this.defXml = defXml;
	}
}
