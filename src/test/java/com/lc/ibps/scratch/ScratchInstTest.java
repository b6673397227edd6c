package com.lc.ibps.scratch;

import java.util.*;
import javax.annotation.Resource;
import org.activiti.engine.RepositoryService;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import com.lc.ibps.BpmTestBase;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.service.*;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.BpmIdentityUtil;

class ScratchInstTest extends BpmTestBase {
	@Resource RepositoryService repositoryService;
	@Resource BpmDefineRepository repo;
	@Resource BpmProcInstService service;
	@Resource BpmFormService formService;
	@Resource JdbcTemplate jdbc;

	static String xml(String key, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" targetNamespace=\"t\"><process id=\""
			+ key + "\" name=\"n\" isExecutable=\"true\">" + body + "</process></definitions>";
	}

	String deploy(String key, String body, String setting) {
		String x = xml(key, body);
		String depId = repositoryService.createDeployment().addString(key + ".bpmn20.xml", x).deploy().getId();
		String defId = repositoryService.createProcessDefinitionQuery().deploymentId(depId).singleResult().getId();
		BpmDefinePo po = new BpmDefinePo();
		po.setDefId("d_" + key); po.setName("请假" + key); po.setDefKey(key); po.setStatus("deploy"); po.setIsMain("Y");
		po.setDefXml(x); po.setBpmnXml(x); po.setBpmnDefId(defId); po.setBpmnDeployId(depId); po.setSetting(setting); po.setTestStatus("test");
		repo.newInstance(po).save();
		return po.getDefId();
	}

	@Test
	void start() throws Exception {
		String two = "<startEvent id=\"s\"/><sequenceFlow id=\"f1\" sourceRef=\"s\" targetRef=\"t1\"/><userTask id=\"t1\" name=\"填写\"/>"
			+ "<sequenceFlow id=\"f2\" sourceRef=\"t1\" targetRef=\"t2\"/><userTask id=\"t2\" name=\"审批\" activiti:candidateGroups=\"20\" xmlns:activiti=\"http://activiti.org/bpmn\"/>"
			+ "<sequenceFlow id=\"f3\" sourceRef=\"t2\" targetRef=\"e\"/><endEvent id=\"e\"/>";
		String defId = deploy("sc1", two, "{\"boDefine\":{\"key\":\"leave\",\"version\":1},\"globalForm\":{\"type\":\"inner\",\"key\":\"leaveForm\"}}");
		ContextUtil.setCurrentUser(null);
		IbpsProcInstCmd cmd = new IbpsProcInstCmd();
		cmd.setFlowKey("sc1"); cmd.setCurUser("2"); cmd.setCurUserName("张三"); cmd.setBusData("{\"days\":3}"); cmd.setBusinessKey("bk1");
		formService.setFormOptions(cmd, defId);
		service.startProcInst(cmd);
		for (String t : new String[]{"BPM_INST","BPM_TASK","BPM_TASK_ASSIGN","BPM_APPROVE","BO_INSTANCE"}) System.out.println(t + " " + jdbc.queryForList("SELECT * FROM " + t));
		cmd = new IbpsProcInstCmd();
		cmd.setFlowKey("sc1"); cmd.setCurUser("2"); cmd.setCurUserName("张三");
		cmd.addTransitVars("bpm_node_users_", BpmIdentityUtil.getBpmIdentity("{\"t2\":[{\"type\":\"employee\",\"id\":\"1\"}]}"));
		service.startProcInst(cmd);
		System.out.println(jdbc.queryForList("SELECT * FROM BPM_TASK_ASSIGN"));
		deploy("sc2", "<startEvent id=\"s\"/><sequenceFlow id=\"f1\" sourceRef=\"s\" targetRef=\"e\"/><endEvent id=\"e\"/>", null);
		cmd = new IbpsProcInstCmd(); cmd.setFlowKey("sc2"); cmd.setCurUser("2"); cmd.setCurUserName("张三");
		service.startProcInst(cmd);
		for (String t : new String[]{"BPM_INST_HIS","BPM_APPROVE_HIS"}) System.out.println(t + " " + jdbc.queryForList("SELECT * FROM " + t));
	}
}
