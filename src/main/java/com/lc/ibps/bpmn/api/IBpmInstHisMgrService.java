package com.lc.ibps.bpmn.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程实例历史管理接口（没有写操作）
 */
@RequestMapping("/bpm/instHis")
@ResponseBody
public interface IBpmInstHisMgrService {
}
