/*
 * Exercises the mail module end to end against an in-process GreenMail server that listens for
 * SMTP, POP3 and IMAP on ports picked when the class loads. Helpers save an account for a new
 * mailbox and register that mailbox on the server, build unsaved mail records, upload a small
 * attachment and filter the server's received messages by subject. The tests cover account lookups
 * and connection checks, settings as JSON, the folder tree, sending and drafts, fetching by POP3
 * and IMAP, read and folder changes, deletion history, paged queries and contact upserts. The
 * server must be started, and the system sender's properties set, before any test sends mail.
 * Unique ids keep each test's rows and messages apart, because the server and database are shared
 * by every test.
 */
package com.lc.ibps.common.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.common.file.service.AttachmentService;
import com.lc.ibps.common.mail.domain.MailConfig;
import com.lc.ibps.common.mail.domain.MailDelHis;
import com.lc.ibps.common.mail.domain.MailLinkman;
import com.lc.ibps.common.mail.domain.OutMail;
import com.lc.ibps.common.mail.entity.OutMailTree;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;
import com.lc.ibps.common.mail.repository.MailConfigRepository;
import com.lc.ibps.common.mail.repository.MailDelHisRepository;
import com.lc.ibps.common.mail.repository.MailLinkmanRepository;
import com.lc.ibps.common.mail.repository.OutMailRepository;
import com.lc.ibps.common.mail.service.impl.OutMailServiceImpl;
import com.lc.ibps.components.mail.model.MailSetting;
import com.lc.ibps.components.upload.UploadStrategySelector;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Loads the full application context so the autowired domain objects, repositories and upload
 * service below are real beans backed by the database.
 */
@SpringBootTest
class MailTest {

	private static final String HOST = "127.0.0.1";
	/**
	 * Each protocol gets its own free port, found once at class load, so the account helper and
	 * the assertions can read it back through getPort.
	 */
	private static final ServerSetup SMTP = new ServerSetup(freePort(), HOST, ServerSetup.PROTOCOL_SMTP);
	private static final ServerSetup POP3 = new ServerSetup(freePort(), HOST, ServerSetup.PROTOCOL_POP3);
	private static final ServerSetup IMAP = new ServerSetup(freePort(), HOST, ServerSetup.PROTOCOL_IMAP);
	/**
	 * A single server instance serves every test, so mailboxes and received messages pile up
	 * across tests; received() filters by a unique subject for this reason.
	 */
	private static final GreenMail GREEN_MAIL = new GreenMail(new ServerSetup[] { SMTP, POP3, IMAP });

	@Autowired
	private MailConfig mailConfig;
	@Autowired
	private MailConfigRepository mailConfigRepository;
	@Autowired
	private OutMailServiceImpl outMailService;
	@Autowired
	private OutMail outMail;
	@Autowired
	private OutMailRepository outMailRepository;
	@Autowired
	private MailDelHis mailDelHis;
	@Autowired
	private MailDelHisRepository mailDelHisRepository;
	@Autowired
	private MailLinkman mailLinkman;
	@Autowired
	private MailLinkmanRepository mailLinkmanRepository;
	@Autowired
	private UploadStrategySelector uploadStrategySelector;
	@Autowired
	private AttachmentService attachmentService;

	/**
	 * Binding port 0 makes the OS pick an unused port, whose number is read and then released by
	 * try-with-resources so GreenMail can bind it; the IOException is rethrown unchecked because
	 * the static field initializers above cannot throw checked exceptions.
	 */
	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@BeforeAll
	static void startMailServer() {
		// Started once before any test, so every account saved later can connect and every send is
		// delivered.
		GREEN_MAIL.start();
		// the system account of EmailUtil
		System.setProperty("mail.host", HOST);
		// Together with mail.host this points the system sender at the local SMTP server; the test
		// that sends without an account relies on it.
		System.setProperty("mail.port", String.valueOf(SMTP.getPort()));
	}

	@AfterAll
	static void stopMailServer() {
		GREEN_MAIL.stop();
	}

