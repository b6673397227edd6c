/*
 * Sort entry built by Jackson or by code; direction is ASC unless set otherwise.
 */
package com.lc.ibps.base.db.mybatis.domain;

import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.FieldSort;

/**
 * 排序字段
 */
public class DefaultFieldSort implements FieldSort {

	private String field;
	private Direction direction = Direction.ASC;

	public DefaultFieldSort() {
	}

	/**
	 * direction must not be null, because AbstractRepository.page calls name() on it.
	 */
	public DefaultFieldSort(String field, Direction direction) {
		this.field = field;
		this.direction = direction;
	}

	@Override
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	@Override
	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}
}
