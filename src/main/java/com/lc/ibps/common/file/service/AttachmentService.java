package com.lc.ibps.common.file.service;

import java.io.IOException;

/**
 * <pre>
 * 描述：附件服务：按附件 ID 读回上传的文件
 * </pre>
 */
public interface AttachmentService {

	/**
	 * Reads the whole file into memory and throws when it is missing.
	 */
	byte[] getBytes(String fileId) throws IOException;

	/**
	 * 附件 ID（逗号分隔）转为 [{"id": 附件ID, "fileName": 文件名}] JSON
	 */
	String getFileNameJson(String fileIds) throws IOException;
}
