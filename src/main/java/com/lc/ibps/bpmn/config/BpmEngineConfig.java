/*
 * Spring configuration that builds one Activiti process engine on the application's data source.
 * Its repository, runtime, task and history services are exposed as beans, so they all share that
 * engine.
 */
package com.lc.ibps.bpmn.config;

import javax.sql.DataSource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.cfg.StandaloneProcessEngineConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;

/**
 * Activiti 流程引擎：建在应用的数据源上，启动时建一次，引擎的服务作为 bean
 */
@Configuration
public class BpmEngineConfig {

	/**
	 * Waits for the data source script initializer bean, so the engine starts after those scripts;
	 * close is called when the context shuts down.
	 */
	@Bean(destroyMethod = "close")
	@DependsOn("dataSourceScriptDatabaseInitializer")
	public ProcessEngine processEngine(DataSource dataSource) {
		StandaloneProcessEngineConfiguration configuration = new StandaloneProcessEngineConfiguration();
		configuration.setDataSource(dataSource);
		// Lets the engine create or update its own tables at startup.
		configuration.setDatabaseSchemaUpdate("true");
		// With the async executor off, this engine does not run async jobs or timers in the
		// background.
		configuration.setAsyncExecutorActivate(false);
		return configuration.buildProcessEngine();
	}

	@Bean
	public RepositoryService repositoryService(ProcessEngine processEngine) {
		return processEngine.getRepositoryService();
	}

	@Bean
	public RuntimeService runtimeService(ProcessEngine processEngine) {
		return processEngine.getRuntimeService();
	}

	@Bean
	public TaskService taskService(ProcessEngine processEngine) {
		return processEngine.getTaskService();
	}

	@Bean
	public HistoryService historyService(ProcessEngine processEngine) {
		return processEngine.getHistoryService();
	}
}
