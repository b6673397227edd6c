/*
 * Holds a process's extended settings as plain fields that Jackson fills from the settings JSON
 * and that the engine reads back through the interface getters. The annotations bind JSON keys to
 * fields and pick concrete classes. The initializers give empty defaults for the attributes, lists
 * and map. Every getter returns the live field rather than a copy, so a caller that changes a
 * returned list or map changes this object. Setters replace a field outright, including with null,
 * which drops the empty default.
 */
package com.lc.ibps.bpmn.model.define;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;

/**
 * 流程的扩展定义，与定义的设置 JSON 一一对应（attributes、globalForm、boDefine、variables、formOpinions、nodes）
 */
public class BpmProcExtendDefine implements IBpmProcExtendDefine {

	@JsonProperty("attributes")
	private BpmDefineAttributes extendAttributes = new BpmDefineAttributes();
	/**
	 * Jackson cannot create an interface, so this makes it build an ExtForm for this field; with
	 * no initializer, the field stays null when the JSON has no globalForm.
	 */
	@JsonDeserialize(as = ExtForm.class)
	private IExtForm globalForm;
	/**
	 * No initializer, so this is null unless the JSON or a caller sets it.
	 */
	private ProcBoDefine boDefine;
	/**
	 * The JSON key is variables, and contentAs makes each element a BpmVariableDefine while the
	 * list stays typed by the interface.
	 */
	@JsonProperty("variables")
	@JsonDeserialize(contentAs = BpmVariableDefine.class)
	private List<IBpmVariableDefine> variableList = new ArrayList<IBpmVariableDefine>();
	@JsonProperty("formOpinions")
	private List<ProcFormOpinion> formOpinionList = new ArrayList<ProcFormOpinion>();
	/** 节点 ID -> 节点设置 */
	private Map<String, BpmNodeSetting> nodes = new LinkedHashMap<String, BpmNodeSetting>();

	@Override
	public BpmDefineAttributes getExtendAttributes() {
		return extendAttributes;
	}

	public void setExtendAttributes(BpmDefineAttributes extendAttributes) {
		this.extendAttributes = extendAttributes;
	}

	@Override
	public IExtForm getGlobalForm() {
		return globalForm;
	}

	public void setGlobalForm(IExtForm globalForm) {
		this.globalForm = globalForm;
	}

	@Override
	public ProcBoDefine getBoDefine() {
		return boDefine;
	}

	public void setBoDefine(ProcBoDefine boDefine) {
		this.boDefine = boDefine;
	}

	@Override
	public List<IBpmVariableDefine> getVariableList() {
		return variableList;
	}

	public void setVariableList(List<IBpmVariableDefine> variableList) {
		this.variableList = variableList;
	}

	@Override
	public List<ProcFormOpinion> getFormOpinionList() {
		return formOpinionList;
	}

	public void setFormOpinionList(List<ProcFormOpinion> formOpinionList) {
		this.formOpinionList = formOpinionList;
	}

	public Map<String, BpmNodeSetting> getNodes() {
		return nodes;
	}

	public void setNodes(Map<String, BpmNodeSetting> nodes) {
		this.nodes = nodes;
	}
}
