/*
 * Builds a JdbcTemplate for a data source named by alias. Each call creates a new
 * DriverManagerDataSource, which opens a plain connection for each use and keeps no pool.
 */
package com.lc.ibps.base.db.util;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;

/**
 * 非默认数据源：按别名从配置 bpm.datasource.&lt;别名&gt;.url/username/password 建立
 */
public class TableMetaUtil {

	public static JdbcTemplate getJdbcTemplateByDsAlias(String dsAlias) {
		String prefix = "bpm.datasource." + dsAlias + ".";
		String url = AppUtil.getProperty(prefix + "url");
		// Only the url is required; the username and password default to empty strings.
		if (url == null) {
			throw new BaseException("未配置数据源：" + dsAlias);
		}
		return new JdbcTemplate(new DriverManagerDataSource(url, AppUtil.getProperty(prefix + "username", ""), AppUtil.getProperty(prefix + "password", "")));
	}
}
