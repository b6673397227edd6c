/*
 * Reads process definitions and limits what a non-super user sees or deletes to the keys
 * BpmAuthRepository grants, by default for the def right or else for the filter's rightType. The
 * public query methods share one private builder that puts the grant condition first and the
 * filter's conditions after, keeping params in placeholder order for page. It also flags a user's
 * favorites, writes definitions to XML files with the shared XmlMapper, and resolves the
 * definition a call activity node points to.
 */
package com.lc.ibps.bpmn.repository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineFavoritesPo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/**
 * 流程定义仓库
 */
@Repository
public class BpmDefineRepository extends AbstractRepository<BpmDefinePo, BpmDefine> {

	/** 导出与导入的 XML 文件 */
	public static final XmlMapper XML = (XmlMapper) new XmlMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Resource
	private BpmAuthRepository bpmAuthRepository;
	@Resource
	private BpmDefineFavoritesRepository bpmDefineFavoritesRepository;

	public BpmDefinePo getByDefId(String defId) {
		return get(defId);
	}

	/** withXml 为 false 时不带定义 XML 与发布的 XML */
	public BpmDefinePo getByDefId(String defId, boolean withXml) {
		BpmDefinePo po = get(defId);
		// Only the returned object loses its XML; no row is updated.
		if (po != null && !withXml) {
			po.setDefXml(null);
			po.setBpmnXml(null);
		}
		return po;
	}

	/** 流程 key 的主版本 */
	public BpmDefinePo getByDefKey(String defKey) {
		// Only the row flagged IS_MAIN_ Y counts as the key's main version.
		return getOne("SELECT * FROM " + table + " WHERE DEF_KEY_ = ? AND IS_MAIN_ = 'Y'", defKey);
	}

	/** 超级用户看全部；其他用户只看授权了 rightType 参数（缺省 def）权限的流程 */
	public List<BpmDefinePo> query(QueryFilter filter, String userId, boolean isSuper) {
		return query(table, filter, userId, isSuper, new ArrayList<Object>());
	}

	/** 用户的收藏（同 query 的权限），调用方未排序时按收藏的顺序 */
	public List<BpmDefinePo> queryByFavorites(QueryFilter filter, String userId, boolean isSuper) {
		// This adds to the caller's own filter, so its sort list keeps SORT_ afterwards.
		if (filter.getFieldSortList().isEmpty()) {
			filter.getFieldSortList().add(new DefaultFieldSort("SORT_", Direction.ASC));
		}
		// userId goes first because the join's placeholder comes before those of the grant and the
		// filter.
		List<Object> params = new ArrayList<Object>(Collections.singletonList(userId));
		return query("(SELECT D.*, F.SORT_ FROM " + table + " D JOIN BPM_DEFINE_FAVORITES F ON F.DEF_ID_ = D.ID_ AND F.USER_ID_ = ?) T",
				filter, userId, isSuper, params);
	}

	private List<BpmDefinePo> query(String from, QueryFilter filter, String userId, boolean isSuper, List<Object> params) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(from).append(" WHERE 1=1");
		if (!isSuper) {
			List<String> keys = grantedKeys(filter, userId);
			// Keys k1 and k2 give DEF_KEY_ IN (?,?); no keys give 1=0, which returns nothing
			// instead of an invalid empty IN list.
			sql.append(keys.isEmpty() ? " AND 1=0" : " AND DEF_KEY_ IN (" + String.join(",", Collections.nCopies(keys.size(), "?")) + ")");
			params.addAll(keys);
		}
		sql.append(where(filter, params));
		return page(sql.toString(), params, filter);
	}

	private List<String> grantedKeys(QueryFilter filter, String userId) {
		Object rightType = filter.getParams().get("rightType");
		// Without a rightType parameter the def right is checked.
		return bpmAuthRepository.findDefKeys(userId, rightType == null ? "def" : rightType.toString());
	}

	/** 用户没有 def 权限（或过滤器的 rightType）的流程定义不能删除：抛出异常并列出它们 */
	public void cannotDelete(QueryFilter filter, String userId, boolean isSuper, String[] defIds) {
		if (isSuper) {
			return;
		}
		List<String> keys = grantedKeys(filter, userId);
		List<String> names = new ArrayList<String>();
		for (String defId : defIds) {
			BpmDefinePo po = get(defId);
			// Ids with no definition are passed over; only found definitions without a granted key
			// are named.
			if (po != null && !keys.contains(po.getDefKey())) {
				names.add(po.getName());
			}
		}
		if (!names.isEmpty()) {
			// One exception lists every refused definition at once.
			throw new BaseException("没有权限删除流程定义：" + String.join(",", names));
		}
	}

	/** 标出用户收藏了的流程（isFavorites Y/N） */
	public void loadFavorites(List<BpmDefinePo> list, String userId) {
		Set<String> defIds = new HashSet<String>();
		// The favorites become a set of definition ids so each check below is a lookup.
		for (BpmDefineFavoritesPo favorite : bpmDefineFavoritesRepository.findByUserId(userId)) {
			defIds.add(favorite.getDefId());
		}
		for (BpmDefinePo po : list) {
			// Each item is set to Y or N in place; nothing is returned.
			po.setIsFavorites(defIds.contains(po.getId()) ? "Y" : "N");
		}
	}

	/** 每个定义（其字段、定义 XML 与设置）写成目录下的一个 XML 文件；每个元素可含逗号分隔的多个 id */
	public void export(List<String> ids, String folder) throws IOException {
		// The result of mkdirs is not checked; a missing folder shows up as an IOException on
		// write.
		new File(folder).mkdirs();
		for (String element : ids) {
			for (String id : element.split(",")) {
				BpmDefinePo po = get(id.trim());
				if (po != null) {
					// The file is named by the definition key, so two ids with one key write the
					// same file and the later one remains.
					XML.writeValue(new File(folder, po.getDefKey() + ".xml"), po);
				}
			}
		}
	}

	/** 父流程的外部子流程节点调用的定义：该版本，version 为空时是主版本；节点不是外部子流程时为 null */
	public BpmDefinePo getCallActivity(String parentDefId, String parentNodeId, Integer version) {
		IBpmNodeDefine node = AppUtil.getBean(IBpmDefineReader.class).getNode(parentDefId, parentNodeId);
		// Any other node type, or no node, yields null.
		if (!(node instanceof CallActivityNodeDefine)) {
			return null;
		}
		String key = ((CallActivityNodeDefine) node).getFlowKey();
		// With a version, the exact VERSION_ row is read whether or not it is the main one.
		return version == null ? getByDefKey(key) : getOne("SELECT * FROM " + table + " WHERE DEF_KEY_ = ? AND VERSION_ = ?", key, version);
	}
}
