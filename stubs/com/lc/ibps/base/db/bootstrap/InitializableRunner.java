/*
 * Stand-in for the IBPS framework's start-up runner (ibps-base-db): after the application has started, runs
 * every initialiser bean's initialize() in getOrder() order.
 */
package com.lc.ibps.base.db.bootstrap;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * 启动初始化执行器
 */
@Component
public class InitializableRunner implements ApplicationRunner {

	private static final Logger LOGGER = LoggerFactory.getLogger(InitializableRunner.class);

	private ObjectProvider<AbstractDatabaseInitializable> initializables;

	@Autowired
	public void setInitializables(ObjectProvider<AbstractDatabaseInitializable> initializables) {
		this.initializables = initializables;
	}

	@Override
	public void run(ApplicationArguments args) {
		List<AbstractDatabaseInitializable> ordered = initializables.stream()
				.sorted(Comparator.comparingInt(AbstractDatabaseInitializable::getOrder)).collect(Collectors.toList());
		for (AbstractDatabaseInitializable initializable : ordered) {
			LOGGER.info("Initializing {} ...", initializable.getType());
			initializable.initialize();
		}
		LOGGER.info("Initialiser runner ran {} initialiser(s)", ordered.size());
	}
}
