/*
 * Stand-in for the IBPS framework's I18nUtil (ibps-base-core), written from its callers in this project: the
 * text of a message key, read from the international module's contents (the default locale's, else the first
 * one) and formatted with the arguments; without a text, the key itself (and the arguments).
 */
package com.lc.ibps.base.core.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.lc.ibps.api.base.validation.LocaleMessage;
import com.lc.ibps.common.international.repository.InternationalContentRepository;

/**
 * 国际化消息工具
 */
public class I18nUtil {

	public static String getMessage(String key, Object... args) {
		String text = lookup(key);
		if (text == null) {
			return args == null || args.length == 0 ? key : key + " " + Arrays.toString(args);
		}
		return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
	}

	private static String lookup(String key) {
		Object repository = AppUtil.getBean("internationalContentRepositoryImpl");
		if (!(repository instanceof InternationalContentRepository)) {
			return null;
		}
		List<LocaleMessage> messages = ((InternationalContentRepository) repository).getMessages(key);
		if (BeanUtils.isEmpty(messages)) {
			return null;
		}
		String tag = Locale.getDefault().toLanguageTag();
		for (LocaleMessage m : messages) {
			if (tag.equalsIgnoreCase(m.getLocale()) || tag.replace('-', '_').equalsIgnoreCase(m.getLocale())) {
				return m.getMessage();
			}
		}
		return messages.get(0).getMessage();
	}
}
