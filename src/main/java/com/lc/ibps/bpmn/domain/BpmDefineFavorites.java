package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineFavoritesPo;

/**
 * 流程收藏领域对象
 */
public class BpmDefineFavorites extends AbstractDomain<BpmDefineFavoritesPo> {
}
