/*
 * Domain object for sent and draft mail that also performs the sending. saveOutmail resolves the
 * sender either from a stored mail configuration (when setId is given) or from application
 * properties, stores the mail as an insert or update, and, unless it is a draft, builds a Mail
 * with attachments read through AttachmentService and sends it through the configured or the
 * default transport. The record is written before any sending is tried. updateByIds and
 * updateByTypes pass straight to the DAO.
 */
package com.lc.ibps.common.mail.domain;

import com.lc.ibps.api.common.mail.service.OutMailService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.file.service.AttachmentService;
import com.lc.ibps.common.mail.constants.MailFolder;
import com.lc.ibps.common.mail.persistence.dao.OutMailDao;
import com.lc.ibps.common.mail.persistence.dao.OutMailQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;
import com.lc.ibps.components.mail.EmailUtil;
import com.lc.ibps.components.mail.MailUtil;
import com.lc.ibps.components.mail.model.Mail;
import com.lc.ibps.components.mail.model.MailAttachment;
import com.lc.ibps.components.mail.model.MailSetting;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：OUT_MAIL 领域模型
 * </pre>
 */
@Service
public class OutMail extends AbstractDomain<String, OutMailPo> {

	private static final long serialVersionUID = 7876556928565524772L;
	private OutMailDao outMailDao;
	private OutMailQueryDao outMailQueryDao;
	private AttachmentService attachmentService;
	private OutMailService outMailService;
	@Autowired
	public void setOutMailDao(OutMailDao outMailDao) {
		this.outMailDao = outMailDao;
	}
	@Autowired
	public void setOutMailQueryDao(OutMailQueryDao outMailQueryDao) {
		this.outMailQueryDao = outMailQueryDao;
	}
	@Autowired
	public void setAttachmentService(AttachmentService attachmentService) {
		this.attachmentService = attachmentService;
	}
    @Autowired
    public void setOutMailService(OutMailService outMailService) {
        this.outMailService = outMailService;
    }
	@Override
	protected void init() {
		
	}

	@Override
	public Class<OutMailPo> getPoClass() {
		return OutMailPo.class;
	}
	
	@Override
	protected IDao<String, OutMailPo> getInternalDao() {
		return outMailDao;
	}
	
	@Override
	protected IQueryDao<String, OutMailPo> getInternalQueryDao() {
		return outMailQueryDao;
	}
	
	/**
	 * 保存邮件信息至本地数据库并发送邮件
	 */
	public void saveOutmail(String userId, OutMailPo outMailPo) throws Exception {

		// The folder key is matched case-insensitively; a null types is not a draft and is later
		// set to the outbox key.
		boolean isDraft = MailFolder.DRAFTS.key().equalsIgnoreCase(outMailPo.getTypes());

		String setId = outMailPo.getSetId();
		String send="";
		String sendName="";
		// With setId, the sender address and name come from the configuration JSON returned by
		// OutMailService; without it, from the mail.mail-address and mail.username properties.
		if (StringUtil.isNotEmpty(setId)) {
			String data = outMailService.getInfoBySetId(setId);
			MailConfigPo po = MailConfigPo.fromJsonString(data);
			send=po.getMailAddress();
			sendName=po.getUserName();
		} else {
			send = AppUtil.getProperty("mail.mail-address");
			sendName = AppUtil.getProperty("mail.username");
		}
		outMailPo.setSenderAddresses(send);
		outMailPo.setSenderName(sendName);
		if (!isDraft) {
			outMailPo.setTypes(MailFolder.OUTBOX.key());
		}

		// Every save, drafts included, resets the read flag and stamps the current time, so
		// re-saving a draft moves its date forward.
		outMailPo.setIsRead(false);
		outMailPo.setMailDate(new Date());

		String id = outMailPo.getId();
		// An empty id means a new mail: a fresh id is generated and the row inserted; otherwise
		// the existing row is updated.
		if (StringUtil.isEmpty(id)) {
			outMailPo.setId(UniqueIdUtil.getId());
			outMailDao.create(outMailPo);
		} else {
			outMailDao.update(outMailPo);
		}

		if (!isDraft) {
			Mail mail = new Mail();
			mail.setSenderAddress(send);
			mail.setSubject(outMailPo.getTitle());
			mail.setCcAddresses(outMailPo.getCcAddresses());
			mail.setBccAddresses(outMailPo.getBccAddresses());
			mail.setReceiverAddresses(outMailPo.getReceiverAddresses());
			mail.setContent(outMailPo.getContent());
			// The receipt request is taken from the record's isReply field.
			mail.setIsReceipt(outMailPo.getIsReply());

			// fileIds holds a JSON array of objects with id and fileName; entries without an id
			// are skipped. Example: [{"id":"f1","fileName":"a.pdf"},{"fileName":"b.txt"}] gives
			// one attachment, a.pdf.
			if (StringUtil.isNotEmpty(outMailPo.getFileIds())) {

				List<MailAttachment> mailList = new ArrayList<MailAttachment>();
				// 发件人附件
				List<Map> array = JacksonUtil.getDTOList(outMailPo.getFileIds(),Map.class);
				for (int i = 0; i < array.size(); i++) {
					Map jsonObject = array.get(i);
					String fileId = MapUtil.getString(jsonObject, "id");
					String fileName = MapUtil.getString(jsonObject, "fileName");
					if (StringUtil.isNotEmpty(fileId)) {
						MailAttachment mailAttachment = new MailAttachment();
						mailAttachment.setFileName(fileName);

						// Each file's full content is loaded into memory before sending.
						byte[] bytes = attachmentService.getBytes(fileId);
						mailAttachment.setInputStream(new ByteArrayInputStream(bytes));

						mailList.add(mailAttachment);
					}
				}
				mail.setMailAttachments(mailList);
			}
			if(StringUtil.isEmpty(setId)) {
				//发送电子邮件
				EmailUtil.sendEmail(mail);
			} else {
            // The same setId is resolved again, this time into MailSetting JSON, to build a
            // MailUtil from that configuration.
            String data = outMailService.convertMailSetting(setId);
            MailSetting mailSet = MailSetting.fromJsonString(data);
            MailUtil mailSend = new MailUtil(mailSet);
            mailSend.send(mail);
			}
		}
	}
	
	/**
	 * 根据ID批量更新邮件
	 * @param ids
	 * @throws Exception
	 */
	public void updateByIds(String[] ids) throws Exception{
		outMailDao.updateByIds(ids);
	}
	
	/**
	 * 邮件移入指定文件夹
	 * @param id
	 * @param types
	 * @throws Exception
	 */
	public void updateByTypes(String id, String types) throws Exception {
		// types is passed through as given; nothing here checks it against the MailFolder keys.
		outMailDao.updateByTypes(id,types);
	}
}
