/*
 * Jackson reads this paging request as DefaultPage; limit is the number of rows per page.
 */
package com.lc.ibps.api.base.page;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;

/**
 * 分页：页码从 1 开始
 */
@JsonDeserialize(as = DefaultPage.class)
public interface Page {

	int getPageNo();

	int getLimit();
}
