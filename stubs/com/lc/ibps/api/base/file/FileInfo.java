/*
 * Stand-in for the IBPS platform's FileInfo (ibps-api-base), written from its caller (OutMailServiceImpl):
 * the stored file that an upload returns, known by its id.
 */
package com.lc.ibps.api.base.file;

import java.io.Serializable;

/**
 * 上传文件信息
 */
public class FileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;

	public FileInfo(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
