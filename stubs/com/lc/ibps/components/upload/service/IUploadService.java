/*
 * Stand-in for the IBPS upload component's IUploadService (ibps-component-upload), written from its caller
 * (OutMailServiceImpl): stores an uploaded stream and returns its FileInfo.
 */
package com.lc.ibps.components.upload.service;

import com.lc.ibps.api.base.file.FileInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 上传服务
 */
public interface IUploadService {

	/**
	 * params：originalFilename 文件名，uploadType 上传类别
	 */
	FileInfo uploadFile(InputStream inputStream, Map<String, Object> params) throws IOException;
}
