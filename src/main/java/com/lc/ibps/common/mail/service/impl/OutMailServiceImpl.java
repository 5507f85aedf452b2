/*
 * Synchronises mail and handles related mail operations. A sync converts the stored account
 * configuration to a MailSetting and reads the email ids already stored in that configuration's
 * inbox. MailUtil then receives the mails while MailAttacheHandler skips known UIDs. For each mail
 * the attachments are uploaded and one OutMail row of inbox type is created. The service also
 * records deletion history for mails and returns a configuration, or its converted MailSetting, as
 * JSON.
 */
package com.lc.ibps.common.mail.service.impl;

import com.lc.ibps.api.base.file.FileInfo;
import com.lc.ibps.api.common.mail.service.OutMailService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringCollections;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.mail.constants.MailFolder;
import com.lc.ibps.common.mail.domain.MailDelHis;
import com.lc.ibps.common.mail.persistence.dao.OutMailDao;
import com.lc.ibps.common.mail.persistence.dao.OutMailQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;
import com.lc.ibps.common.mail.repository.MailConfigRepository;
import com.lc.ibps.common.mail.service.MailAttacheHandler;
import com.lc.ibps.components.mail.MailUtil;
import com.lc.ibps.components.mail.model.Mail;
import com.lc.ibps.components.mail.model.MailAttachment;
import com.lc.ibps.components.mail.model.MailSetting;
import com.lc.ibps.components.upload.UploadStrategySelector;
import com.lc.ibps.components.upload.service.IUploadService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OutMailServiceImpl implements OutMailService {
	private static final  Logger logger = LoggerFactory.getLogger(OutMailServiceImpl.class);

	private OutMailDao outMailDao;
	private OutMailQueryDao outMailQueryDao;
	private MailConfigRepository mailConfigRepository;
	/**
	 * Domain object that writes deletion-history entries; it is injected as a bean, not created
	 * per call.
	 */
	private MailDelHis mailDelHis;
	
	@Autowired
	public void setOutMailDao(OutMailDao outMailDao) {
		this.outMailDao = outMailDao;
	}
	
	@Autowired
	public void setOutMailQueryDao(OutMailQueryDao outMailQueryDao) {
		this.outMailQueryDao = outMailQueryDao;
	}
	
	@Autowired
	public void setMailConfigRepository(MailConfigRepository mailConfigRepository) {
		this.mailConfigRepository = mailConfigRepository;
	}
	
	@Autowired
	public void setMailDelHis(MailDelHis mailDelHis) {
		this.mailDelHis = mailDelHis;
	}
	
	public void syncMail(MailConfigPo mailConfig) throws Exception {
		// Syncs from an already loaded configuration. Its id, used as the set id, ties every
		// created row and the known-UID query to this configuration.
		String mailAddress=mailConfig.getMailAddress();
		MailSetting setting = mailConfigRepository.convertMailSetting(mailConfig);
		MailUtil mailUtil = new MailUtil(setting);
		String setId = mailConfig.getId();
		String latestEmailId="";
		// Ids already stored as inbox mails for this configuration. The first entry is passed to
		// receive as the latest id, and the whole list lets the handler skip known UIDs.
		List<String> uidList= outMailQueryDao.getEmailIDBySetId(setId, MailFolder.INBOX.key());
		if(BeanUtils.isNotEmpty(uidList)) {
			latestEmailId=uidList.get(0);
		}else {
			uidList=new ArrayList<String>();
		}
		List<Mail> list = mailUtil.receive(new MailAttacheHandler(uidList,mailAddress),latestEmailId);
		// One upload service serves all attachments of this sync.
		IUploadService uploadService = getUploadService();
		for (Mail mail : list) {
			OutMailPo bean = getOutMail(mail,mailConfig.getUserId(),setId);
			// Each downloaded mail gets a fresh row id, while emailId keeps the message id from
			// the server.
			String mailId=UniqueIdUtil.getId();
			bean.setId(mailId);
			bean.setEmailId(mail.getMessageId());
			logger.info("已下载邮件"+bean.getTitle());
			String fileIds=saveFiles(uploadService,mail);
			bean.setFileIds(fileIds);
			// The row is created only after the attachments are uploaded, so fileIds holds the ids
			// of the files that uploaded successfully.
			outMailDao.create(bean);
		}
	}

	/**
	 * 保存邮件附件
	 */
	private String saveFiles(IUploadService uploadService, Mail mail) throws Exception {
		// Null is returned when the mail has no attachments. Each attachment is uploaded with its
		// name and the upload type mail. An upload that throws is logged and skipped, so the
		// joined id string lists only the files that were stored.
		List<MailAttachment> attachments = mail.getMailAttachments();
		if(BeanUtils.isEmpty(attachments)) {
			return null;
		}
		List<String> fileIds=new ArrayList<String>();
		for (MailAttachment mailAttachment : attachments) {
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("originalFilename", mailAttachment.getFileName());
			params.put("uploadType", "mail");		
			try {
				FileInfo fileInfo = uploadService.uploadFile(mailAttachment.getInputStream(), params);
				fileIds.add(fileInfo.getId());
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return StringCollections.toString(fileIds);
	}


	/**
	 * Maps a received Mail onto a new unread inbox row owned by the given user. A missing send
	 * date is replaced by the current time, and isReply takes the mail's receipt flag.
	 */
	private OutMailPo getOutMail(Mail mail,String userId,String setId) {
		OutMailPo bean=new OutMailPo();
		
		Date sentDate=null;
		if(mail.getSendDate()!=null){
			sentDate=mail.getSendDate();
		}else {
			sentDate=new Date();
		}
		bean.setMailDate(sentDate);
		bean.setSetId(setId);
		bean.setTitle(mail.getSubject());
		bean.setContent(mail.getContent());
		bean.setSenderAddresses(mail.getSenderAddress());
		bean.setSenderName(mail.getSenderName());
		bean.setReceiverAddresses(mail.getReceiverAddresses());
		bean.setReceiverNames(mail.getReceiverName());
		bean.setBccAddresses(mail.getBccAddresses());
		bean.setBccNames(mail.getBccName());
		bean.setCcAddresses(mail.getCcAddresses());
		bean.setCcNames(mail.getCcName());
		bean.setTypes(MailFolder.INBOX.key());
		bean.setIsReply(mail.getIsReceipt()); 
		bean.setIsRead(false);
		bean.setUserId(userId);
		return bean;
	}	
	


	private IUploadService getUploadService() {
		// The upload service is looked up from the application context on each call instead of
		// being injected.
		UploadStrategySelector uploadStrategySelector = AppUtil.getBean(UploadStrategySelector.class);
		return uploadStrategySelector.getIUploadService(true);
	}


	public void saveMailHis(String[] mailId) {
		// Null or empty input does nothing. For each id, the stored mail's current type is read
		// and saved as a deletion-history entry under that id.
		if(BeanUtils.isEmpty(mailId)){
			return;
		}
		for (String id : mailId) {
			OutMailPo po =outMailQueryDao.get(id);
			String types = po.getTypes();
			mailDelHis.saveMailDel(id,types);
		}
	}

	
	public void syncMail(String mailConfig) throws Exception {
		// Same flow as the other syncMail, but it starts from a JSON form of the configuration. It
		// adds one check: an empty first stored id counts as no stored ids, so latestEmailId stays
		// empty and the known list is replaced by an empty one.
		MailConfigPo mc = MailConfigPo.fromJsonString(mailConfig);
		String mailAddress=mc.getMailAddress();
		MailSetting setting = mailConfigRepository.convertMailSetting(mc);
		MailUtil mailUtil = new MailUtil(setting);
		String setId = mc.getId();
		String latestEmailId="";
		List<String> uidList= outMailQueryDao.getEmailIDBySetId(setId, MailFolder.INBOX.key());
		if(BeanUtils.isNotEmpty(uidList)&&StringUtil.isNotEmpty(uidList.get(0))) {
			latestEmailId=uidList.get(0);
		}else {
			uidList=new ArrayList<String>();
		}
		List<Mail> list = mailUtil.receive(new MailAttacheHandler(uidList, mailAddress),latestEmailId);
		IUploadService uploadService = getUploadService();
		for (Mail mail : list) {
			OutMailPo bean = getOutMail(mail,mc.getUserId(),setId);
			String mailId=UniqueIdUtil.getId();
			bean.setId(mailId);
			bean.setEmailId(mail.getMessageId());
			logger.info("已下载邮件"+bean.getTitle());
			String fileIds=saveFiles(uploadService,mail);
			bean.setFileIds(fileIds);
			outMailDao.create(bean);
		}
	}

	@Override
	public String getInfoBySetId(String setId) {
		MailConfigPo po = mailConfigRepository.get(setId);
		return po == null ? null : po.toJsonString();
	}

	@Override
	public String convertMailSetting(String userId) {
		MailSetting mailSet = new MailSetting();
		MailConfigPo po = MailConfigPo. fromJsonString(getInfoBySetId(userId));
		if(BeanUtils.isNotEmpty(po)){
			mailSet = mailConfigRepository.convertMailSetting(po);
		}
		return JacksonUtil.toJsonString(mailSet);
	}
}
