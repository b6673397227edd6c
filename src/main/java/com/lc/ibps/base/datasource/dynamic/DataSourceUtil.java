/*
 * Alias of the application's own data source; TableMetaUtil resolves any other alias from
 * configuration.
 */
package com.lc.ibps.base.datasource.dynamic;

/**
 * 数据源别名：默认数据源即应用的数据源
 */
public class DataSourceUtil {

	public static final String DEFAULT_DATASOURCE = "dataSource_Default";

	public static String getDefaultDsAlias() {
		return DEFAULT_DATASOURCE;
	}
}
