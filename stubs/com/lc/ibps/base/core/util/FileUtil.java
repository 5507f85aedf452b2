/*
 * Stand-in for the IBPS framework's FileUtil (ibps-base-core), written from its callers in this project:
 * reads a class path resource, gives the web root (the program's working directory) and copies files.
 * As in a web application, the web root's WEB-INF/classes is the first class path folder, so what is written
 * there is what is read back.
 */
package com.lc.ibps.base.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.springframework.core.io.ClassPathResource;

/**
 * 文件工具
 */
public class FileUtil {

	public static String readByClassPath(String path) {
		Path written = Paths.get(getWebRootPath(), "WEB-INF", "classes", path);
		try (InputStream in = Files.exists(written) ? Files.newInputStream(written) : new ClassPathResource(path).getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String getWebRootPath() {
		return System.getProperty("user.dir");
	}

	public static void copyFile(String from, String to) throws IOException {
		Path target = Paths.get(to);
		Files.createDirectories(target.toAbsolutePath().getParent());
		Files.copy(Paths.get(from), target, StandardCopyOption.REPLACE_EXISTING);
	}
}
