/*
 * Keeps the Spring ApplicationContext in a static field, so static code such as TableMetaUtil and
 * Groovy scripts can look up beans and properties. Spring sets the field when it creates this
 * component, and every method needs it to be set first.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 取 Spring 容器中的 bean 与配置项
 */
@Component
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * Resolves the single bean of that type; Spring throws if no bean or more than one bean
	 * matches.
	 */
	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}

	/**
	 * Returns null when the key is not configured; TableMetaUtil relies on this to detect a
	 * missing url.
	 */
	public static String getProperty(String key) {
		return context.getEnvironment().getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return context.getEnvironment().getProperty(key, defaultValue);
	}
}
