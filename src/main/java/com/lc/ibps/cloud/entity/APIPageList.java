/*
 * Pairs a list of rows with paging numbers; GenericProvider.getAPIPageList leaves pageResult null
 * when the list is not a PageList.
 */
package com.lc.ibps.cloud.entity;

import java.util.List;

/**
 * 分页列表结果：数据与分页信息
 */
public class APIPageList<T> {

	private List<T> dataResult;
	private APIPageResult pageResult;

	public List<T> getDataResult() {
		return dataResult;
	}

	public void setDataResult(List<T> dataResult) {
		this.dataResult = dataResult;
	}

	public APIPageResult getPageResult() {
		return pageResult;
	}

	public void setPageResult(APIPageResult pageResult) {
		this.pageResult = pageResult;
	}

	/**
	 * Paging numbers are set once through the constructor and have no setters.
	 */
	public static class APIPageResult {
		private int page;
		private int limit;
		private int totalCount;

		public APIPageResult(int page, int limit, int totalCount) {
			this.page = page;
			this.limit = limit;
			this.totalCount = totalCount;
		}

		public int getPage() {
			return page;
		}

		public int getLimit() {
			return limit;
		}

		public int getTotalCount() {
			return totalCount;
		}
	}
}
