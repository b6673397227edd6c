/*
 * Adds executor names and main department names to pending-task statistics rows. All organizations
 * are loaded once into an id-to-name map, and then each row's executor is fetched by its id.
 */
package com.lc.ibps.bpmn.builder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.api.IPartyOrgService;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

/**
 * 待办统计行的执行人姓名与主部门名称
 */
public class BpmStatisticsBuilder {

	public static List<PandingStatVO> build(List<PandingStatVO> list) {
		Map<String, String> orgNames = new HashMap<String, String>();
		List<PartyOrgPo> orgs = AppUtil.getBean(IPartyOrgService.class).findAll().getData();
		// When getData is null the map stays empty, so every found employee's orgName is set to
		// null.
		if (orgs != null) {
			for (PartyOrgPo org : orgs) {
				orgNames.put(org.getId(), org.getName());
			}
		}
		IPartyEmployeeService employeeService = AppUtil.getBean(IPartyEmployeeService.class);
		for (PandingStatVO vo : list) {
			PartyEmployeePo employee = employeeService.get(vo.getExecutorId()).getData();
			// Rows whose executor is not found keep their current name and department.
			if (employee != null) {
				vo.setExecutorName(employee.getName());
				vo.setOrgName(orgNames.get(employee.getGroupID()));
			}
		}
		return list;
	}
}
