package com.lc.ibps.base.core.engine.script;

import java.util.Map;

import org.springframework.stereotype.Component;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

/**
 * Groovy 脚本引擎：以给定变量执行脚本
 */
@Component
public class GroovyScriptEngine {

	/** 执行脚本，返回脚本的值 */
	public Object executeObject(String script, Map<String, Object> vars) {
		return new GroovyShell(new Binding(vars)).evaluate(script);
	}
}
