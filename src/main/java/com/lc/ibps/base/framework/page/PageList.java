/*
 * One page of rows plus its paging numbers. AbstractRepository.page returns it when a page is
 * requested, and totalCount then counts all matching rows, not only this page.
 */
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 一页数据，带页码、每页条数和总条数
 */
public class PageList<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	private int page = 1;
	private int limit;
	private int totalCount;

	public PageList() {
	}

	public PageList(Collection<? extends E> rows, int page, int limit, int totalCount) {
		super(rows);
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
