/*
 * Stand-in for the IBPS framework's EncryptUtil (ibps-base-core), written from its callers in this project:
 * the SHA-256 digest in hex (hutool) and a reversible AES form in Base64 for showing keys.
 */
package com.lc.ibps.base.core.encrypt;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * 加密工具
 */
public class EncryptUtil {

	private static final byte[] KEY = "ibps.encrypt.key".getBytes(StandardCharsets.UTF_8);

	public static String encryptSha256(String text) {
		return SecureUtil.sha256(text);
	}

	public static String encrypt(String text) {
		return SecureUtil.aes(KEY).encryptBase64(text);
	}
}
