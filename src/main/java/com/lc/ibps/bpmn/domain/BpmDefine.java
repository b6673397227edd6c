/*
 * Domain logic for process definitions: create-or-update save, copying under a new key, import
 * from a folder of XML files, deploy to the Activiti engine, and a per-user favorites list kept in
 * order by a sort field. copy and importBpm both build a BpmDefinePo, fill it through copyContent,
 * put it in data and go through save(), so rows created by them start as draft, main, version 1.
 * Favorites are reached through a repository fetched from the application context on each use.
 */
package com.lc.ibps.bpmn.domain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineFavoritesPo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineFavoritesRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * 流程定义领域对象
 */
public class BpmDefine extends AbstractDomain<BpmDefinePo> {

	/** 新的定义是草稿、主版本、版本 1；已有的定义按提交的非空字段更新 */
	@Override
	public void save() {
		// An empty id skips the lookup; a non-empty id not found in the store is also treated as a
		// new definition.
		BpmDefinePo old = StringUtil.isEmpty(data.getId()) ? null : repository.get(data.getId());
		if (old == null) {
			data.setStatus(IBpmDefine.STATE.DRAFT.getKey());
			data.setIsMain("Y");
			data.setVersion(1);
			data.setUpdateTime(new Date());
			super.save();
		} else {
			// Non-null fields of the submitted data are copied onto the stored row, so a field
			// sent as null keeps its stored value and cannot be cleared here; the stored object
			// then becomes data and is updated.
			BeanUtils.copyNotNullProperties(old, data);
			old.setUpdateBy(ContextUtil.getCurrentUserId());
			data = old;
			update();
		}
	}

	/** 复制为新 key 的草稿，XML 中的流程 id 换成新 key；name、typeId 为空时沿用原定义的 */
	public void copy(String oldDefId, String newDefKey, String userId, String name, String typeId) {
		// oldDefId must name a stored definition, since its fields are read below.
		BpmDefinePo old = repository.get(oldDefId);
		BpmDefinePo po = new BpmDefinePo();
		copyContent(old, po);
		po.setDefKey(newDefKey);
		po.setName(name == null ? old.getName() : name);
		po.setTypeId(typeId == null ? old.getTypeId() : typeId);
		if (old.getDefXml() != null) {
			// Only id, bpmnElement and processRef attributes whose whole value equals the old key
			// are rewritten: with key "leave", id="leave" becomes the new key but id="leave_task1"
			// is untouched; quote and quoteReplacement keep regex characters in either key
			// literal.
			po.setDefXml(old.getDefXml().replaceAll("\\b(id|bpmnElement|processRef)=\"" + Pattern.quote(old.getDefKey()) + "\"",
					"$1=\"" + Matcher.quoteReplacement(newDefKey) + "\""));
		}
		po.setCreateBy(userId);
		data = po;
		// data has no id here, so save() stores the copy as a new draft at version 1.
		save();
	}

	/** 定义的内容（不含状态、版本与引擎的 id） */
	static void copyContent(BpmDefinePo from, BpmDefinePo to) {
		to.setName(from.getName());
		to.setDefKey(from.getDefKey());
		to.setTypeId(from.getTypeId());
		to.setTestStatus(from.getTestStatus());
		to.setDefXml(from.getDefXml());
		to.setSetting(from.getSetting());
		to.setBoCode(from.getBoCode());
		to.setBoVersion(from.getBoVersion());
	}

	/** 删除定义与它们的收藏 */
	public void removeByDefIds(String... defIds) {
		deleteByIds(defIds);
		favorites().deleteByDefIds(defIds);
	}

	public void updateDefineType(String typeId, List<String> defIds) {
		repository.updateColumn("TYPE_ID_", typeId, "ID_", defIds);
	}

	/** 收藏加在用户收藏的末尾；已收藏的略过 */
	public void saveFavorites(String userId, String[] defIds) {
		// saved is both the duplicate check and the running count: a new favorite's sort is the
		// list size before it is added, so with 3 existing favorites the next two get sort 3 and
		// 4; repeats inside defIds are also skipped because each is added to saved.
		List<String> saved = favoriteDefIds(favorites().findByUserId(userId));
		for (String defId : defIds) {
			if (!saved.contains(defId)) {
				BpmDefineFavoritesPo po = new BpmDefineFavoritesPo();
				po.setId(UniqueIdUtil.getId());
				po.setUserId(userId);
				po.setDefId(defId);
				po.setSort(saved.size());
				favorites().insert(po);
				saved.add(defId);
			}
		}
	}

