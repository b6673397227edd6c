/*
 * Query request body: a parameter map, an optional page and a sort list, which
 * GenericProvider.getQueryFilter turns into a query filter.
 */
package com.lc.ibps.cloud.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口查询请求：参数、分页、排序
 */
public class APIRequest {

	/**
	 * The LinkedHashMap keeps parameters in insertion order, and getQueryFilter iterates them in
	 * that order.
	 */
	private Map<String, Object> parameters = new LinkedHashMap<String, Object>();
	/**
	 * There is no default page; while it is null, getQueryFilter leaves the query unpaged.
	 */
	private APIRequestPage page;
	private List<APIRequestSorts> sorts = new ArrayList<APIRequestSorts>();

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	public APIRequestPage getPage() {
		return page;
	}

	public void setPage(APIRequestPage page) {
		this.page = page;
	}

	public List<APIRequestSorts> getSorts() {
		return sorts;
	}

	public void setSorts(List<APIRequestSorts> sorts) {
		this.sorts = sorts;
	}

	/**
	 * A missing map or key gives null, and any other value its toString, so the number 5 becomes
	 * "5".
	 */
	public String getParameter(String key) {
		Object value = parameters == null ? null : parameters.get(key);
		return value == null ? null : value.toString();
	}

	public static class APIRequestPage {
		/**
		 * Default paging is page 1 with 20 rows.
		 */
		private int pageNo = 1;
		private int limit = 20;

		public int getPageNo() {
			return pageNo;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}

		public int getLimit() {
			return limit;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}
	}

	public static class APIRequestSorts {
		private String field;
		/**
		 * Text that getQueryFilter parses with Direction.fromString.
		 */
		private String direction;

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public String getDirection() {
			return direction;
		}

		public void setDirection(String direction) {
			this.direction = direction;
		}
	}
}
