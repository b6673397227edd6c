/*
 * Lists the identities that may handle a node. Users configured on the node in the definition
 * settings take precedence; otherwise the user task in the deployed BPMN model supplies its
 * assignee, candidate users and candidate groups, with display names fetched through PartyUtil.
 * Elements that are not user tasks, or definitions without a deployed model, give an empty list.
 */
package com.lc.ibps.bpmn.service;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.UserTask;
import org.activiti.engine.RepositoryService;
import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 节点的执行人：设置中节点的人员，否则 BPMN 中用户任务的 assignee 与候选人（表达式略过）；名称经 PartyUtil 取自组织服务
 */
@Service
public class DefaultBpmIdentityService implements BpmIdentityService {

	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private RepositoryService repositoryService;

	@Override
	public List<BpmIdentity> findByDefIdNodeIdData(String startId, String defId, String instId, String nodeId, boolean runtimePreview, boolean preview) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		IBpmNodeDefine node = bpmDefineReader.getNode(defId, nodeId);
		// Configured users win outright and only their type and id are kept; their names are
		// fetched again.
		if (node != null && !node.getUsers().isEmpty()) {
			for (BpmIdentity user : node.getUsers()) {
				list.add(named(user.getType(), user.getId()));
			}
			return list;
		}
		BpmDefinePo def = bpmDefineRepository.getByDefId(defId);
		// A missing definition or one with no engine definition id leads to an empty list, as does
		// a node id the model does not contain.
		FlowElement element = def == null || StringUtil.isEmpty(def.getBpmnDefId()) ? null
				: repositoryService.getBpmnModel(def.getBpmnDefId()).getFlowElement(nodeId);
		if (!(element instanceof UserTask)) {
			return list;
		}
		UserTask task = (UserTask) element;
		List<String> users = new ArrayList<String>(task.getCandidateUsers());
		// The assignee goes first, then the candidate users; a null assignee is added here and
		// then dropped by the blank check.
		users.add(0, task.getAssignee());
		for (String id : users) {
			// Blank ids and ids containing a brace are not fixed user ids, e.g. u1 is kept while
			// ${starter} is not.
			if (StringUtil.isNotBlank(id) && !id.contains("{")) {
				list.add(named(PartyType.EMPLOYEE.getValue(), id));
			}
		}
		// Groups take their party type from the party record; ids the organization service does
		// not know are skipped.
		for (String id : task.getCandidateGroups()) {
			PartyEntityPo party = PartyUtil.get(id);
			if (party != null) {
				list.add(new DefaultBpmIdentity(id, party.getPartyType(), party.getName()));
			}
		}
		return list;
	}

	private static BpmIdentity named(String type, String id) {
		// The third argument is the display name looked up by type and id.
		return new DefaultBpmIdentity(id, type, PartyUtil.get(type, id));
	}
}
