/*
 * Mutable QueryFilter holding a list of field conditions, a parameter map, a sort list and an
 * optional page; Jackson builds this class whenever it reads a QueryFilter.
 */
package com.lc.ibps.base.db.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;

/**
 * 查询过滤器
 */
public class DefaultQueryFilter implements QueryFilter {

	private List<QueryField> fields = new ArrayList<QueryField>();
	/**
	 * Insertion-ordered; a later addFilter or addParamsFilter with the same key replaces the
	 * earlier value, while fields keeps both conditions.
	 */
	private Map<String, Object> params = new LinkedHashMap<String, Object>();
	private List<FieldSort> fieldSortList = new ArrayList<FieldSort>();
	/**
	 * Null means no paging: AbstractRepository.page then returns every row without running a count
	 * query.
	 */
	private Page page;

	@Override
	public void addFilter(String field, Object value, QueryOP op) {
		fields.add(new QueryField(field, value, op));
		// Copies the condition value into params under its column name, so readers of params see
		// filter values as well.
		params.put(field, value);
	}

	@Override
	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		// Replaces the whole map; later addFilter calls write into the new map.
		this.params = params;
	}

	@Override
	public List<QueryField> getFields() {
		return fields;
	}

	public void setFields(List<QueryField> fields) {
		this.fields = fields;
	}

	@Override
	public List<FieldSort> getFieldSortList() {
		return fieldSortList;
	}

	@Override
	public void setFieldSortList(List<FieldSort> fieldSortList) {
		this.fieldSortList = fieldSortList;
	}

	@Override
	public Page getPage() {
		return page;
	}

	@Override
	public void setPage(Page page) {
		this.page = page;
	}
}
