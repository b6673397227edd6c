package com.lc.ibps.bpmn.service;

import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.service.BpmProcInstService;

/**
 * 流程实例服务（启动、草稿：见流程实例的 issue）
 */
@Service
public class DefaultBpmProcInstService implements BpmProcInstService {
}