	/** A saved account of a new mailbox on the local server */
	private MailConfigPo account(String user, String protocol, boolean isDefault) {
		MailConfigPo po = new MailConfigPo();
		po.setUserId(user);
		po.setMailAddress(user + "@localhost");
		po.setMailPass("pw");
		po.setMailType(protocol);
		po.setSmtpHost(HOST);
		po.setSmtpPort(SMTP.getPort());
		po.setPopHost(HOST);
		po.setPopPort(POP3.getPort());
		po.setImapHost(HOST);
		po.setImapPort(IMAP.getPort());
		po.setIsDefault(isDefault);
		// The mailbox login is its own address, so POP3 and IMAP logins and SMTP delivery to it
		// work; the pop3 and imap accounts of one user share this address and therefore one
		// mailbox.
		GREEN_MAIL.setUser(po.getMailAddress(), po.getMailAddress(), "pw");
		// Saving assigns the id that the tests later read through getId.
		mailConfig.save(po);
		return po;
	}

	/**
	 * Builds an unsaved mail with a unique title so the server's copy can be matched to it; in the
	 * tests a null setId sends through the system account and a null types sends the mail and
	 * files it in outbox.
	 */
	private static OutMailPo mail(String user, String setId, String types) {
		OutMailPo po = new OutMailPo();
		po.setUserId(user);
		po.setSetId(setId);
		po.setTypes(types);
		po.setTitle("t" + UniqueIdUtil.getId());
		po.setContent("<p>hi</p>");
		po.setReceiverAddresses("to@localhost");
		return po;
	}

	/**
	 * Stores the five bytes of "hello" under the given original file name and returns the stored
	 * file's id, which the tests put into fileIds.
	 */
	private String upload(String fileName) throws IOException {
		return uploadStrategySelector.getIUploadService(true)
				.uploadFile(new ByteArrayInputStream("hello".getBytes()), Map.of("originalFilename", fileName)).getId();
	}

	/**
	 * Collects every received message whose subject equals the given one; with unique titles this
	 * isolates one test's mail, and an empty list means nothing arrived.
	 */
	private static List<MimeMessage> received(String subject) throws MessagingException {
		List<MimeMessage> list = new ArrayList<MimeMessage>();
		for (MimeMessage message : GREEN_MAIL.getReceivedMessages()) {
			if (subject.equals(message.getSubject())) {
				list.add(message);
			}
		}
		return list;
	}

	@Test
	void accountsAreSavedFoundAndConnected() throws Exception {
		// A unique user id keeps these two accounts apart from rows that other tests saved.
		String user = "u" + UniqueIdUtil.getId();
		MailConfigPo pop = account(user, "pop3", false);
		MailConfigPo imap = account(user, "imap", true);
		QueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue("USER_ID_", user, null, QueryOP.EQUAL);
		assertEquals(2, mailConfigRepository.query(filter).size());
		assertEquals(2, mailConfigRepository.getByUserId(user).size());
		// Only the imap account was saved as default, so getDefault must return it; a user with no
		// accounts gives null.
		assertEquals(imap.getId(), mailConfigRepository.getDefault(user).getId());
		assertNull(mailConfigRepository.getDefault("nobody"));
		// The receive port follows the protocol: the POP3 port for the pop3 account and the IMAP
		// port for the imap one.
		assertEquals(POP3.getPort(), mailConfigRepository.convertMailSetting(mailConfigRepository.get(pop.getId())).getReceivePort());
		assertEquals(IMAP.getPort(), mailConfigRepository.convertMailSetting(imap).getReceivePort());
		mailConfigRepository.testConnection(pop);
		mailConfigRepository.testConnection(imap);
		// Only the object in memory changes, and testConnection then fails to log in, which shows
		// it uses the passed account rather than the saved row.
		pop.setMailPass("wrong");
		assertThrows(AuthenticationFailedException.class, () -> mailConfigRepository.testConnection(pop));
	}

	@Test
	void settingsOfAnAccountAsJson() {
		MailConfigPo po = account("u" + UniqueIdUtil.getId(), "pop3", true);
		// getInfoBySetId returns the saved account as JSON, stored password included.
		assertEquals("pw", MailConfigPo.fromJsonString(outMailService.getInfoBySetId(po.getId())).getMailPass());
		MailSetting setting = MailSetting.fromJsonString(outMailService.convertMailSetting(po.getId()));
		assertEquals(POP3.getPort(), setting.getReceivePort());
		assertEquals(po.getMailAddress(), setting.getMailAddress());
		// an unknown account gives no info and an empty setting
		assertNull(outMailService.getInfoBySetId("none"));
		// For an unknown id the setting is still parseable JSON, and its mail address is null.
		assertNull(MailSetting.fromJsonString(outMailService.convertMailSetting("none")).getMailAddress());
	}

