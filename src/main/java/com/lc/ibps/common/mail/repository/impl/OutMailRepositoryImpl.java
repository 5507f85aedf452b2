/*
 * Repository for stored mail messages. Counting by user goes through the user's default mail
 * configuration from MailConfigRepository. Looking up a single mail adds attachment file names
 * from AttachmentService for inbox mails. The other queries pass straight to OutMailQueryDao.
 */
package com.lc.ibps.common.mail.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.file.service.AttachmentService;
import com.lc.ibps.common.mail.constants.MailFolder;
import com.lc.ibps.common.mail.domain.OutMail;
import com.lc.ibps.common.mail.persistence.dao.OutMailQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;
import com.lc.ibps.common.mail.repository.MailConfigRepository;
import com.lc.ibps.common.mail.repository.OutMailRepository;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OutMailRepositoryImpl extends AbstractRepository<String,OutMailPo,OutMail> implements OutMailRepository {

	private OutMailQueryDao outMailQueryDao;
	/**
	 * Used only to find the user's default configuration when counting.
	 */
	private MailConfigRepository mailConfigRepository;
	private AttachmentService attachmentService;
	
	@Autowired
	public void setOutMailQueryDao(OutMailQueryDao outMailQueryDao) {
		this.outMailQueryDao = outMailQueryDao;
	}
	
	@Autowired
	public void setMailConfigRepository(MailConfigRepository mailConfigRepository) {
		this.mailConfigRepository = mailConfigRepository;
	}
	
	@Autowired
	public void setAttachmentService(AttachmentService attachmentService) {
		this.attachmentService = attachmentService;
	}
	
	public Class<OutMailPo> getPoClass() {
		return OutMailPo.class;
	}

	protected IQueryDao<String, OutMailPo> getQueryDao() {
		return outMailQueryDao;
	}

	@Override
	public List<OutMailPo> queryByUserId(Map<String, Object> params, Page page) {
		return outMailQueryDao.queryByUserId(params, page);
	}

	@Override
	public int getCountByUserId(String userId) {
		MailConfigPo mailConfig = mailConfigRepository.getDefault(userId);
		if(mailConfig==null){
			return 0;
		}
		return outMailQueryDao.getCountBySetId(mailConfig.getId());
	}

	@Override
	public List<String> getEmailIDBySetId(String setId, String type) {
		return outMailQueryDao.getEmailIDBySetId(setId, type);
	}

	@Override
	public String getFileJson(String fileId) throws Exception {
		return attachmentService.getFileNameJson(fileId);
	}

	@Override
	public OutMailPo getByID(String id) throws Exception {
		if(StringUtil.isEmpty(id)){
			return null;
		}
		OutMailPo outMailPo=get(id);
		String type=outMailPo==null?null:outMailPo.getTypes();
		String inbox=MailFolder.INBOX.key();
		// equals is called on the constant, so a null type from a missing record skips the lookup
		// instead of throwing.
		if(inbox.equals(type)) {
			String fileJson=getFileJson(outMailPo.getFileIds());
			outMailPo.setFileIds(fileJson);
		}
		return outMailPo;
	}
}
