/*
 * Reminder job: execute scans tasks, finds the reminder setting for each task's definition and
 * node, and when one is due sends a notification to the task's assignees and raises the task's
 * counter. remindTimes on the task is the only state kept between runs; it both caps the number of
 * reminders and pushes back the next due time. Notifications go through the notification domain's
 * saveCascade, so receivers are stored with them.
 */
package com.lc.ibps.bpmn.job;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

/**
 * 催办：打开的任务，其节点有催办设置且到期（创建后 relativeTime 分钟，其后每 interval 分钟，至多 times 次）时，
 * 给任务的办理人发一条流程通知，并在任务上记一次催办
 */
@Service
public class ReminderDomain {

	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private BpmTaskReminderRepository bpmTaskReminderRepository;
	@Resource
	private BpmOperNotifyRepository bpmOperNotifyRepository;

	public void execute() {
		long now = System.currentTimeMillis();
		// An empty filter returns every row of the task table.
		for (BpmTaskPo task : bpmTaskRepository.query(new DefaultQueryFilter())) {
			List<BpmTaskReminderPo> reminders = bpmTaskReminderRepository.findByDefIdAndNodeId(task.getProcDefId(), task.getNodeId());
			int sent = zeroIfNull(task.getRemindTimes());
			// Only the first setting found is used; a task with no setting, or already reminded
			// times times, is skipped, and a null times counts as 0 so nothing is sent.
			if (reminders.isEmpty() || sent >= zeroIfNull(reminders.get(0).getTimes())) {
				continue;
			}
			BpmTaskReminderPo reminder = reminders.get(0);
			// Due time is creation plus relativeTime plus sent times interval, in minutes: with
			// relativeTime 30, interval 60 and sent 2, a task is due 150 minutes after creation;
			// long arithmetic keeps the milliseconds from overflowing int.
			long due = task.getCreateTime().getTime() + 60000L * (zeroIfNull(reminder.getRelativeTime()) + (long) sent * zeroIfNull(reminder.getInterval()));
			// At most one reminder goes out per task per run even if several are overdue, since
			// the counter rises by one.
			if (now >= due) {
				notify(task, reminder);
				task.setRemindTimes(sent + 1);
				bpmTaskRepository.update(task);
			}
		}
	}

	/** 通知任务的办理人（参与者展开为其成员） */
	private void notify(BpmTaskPo task, BpmTaskReminderPo reminder) {
		List<BpmOperNotifyRecerPo> recers = new ArrayList<BpmOperNotifyRecerPo>();
		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.addFilter("TASK_ID_", task.getId(), QueryOP.EQUAL);
		for (BpmTaskAssignPo assign : bpmTaskAssignRepository.query(filter)) {
			// An employee assignee is notified directly; any other party type is expanded to its
			// users.
			if (PartyType.EMPLOYEE.getValue().equals(assign.getType())) {
				recers.add(recer(assign.getExecutor(), PartyUtil.get(assign.getType(), assign.getExecutor())));
			} else {
				for (DefaultPartyUserPo user : PartyUtil.findUserByParty(assign.getExecutor(), assign.getType())) {
					recers.add(recer(user.getId(), user.getName()));
				}
			}
		}
		BpmOperNotifyPo notify = new BpmOperNotifyPo();
		notify.setProcInstId(task.getProcInstId());
		notify.setSubject("催办：" + task.getSubject());
		notify.setContent(reminder.getContent());
		notify.setNotifyType(reminder.getMsgType());
		notify.setBpmOperNotifyRecerPoList(recers);
		// saveCascade gives each receiver an unread flag, since none is set here.
		bpmOperNotifyRepository.newInstance(notify).saveCascade();
	}

	private static BpmOperNotifyRecerPo recer(String id, String name) {
		BpmOperNotifyRecerPo recer = new BpmOperNotifyRecerPo();
		recer.setReceiverId(id);
		recer.setReceiver(name);
		return recer;
	}

	private static int zeroIfNull(Integer value) {
		return value == null ? 0 : value;
	}
}