	@Test
	void folderTreeHasTheFiveFolders() {
		// The folder aliases must match in this exact order, and every node hangs directly under
		// the parent id passed in.
		List<OutMailTree> tree = mailConfigRepository.getTreeData("root");
		assertEquals(List.of("inbox", "outbox", "drafts", "dustbin", "deleted"),
				tree.stream().map(OutMailTree::getAlias).collect(Collectors.toList()));
		assertTrue(tree.stream().allMatch(node -> "root".equals(node.getParentId())));
	}

	@Test
	void mailIsSentThroughTheChosenAccountOrTheSystemOneAndDraftsAreOnlyStored() throws Exception {
		String user = "u" + UniqueIdUtil.getId();
		MailConfigPo account = account(user, "pop3", true);
		// A non-ASCII attachment name checks that the file name survives MIME encoding; decodeText
		// below turns the encoded form back.
		String fileId = upload("附件.txt");
		OutMailPo sent = mail(user, account.getId(), null);
		sent.setFileIds("[{\"id\":\"" + fileId + "\",\"fileName\":\"附件.txt\"}]");
		// With types null the mail goes out through the given account, and the stored row ends up
		// in outbox.
		outMail.saveOutmail(user, sent);
		assertEquals("outbox", outMailRepository.get(sent.getId()).getTypes());
		MimeMessage message = received(sent.getTitle()).get(0);
		assertEquals(account.getMailAddress(), ((InternetAddress) message.getFrom()[0]).getAddress());
		// The attachment is expected as the second body part, holding the uploaded bytes.
		MimeMultipart body = (MimeMultipart) message.getContent();
		assertEquals("附件.txt", MimeUtility.decodeText(body.getBodyPart(1).getFileName()));
		assertEquals("hello", new String(body.getBodyPart(1).getInputStream().readAllBytes()));

		// A draft is stored in the drafts folder, and no message with its title reaches the
		// server.
		OutMailPo draft = mail(user, account.getId(), "drafts");
		outMail.saveOutmail(user, draft);
		assertEquals("drafts", outMailRepository.get(draft.getId()).getTypes());
		assertTrue(received(draft.getTitle()).isEmpty());

		// without an account: once, through the system account only
		OutMailPo system = mail(user, null, null);
		// Without setId the mail goes out through the system account configured by the mail.*
		// properties: exactly one message arrives, and its sender is the system address.
		outMail.saveOutmail(user, system);
		List<MimeMessage> systemMails = received(system.getTitle());
		assertEquals(1, systemMails.size());
		assertEquals("ibps@localhost", ((InternetAddress) systemMails.get(0).getFrom()[0]).getAddress());
	}

	@Test
	void newMailsWithAttachmentsAreFetchedOnceByPop3AndImap() throws Exception {
		String user = "u" + UniqueIdUtil.getId();
		MailConfigPo pop = account(user, "pop3", true);
		MailConfigPo imap = account(user, "imap", false);
		// Delivers one mail with a text attachment to the mailbox that both accounts share.
		GreenMailUtil.sendAttachmentEmail(pop.getMailAddress(), "from@localhost", "sync", "body", "hello".getBytes(),
				"text/plain", "a.txt", "a", SMTP);
		for (MailConfigPo po : List.of(pop, imap)) {
			// Each account syncs twice, once from the object and once from its JSON form; a count
			// of one shows that the second call skips mail already fetched for that account.
			outMailService.syncMail(po);
			outMailService.syncMail(po.toJsonString());
			assertEquals(1, outMailRepository.getEmailIDBySetId(po.getId(), "inbox").size());
		}
		// The same message is stored once per account, so the inbox holds two rows; each is unread
		// and keeps sender, title and a readable attachment.
		List<OutMailPo> inbox = outMailRepository.queryByUserId(Map.of("userId", user, "types", "inbox"), null);
		assertEquals(2, inbox.size());
		for (OutMailPo po : inbox) {
			assertEquals("sync", po.getTitle());
			assertEquals("from@localhost", po.getSenderAddresses());
			assertFalse(po.getIsRead());
			assertEquals("hello", new String(attachmentService.getBytes(po.getFileIds())));
		}
	}

