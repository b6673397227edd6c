/*
 * Reads a user's favorites in SORT_ order and removes the favorites of given definitions.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmDefineFavorites;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineFavoritesPo;

/**
 * 流程收藏仓库
 */
@Repository
public class BpmDefineFavoritesRepository extends AbstractRepository<BpmDefineFavoritesPo, BpmDefineFavorites> {

	/** 用户的收藏，按其顺序 */
	public List<BpmDefineFavoritesPo> findByUserId(String userId) {
		return find("SELECT * FROM " + table + " WHERE USER_ID_ = ? ORDER BY SORT_", userId);
	}

	public void deleteByDefIds(String... defIds) {
		// One DELETE runs per id, each removing every user's favorite of that definition; no ids
		// means no statements.
		for (String defId : defIds) {
			jdbcTemplate.update("DELETE FROM " + table + " WHERE DEF_ID_ = ?", defId);
		}
	}
}
