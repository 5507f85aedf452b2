/*
 * Stand-in for the IBPS cloud's SecrectConfig (ibps-cloud-config), written from its callers in this project:
 * the secret that platform programs send each other in the X-Authorization-inner header, setting
 * secret.inner.value (empty by default).
 */
package com.lc.ibps.cloud.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 内部调用密钥
 */
@Component
public class SecrectConfig {

	@Value("${secret.inner.value:}")
	private String innerSecretValue;

	public String getInnerSecretValue() {
		return innerSecretValue;
	}
}
