/*
 * Shared base for service providers. It turns an APIRequest into a QueryFilter, wraps lists into
 * APIPageList, fills error results, and reaches the current servlet request and response.
 */
package com.lc.ibps.cloud.provider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 接口实现类的公共基类：查询过滤器、分页结果、异常结果
 */
public abstract class GenericProvider {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/** 以 "_" 结尾的参数是列名，成为相等条件；其余参数放入 params；分页与排序照搬 */
	protected QueryFilter getQueryFilter(APIRequest request) {
		QueryFilter filter = new DefaultQueryFilter();
		if (request.getParameters() != null) {
			for (Map.Entry<String, Object> entry : request.getParameters().entrySet()) {
				// Example: {STATUS_: running, subject: x} gives an equality condition on column
				// STATUS_ and a params entry subject=x.
				if (entry.getKey().endsWith("_")) {
					filter.addFilter(entry.getKey(), entry.getValue(), QueryOP.EQUAL);
				} else {
					filter.addParamsFilter(entry.getKey(), entry.getValue());
				}
			}
		}
		// Without a page in the request, the filter stays unpaged.
		if (request.getPage() != null) {
			filter.setPage(new DefaultPage(request.getPage().getPageNo(), request.getPage().getLimit()));
		}
		if (request.getSorts() != null) {
			for (APIRequest.APIRequestSorts sort : request.getSorts()) {
				// Sorts keep the request's order.
				filter.getFieldSortList().add(new DefaultFieldSort(sort.getField(), Direction.fromString(sort.getDirection())));
			}
		}
		return filter;
	}

	protected QueryFilter getQueryFilter() {
		return new DefaultQueryFilter();
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		APIPageList<T> pageList = new APIPageList<T>();
		pageList.setDataResult(list);
		// Page numbers come only from a PageList; for any other list pageResult stays null.
		if (list instanceof PageList) {
			PageList<T> page = (PageList<T>) list;
			pageList.setPageResult(new APIPageList.APIPageResult(page.getPage(), page.getLimit(), page.getTotalCount()));
		}
		return pageList;
	}

	protected void setExceptionResult(APIResult<?> result, int code, String text, Exception e) {
		result.setState(code);
		result.setMessage(text);
		// Falls back to toString when the exception has no message, so the cause is never null;
		// the error is also logged with its stack trace.
		result.setCause(e.getMessage() == null ? e.toString() : e.getMessage());
		logger.error(text, e);
	}

	protected HttpServletRequest getRequest() {
		// currentRequestAttributes throws IllegalStateException when no request is bound to the
		// thread, so these two methods work only on request threads.
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
	}

	protected HttpServletResponse getResponse() {
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
	}

	protected MapBuilder mapBuilder() {
		return new MapBuilder();
	}

	/** Map 构建器：mapBuilder().put(key, value).build() */
	public static class MapBuilder {
		/**
		 * build returns this same map, so later put calls still change it; insertion order is
		 * kept.
		 */
		private final Map<String, Object> map = new LinkedHashMap<String, Object>();

		public MapBuilder put(String key, Object value) {
			map.put(key, value);
			return this;
		}

		public Map<String, Object> build() {
			return map;
		}
	}
}
