/*
 * Repository contract for mail configurations: connection testing, conversion to the mail
 * component's MailSetting, the mailbox folder tree and per-user lookups.
 */
package com.lc.ibps.common.mail.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.mail.domain.MailConfig;
import com.lc.ibps.common.mail.entity.OutMailTree;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.components.mail.model.MailSetting;

import java.util.List;

import javax.mail.MessagingException;

/**
 * <pre>
 * 描述：邮件配置 资源库接口
 * </pre>
 */
public interface MailConfigRepository extends IRepository<String, MailConfigPo, MailConfig> {

	/**
	 * 连接发送与接收服务器，连不上时抛出异常
	 */
	void testConnection(MailConfigPo mailConfig) throws MessagingException;

	/**
	 * Maps a stored configuration onto the MailSetting type used by the mail component.
	 */
	MailSetting convertMailSetting(MailConfigPo mailConfig);

	/**
	 * 邮箱文件夹树（一级）
	 */
	List<OutMailTree> getTreeData(String id);

	/**
	 * 用户的默认配置，没有时为 null
	 */
	MailConfigPo getDefault(String userId);

	/**
	 * All configurations of one user, not only the default one.
	 */
	List<MailConfigPo> getByUserId(String userId);
}
