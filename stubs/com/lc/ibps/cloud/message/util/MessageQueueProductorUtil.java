/*
 * Stand-in for the IBPS cloud message producer (ibps-cloud-message), whose queue is another platform program:
 * a sent message is logged and kept, the last ten of them, for whoever looks.
 */
package com.lc.ibps.cloud.message.util;

import com.lc.ibps.base.framework.helper.MapBuilder;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息队列生产者
 */
public class MessageQueueProductorUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(MessageQueueProductorUtil.class);
	private static final Deque<Map<String, Object>> LAST = new ConcurrentLinkedDeque<Map<String, Object>>();

	@SuppressWarnings("rawtypes")
	public static void send(String senderId, String senderName, String messageType, List<String> receivers, List receiverGroups,
			String subject, String content, String contentType, String templateId, Map vars, boolean async) {
		LOGGER.info("Message [{}] from {} to {}: {}", messageType, senderName, receivers, subject);
		LAST.addFirst(new MapBuilder().a("senderId", senderId).a("messageType", messageType).a("receivers", receivers)
				.a("subject", subject).a("content", content).a("contentType", contentType).p());
		while (LAST.size() > 10) {
			LAST.pollLast();
		}
	}

	/**
	 * 最近发送的消息，新的在前
	 */
	public static List<Map<String, Object>> getLastMessages() {
		return new ArrayList<Map<String, Object>>(LAST);
	}
}
