/*
 * Reads attachments from a local upload directory in which each attachment ID names a subdirectory
 * that holds the file. getFile lists that subdirectory and takes its first entry. Both reading the
 * bytes and building the JSON list of IDs and file names go through it.
 */
package com.lc.ibps.common.file.service.impl;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.common.file.service.AttachmentService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：附件服务实现：附件存于本地上传目录（file.upload.dir）下的 附件ID/文件名
 * </pre>
 */
@Service
public class AttachmentServiceImpl implements AttachmentService {

	private String uploadDir;

	@Value("${file.upload.dir}")
	public void setUploadDir(String uploadDir) {
		this.uploadDir = uploadDir;
	}

	@Override
	public byte[] getBytes(String fileId) throws IOException {
		return Files.readAllBytes(getFile(fileId));
	}

	@Override
	public String getFileNameJson(String fileIds) throws IOException {
		List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
		// A null or blank input yields the JSON of an empty list.
		if (StringUtil.isNotBlank(fileIds)) {
			// IDs are used exactly as split on commas, so "a,b" gives two entries in that order.
			// Any missing attachment aborts the whole call with an IOException.
			for (String id : fileIds.split(",")) {
				files.add(new MapBuilder().a("id", id).a("fileName", getFile(id).getFileName().toString()).p());
			}
		}
		return JacksonUtil.toJsonString(files);
	}

	private Path getFile(String fileId) throws IOException {
		// Paths.get joins uploadDir and fileId, and try-with-resources closes the listing stream.
		// A missing directory makes Files.list throw; an empty directory leads to
		// NoSuchFileException carrying the ID.
		try (Stream<Path> files = Files.list(Paths.get(uploadDir, fileId))) {
			return files.findFirst().orElseThrow(() -> new NoSuchFileException(fileId));
		}
	}
}
