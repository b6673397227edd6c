/*
 * Jackson reads a sort entry as DefaultFieldSort; AbstractRepository checks the field with name()
 * before putting it into ORDER BY.
 */
package com.lc.ibps.api.base.query;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;

/**
 * 排序字段
 */
@JsonDeserialize(as = DefaultFieldSort.class)
public interface FieldSort {

	String getField();

	Direction getDirection();
}
