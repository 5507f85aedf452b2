/*
 * Stand-in for the IBPS upload component's local file store (ibps-component-upload): writes an upload to
 * <file.upload.dir>/<new id>/<file name>, where the project's AttachmentService reads it back.
 */
package com.lc.ibps.components.upload.service.impl;

import com.lc.ibps.api.base.file.FileInfo;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.components.upload.service.IUploadService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 本地文件上传服务
 */
@Service
public class FileSystemUploadService implements IUploadService {

	private String uploadDir;

	@Value("${file.upload.dir}")
	public void setUploadDir(String uploadDir) {
		this.uploadDir = uploadDir;
	}

	@Override
	public FileInfo uploadFile(InputStream inputStream, Map<String, Object> params) throws IOException {
		String id = UniqueIdUtil.getId();
		Path dir = Files.createDirectories(Paths.get(uploadDir, id));
		Files.copy(inputStream, dir.resolve(Paths.get(MapUtil.getString(params, "originalFilename")).getFileName()));
		return new FileInfo(id);
	}
}
