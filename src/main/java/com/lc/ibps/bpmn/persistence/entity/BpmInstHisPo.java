package com.lc.ibps.bpmn.persistence.entity;

/**
 * 已结束的流程实例（表 BPM_INST_HIS，列同 BPM_INST）
 */
public class BpmInstHisPo extends BpmInstPo {
}
