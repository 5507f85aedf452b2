/*
 * Starts the Spring Boot application rooted at this package, then has the main thread join itself,
 * so main blocks and never returns.
 */
package com.lc.ibps;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * <pre>
 * 描述：平台启动类，创建并装配 com.lc.ibps 下的各模块，启动后执行初始化器并保持运行
 * </pre>
 */
@SpringBootApplication
public class IbpsApplication {

	public static void main(String[] args) throws InterruptedException {
		SpringApplication.run(IbpsApplication.class, args);
		Thread.currentThread().join();
	}
}
