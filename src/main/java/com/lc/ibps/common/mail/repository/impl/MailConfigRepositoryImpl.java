/*
 * Repository for users' mail account configurations. Besides the inherited persistence through
 * MailConfigQueryDao, it turns a stored MailConfigPo into the MailSetting that MailUtil consumes.
 * testConnection reuses that conversion to open both the send and the receive connections. It also
 * builds a fixed folder tree from the MailFolder constants and picks a user's default
 * configuration.
 */
package com.lc.ibps.common.mail.repository.impl;

import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.mail.constants.MailFolder;
import com.lc.ibps.common.mail.domain.MailConfig;
import com.lc.ibps.common.mail.entity.OutMailTree;
import com.lc.ibps.common.mail.persistence.dao.MailConfigQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.repository.MailConfigRepository;
import com.lc.ibps.components.mail.MailUtil;
import com.lc.ibps.components.mail.constants.MailProtocol;
import com.lc.ibps.components.mail.model.MailSetting;

import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MailConfigRepositoryImpl extends AbstractRepository<String,MailConfigPo,MailConfig> implements MailConfigRepository {

	/**
	 * Injected through the setter below and returned by getQueryDao, so the inherited base-class
	 * operations and the custom queries here share one DAO.
	 */
	private MailConfigQueryDao mailConfigQueryDao;
	
	@Autowired
	public void setMailConfigQueryDao(MailConfigQueryDao mailConfigQueryDao) {
		this.mailConfigQueryDao = mailConfigQueryDao;
	}
	
	public Class<MailConfigPo> getPoClass() {
		return MailConfigPo.class;
	}

	protected IQueryDao<String, MailConfigPo> getQueryDao() {
		return mailConfigQueryDao;
	}

	@Override
	public void testConnection(MailConfigPo mailConfig) throws MessagingException {
		MailSetting setting = convertMailSetting(mailConfig);
		MailUtil mailUtil = new MailUtil(setting);
		mailUtil.connectSmtpAndReceiver();
	}

	@Override
	public MailSetting convertMailSetting(MailConfigPo mailConfig) {
		MailSetting seting = new MailSetting();
		String protocal = mailConfig.getMailType();
		seting.setSendHost(mailConfig.getSmtpHost());
		seting.setSendPort(mailConfig.getSmtpPort());
		seting.setProtocal(protocal);
		seting.setMailAddress(mailConfig.getMailAddress());
		seting.setPassword(mailConfig.getMailPass());
		seting.setNickName(mailConfig.getUserName());
		seting.setSSL(mailConfig.getUseSsl());
		seting.setValidate(mailConfig.getIsValidate());
		seting.setIsDeleteRemote(mailConfig.getIsDeleteRemote());
		seting.setIsHandleAttach(mailConfig.getIsHanDleAttach());
		
		// Only a mail type equal to the POP3 name selects the POP host and port. Any other value,
		// including null, falls to the IMAP fields, because equals is called on the constant.
		if(MailProtocol.POP3.getName().equals(protocal)){
			seting.setReceiveHost(mailConfig.getPopHost());
			seting.setReceivePort(mailConfig.getPopPort());
		}else{
			seting.setReceiveHost(mailConfig.getImapHost());
			seting.setReceivePort(mailConfig.getImapPort());
		}
		return seting;
	}

	@Override
	public List<OutMailTree> getTreeData(String id) {
		List<OutMailTree> temp=new ArrayList<OutMailTree>();
		MailFolder[] mailFolderList=MailFolder.values();
		for (MailFolder mailFolder : mailFolderList) {
			OutMailTree tree=new OutMailTree();
			tree.setId(UniqueIdUtil.getId());
			tree.setParentId(id);
			tree.setName(mailFolder.label());
			tree.setAlias(mailFolder.key());
			tree.setIcon(mailFolder.icon());
			temp.add(tree);			
		}
		return temp;
	}

	@Override
	public MailConfigPo getDefault(String userId) {
		// When the query returns several configurations only the first is used; an empty list
		// gives null.
		List<MailConfigPo> list=mailConfigQueryDao.getDefault(userId);
		return list.size()>0?list.get(0):null;
	}

	@Override
	public List<MailConfigPo> getByUserId(String userId) {
		return mailConfigQueryDao.getByUserId(userId);
	}
}