	public void removeFavorites(String userId, String[] defIds) {
		for (BpmDefineFavoritesPo po : favorites().findByUserId(userId)) {
			// Only this user's favorites whose definition is in defIds are deleted; ids not in the
			// favorites are ignored.
			if (Arrays.asList(defIds).contains(po.getDefId())) {
				favorites().delete(po.getId());
			}
		}
	}

	/** 把这些收藏在用户的顺序中上移（up）或下移（down）一位 */
	public void sortFavorites(String userId, String sort, String[] defIds) {
		List<BpmDefineFavoritesPo> list = favorites().findByUserId(userId);
		// Any value other than "down" (case ignored), null included, moves up.
		boolean up = !"down".equalsIgnoreCase(sort);
		List<String> moving = new ArrayList<String>(Arrays.asList(defIds));
		// Moving down, ids are handled last-first so neighbouring selected items keep their order:
		// with A,B,C and [A,B] down, B moves first giving A,C,B, then A gives C,A,B.
		if (!up) {
			Collections.reverse(moving);
		}
		for (String defId : moving) {
			// The index is recomputed each time because earlier swaps shift positions; an id not
			// in the list gives -1 and is skipped, and the first item going up or the last going
			// down stays put.
			int i = favoriteDefIds(list).indexOf(defId);
			int j = up ? i - 1 : i + 1;
			if (i >= 0 && j >= 0 && j < list.size()) {
				Collections.swap(list, i, j);
			}
		}
		// Every favorite is rewritten with its position as sort, renumbering the list 0 to n-1.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setSort(i);
			favorites().update(list.get(i));
		}
	}

	private static List<String> favoriteDefIds(List<BpmDefineFavoritesPo> list) {
		List<String> ids = new ArrayList<String>();
		for (BpmDefineFavoritesPo po : list) {
			ids.add(po.getDefId());
		}
		return ids;
	}

	/** 发布 defXml 到引擎；引擎拒绝时抛出其异常，定义不变 */
	public void deploy() {
		RepositoryService repositoryService = AppUtil.getBean(RepositoryService.class);
		// The resource name is the key plus .bpmn20.xml, a suffix the engine reads as a BPMN
		// process file.
		Deployment deployment = repositoryService.createDeployment().name(data.getName())
				.addString(data.getDefKey() + ".bpmn20.xml", data.getDefXml()).deploy();
		// singleResult expects one process definition in the deployment and throws if there are
		// more.
		ProcessDefinition definition = repositoryService.createProcessDefinitionQuery().deploymentId(deployment.getId()).singleResult();
		// The deployed XML is kept as its own copy in bpmnXml, apart from defXml, which may be
		// edited afterwards.
		data.setBpmnXml(data.getDefXml());
		data.setBpmnDeployId(deployment.getId());
		data.setBpmnDefId(definition.getId());
		data.setStatus(IBpmDefine.STATE.DEPLOY.getKey());
		update();
	}

	/** 目录中的每个 XML 文件是一个定义：key 已有的就地更新，否则新建为该用户的草稿 */
	public void importBpm(String folder, String userId) throws IOException {
		// Only files ending in .xml are read; a missing or unreadable folder makes listFiles
		// return null.
		for (File file : new File(folder).listFiles((dir, name) -> name.endsWith(".xml"))) {
			BpmDefinePo imported = BpmDefineRepository.XML.readValue(file, BpmDefinePo.class);
			// Matching is by defKey, not id: an existing row keeps its id, so save() updates it,
			// while a new row takes the draft path.
			BpmDefinePo po = ((BpmDefineRepository) repository).getByDefKey(imported.getDefKey());
			if (po == null) {
				po = new BpmDefinePo();
				po.setCreateBy(userId);
			} else {
				po.setUpdateBy(userId);
			}
			// Only content fields come from the file, so an import leaves status, version and
			// engine ids of an existing row as they were.
			copyContent(imported, po);
			data = po;
			save();
		}
	}

	private static BpmDefineFavoritesRepository favorites() {
		return AppUtil.getBean(BpmDefineFavoritesRepository.class);
	}

	/** 保存定义的设置 JSON（格式见 DESIGN） */
	public void saveSetting(String defId, String data) {
		// The parameter named data shadows the field here; the JSON text is written as given into
		// SETTING_.
		repository.updateColumn("SETTING_", data, "ID_", Collections.singletonList(defId));
	}
}
