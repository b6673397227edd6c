/*
 * Carries the search conditions for one query: column conditions with operators, extra named
 * parameters, a sort list and an optional page. Jackson builds it as DefaultQueryFilter.
 * AbstractRepository turns the fields into AND clauses, the sorts into ORDER BY and the page into
 * a count query plus LIMIT/OFFSET.
 */
package com.lc.ibps.api.base.query;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.db.model.DefaultQueryFilter;

/**
 * 查询过滤器：字段条件（按列名）、参数、排序与分页
 */
@JsonDeserialize(as = DefaultQueryFilter.class)
public interface QueryFilter {

	/**
	 * field is used as the column name exactly as given; in DefaultQueryFilter the value is also
	 * stored in params under the same key.
	 */
	void addFilter(String field, Object value, QueryOP op);

	void addParamsFilter(String key, Object value);

	/** 字段条件（按列名）与参数 */
	Map<String, Object> getParams();

	List<QueryField> getFields();

	List<FieldSort> getFieldSortList();

	void setFieldSortList(List<FieldSort> fieldSortList);

	Page getPage();

	void setPage(Page page);

	/** 一个字段条件 */
	class QueryField {
		private String field;
		private Object value;
		/**
		 * EQUAL is kept when the no-argument constructor is used, for example by Jackson, and the
		 * input names no operator.
		 */
		private QueryOP op = QueryOP.EQUAL;

		public QueryField() {
		}

		public QueryField(String field, Object value, QueryOP op) {
			this.field = field;
			this.value = value;
			this.op = op;
		}

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public QueryOP getOp() {
			return op;
		}

		public void setOp(QueryOP op) {
			this.op = op;
		}
	}
}
