/*
 * Stand-in for the IBPS upload component's UploadStrategySelector (ibps-component-upload), written from its
 * caller (OutMailServiceImpl): picks the upload service; here the local file store is the only one.
 */
package com.lc.ibps.components.upload;

import com.lc.ibps.components.upload.service.IUploadService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 上传策略选择
 */
@Component
public class UploadStrategySelector {

	private IUploadService uploadService;

	@Autowired
	public void setUploadService(IUploadService uploadService) {
		this.uploadService = uploadService;
	}

	/**
	 * 唯一的本地存储适用于调用方的每种选择
	 */
	public IUploadService getIUploadService(boolean option) {
		return uploadService;
	}
}
