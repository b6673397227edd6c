/*
 * Reads trigger-flow settings of a node and loads a setting together with its parameter rows. The
 * parameter table comes from tableOf on the parameter entity, so parameters are read and deleted
 * here directly.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

/**
 * 触发新流程仓库
 */
@Repository
public class BpmTrigerFlowRepository extends AbstractRepository<BpmTrigerFlowPo, BpmTrigerFlow> {

	public List<BpmTrigerFlowPo> findByDefIdAndNodeId(String procDefId, String nodeId) {
		return find("SELECT * FROM " + table + " WHERE PROC_DEF_ID_ = ? AND NODE_ID_ = ?", procDefId, nodeId);
	}

	/** 带参数列表 */
	public BpmTrigerFlowPo loadCascade(String id) {
		// Null when no setting has this id, since withParams passes null through.
		return withParams(get(id));
	}

	/** 带参数列表 */
	public BpmTrigerFlowPo getByDefIdNodeIdKey(String procDefId, String nodeId, String trigerFlowKey) {
		// Definition, node and key together pick one setting; its parameters are attached when it
		// is found.
		return withParams(getOne("SELECT * FROM " + table + " WHERE PROC_DEF_ID_ = ? AND NODE_ID_ = ? AND TRIGER_FLOW_KEY_ = ?",
				procDefId, nodeId, trigerFlowKey));
	}

	public List<BpmTrigerParamPo> findParams(String trigerFlowId) {
		// Ordered by ID_ so the parameter list comes back in the same order on every read.
		return jdbcTemplate.query("SELECT * FROM " + tableOf(BpmTrigerParamPo.class) + " WHERE TRIGER_FLOW_ID_ = ? ORDER BY ID_",
				new PoRowMapper<BpmTrigerParamPo>(BpmTrigerParamPo.class), trigerFlowId);
	}

	public void deleteParams(String trigerFlowId) {
		// Deletes only the parameters; the trigger-flow row itself stays.
		jdbcTemplate.update("DELETE FROM " + tableOf(BpmTrigerParamPo.class) + " WHERE TRIGER_FLOW_ID_ = ?", trigerFlowId);
	}

	/**
	 * Shared by both load paths so every setting they return carries its parameters.
	 */
	private BpmTrigerFlowPo withParams(BpmTrigerFlowPo po) {
		if (po != null) {
			po.setBpmTrigerParamPoList(findParams(po.getId()));
		}
		return po;
	}
}
