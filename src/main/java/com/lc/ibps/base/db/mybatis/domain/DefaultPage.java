/*
 * Paging starts at page 1 with 20 rows per page. AbstractRepository.page puts limit into LIMIT and
 * derives OFFSET from pageNo, and a pageNo below 1 is treated as 1.
 */
package com.lc.ibps.base.db.mybatis.domain;

import com.lc.ibps.api.base.page.Page;

/**
 * 分页
 */
public class DefaultPage implements Page {

	private int pageNo = 1;
	private int limit = 20;

	public DefaultPage() {
	}

	public DefaultPage(int limit) {
		this.limit = limit;
	}

	public DefaultPage(int pageNo, int limit) {
		this.pageNo = pageNo;
		this.limit = limit;
	}

	@Override
	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
