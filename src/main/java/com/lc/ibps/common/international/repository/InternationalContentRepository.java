package com.lc.ibps.common.international.repository;

import com.lc.ibps.api.base.validation.LocaleMessage;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.international.domain.InternationalContent;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;

import java.util.List;

/**
 * <pre>
 * 描述：国际化内容 资源库接口
 * </pre>
 */
public interface InternationalContentRepository extends IRepository<String, InternationalContentPo, InternationalContent> {

	/**
	 * 编码或内容含关键字的内容
	 */
	List<InternationalContentPo> queryLeafs(String keyword);

	/**
	 * 编码在各语言下的消息
	 */
	List<LocaleMessage> getMessages(String code);

	/**
	 * 编码在指定语言下的消息，没有时为 null
	 */
	LocaleMessage getMessages(String locale, String code);
}
