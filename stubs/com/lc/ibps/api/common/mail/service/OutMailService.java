/*
 * Stand-in for the IBPS platform's OutMailService (ibps-api-common), written from its callers (OutMail) and
 * its implementation here (OutMailServiceImpl): mail account settings as JSON.
 */
package com.lc.ibps.api.common.mail.service;

/**
 * 外部邮件服务
 */
public interface OutMailService {

	/**
	 * 邮件配置（MailConfigPo）的 JSON，没有该配置时为 null
	 */
	String getInfoBySetId(String setId);

	/**
	 * 邮件配置转成的收发设置（MailSetting）的 JSON；没有该配置时为空设置
	 */
	String convertMailSetting(String setId);
}