	@Test
	void mailsAreMarkedReadAndMoved() throws Exception {
		OutMailPo po = mail("u" + UniqueIdUtil.getId(), null, "inbox");
		po.setIsRead(false);
		// create only stores the mail; nothing is sent.
		outMail.create(po);
		assertFalse(outMailRepository.getByID(po.getId()).getIsRead());
		// updateByIds marks every listed mail as read.
		outMail.updateByIds(new String[] { po.getId() });
		assertTrue(outMailRepository.getByID(po.getId()).getIsRead());
		outMail.updateByTypes(po.getId(), "dustbin");
		assertEquals("dustbin", outMailRepository.getByID(po.getId()).getTypes());
	}

	@Test
	void deletionHistoryKeepsTheLatestFolder() {
		OutMailPo po = mail("u" + UniqueIdUtil.getId(), null, "inbox");
		outMail.create(po);
		// saveMailHis records each listed mail's current folder in the deletion history.
		outMailService.saveMailHis(new String[] { po.getId() });
		assertEquals("inbox", mailDelHisRepository.getByMailId(po.getId()).getType());
		// A later saveMailDel for the same mail replaces the recorded type, so the lookup returns
		// the latest folder.
		mailDelHis.saveMailDel(po.getId(), "dustbin");
		assertEquals("dustbin", mailDelHisRepository.getTypesByMailId(po.getId()));
		// An unknown mail id gives an empty string, not null.
		assertEquals("", mailDelHisRepository.getTypesByMailId("none"));
	}

	@Test
	void mailsAreQueriedByUserAndAccount() throws Exception {
		String user = "u" + UniqueIdUtil.getId();
		MailConfigPo account = account(user, "pop3", true);
		String fileId = upload("a.txt");
		OutMailPo older = mail(user, account.getId(), "inbox");
		older.setEmailId("e1");
		// Dates of 1000 ms and 2000 ms fix the expected newest-first order.
		older.setMailDate(new Date(1000));
		older.setFileIds(fileId);
		outMail.create(older);
		OutMailPo newer = mail(user, account.getId(), "inbox");
		newer.setEmailId("e2");
		newer.setMailDate(new Date(2000));
		outMail.create(newer);
		// Page 1 with size 1 holds only the newer mail while the total count is still 2; the cast
		// expects the paged call to return a PageList.
		PageList<OutMailPo> page = (PageList<OutMailPo>) outMailRepository.queryByUserId(Map.of("userId", user), new Page(1, 1));
		assertEquals(List.of(newer.getId()), page.stream().map(OutMailPo::getId).collect(Collectors.toList()));
		assertEquals(2, page.getPageResult().getTotalCount());
		assertEquals(2, outMailRepository.getCountByUserId(user));
		assertEquals(0, outMailRepository.getCountByUserId("nobody"));
		// The email ids of the account's inbox come back newest first: e2 then e1.
		assertEquals(List.of("e2", "e1"), outMailRepository.getEmailIDBySetId(account.getId(), "inbox"));
		List<Map<String, String>> files = List.of(Map.of("id", fileId, "fileName", "a.txt"));
		// getFileJson turns a bare file id into a JSON list of id and original file name, and
		// getByID returns fileIds in that same form.
		assertEquals(files, JacksonUtil.getDTOList(outMailRepository.getFileJson(fileId), Map.class));
		// read twice: the first read does not change the cached mail
		for (int i = 0; i < 2; i++) {
			assertEquals(files, JacksonUtil.getDTOList(outMailRepository.getByID(older.getId()).getFileIds(), Map.class));
		}
		// An unknown id gives null.
		assertNull(outMailRepository.getByID("none"));
	}

	@Test
	void contactsAreAddedThenUpdated() throws Exception {
		String user = "u" + UniqueIdUtil.getId();
		// Names and addresses are split on semicolons and paired by position, which gives two
		// contacts.
		mailLinkman.addOrUpdateMailLinkman(user, "张三;李四", "a@x;b@x");
		assertEquals(2, mailLinkmanRepository.queryByUserId(user).size());
		Date added = mailLinkmanRepository.queryByUserIdAndLinkAddr(user, "a@x").getUpdateTime();
		// The pause makes the second call's update time strictly later than the first.
		Thread.sleep(20);
		// fewer addresses than names
		mailLinkman.addOrUpdateMailLinkman(user, "张三;王五", "a@x");
		// The count stays 2 and a@x gets a newer update time, so the existing contact is updated
		// and the name without an address adds nothing.
		assertEquals(2, mailLinkmanRepository.queryByUserId(user).size());
		assertTrue(mailLinkmanRepository.queryByUserIdAndLinkAddr(user, "a@x").getUpdateTime().after(added));
	}
}
