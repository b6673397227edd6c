package com.lc.ibps.bpmn.api.service;

/**
 * 流程实例服务（启动、草稿：见流程实例的 issue）
 */
public interface BpmProcInstService {
}
