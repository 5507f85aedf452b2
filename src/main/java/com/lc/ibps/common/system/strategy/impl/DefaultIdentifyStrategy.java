/*
 * Generates serial numbers from a stored definition: nextValue works out the next counter, format
 * fills the rule template with it and the current time, and only recover and nextByAlias save the
 * counter through the Identity domain object. The preview methods run the same calculation without
 * saving. The two saving methods are synchronized on this bean.
 */
package com.lc.ibps.common.system.strategy.impl;

import cn.hutool.core.date.DateUtil;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.helper.IdentityBuilder;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.common.system.strategy.IdentifyStrategy;
import com.lc.ibps.components.cache.redis.entity.SwiftConfig;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流水号生成策略：当前值存于流水号表
 * 规则如 {yyyy}{MM}{dd}{NO}：{NO} 为补零到长度的序号，其余花括号内为日期格式；
 * 序号从初始值起按步长递增，进入新的重置周期（分、时、日、月、年）时从初始值重新开始
 * </pre>
 */
@Service
public class DefaultIdentifyStrategy implements IdentifyStrategy {

	/**
	 * Finds each braced placeholder; group 1 is the text inside, such as NO or a date pattern.
	 */
	private static final Pattern PART = Pattern.compile("\\{([^}]+)\\}");

	private IdentityRepository identityRepository;
	private Identity identity;

	@Autowired
	public void setIdentityRepository(IdentityRepository identityRepository) {
		this.identityRepository = identityRepository;
	}

	@Autowired
	public void setIdentity(Identity identity) {
		this.identity = identity;
	}

	@Override
	public synchronized void recover(IdentityPo po) {
		po.setCurValue(null);
		po.setCurData(new Date());
		identity.update("updateCurValue", po.getId(), po);
	}

	@Override
	public synchronized String nextByAlias(String alias) {
		IdentityPo po = getByAlias(alias);
		Date now = new Date();
		po.setCurValue(nextValue(po, now));
		po.setCurData(now);
		identity.update("updateCurValue", po.getId(), po);
		return format(po, po.getCurValue(), now);
	}

	@Override
	public String testNextByAlias(String alias) {
		return testNextMulti(getByAlias(alias));
	}

	@Override
	public String testNextMulti(IdentityPo po) {
		Date now = new Date();
		return format(po, nextValue(po, now), now);
	}

	private IdentityPo getByAlias(String alias) {
		IdentityPo po = identityRepository.getPoByAlias(alias);
		if (po == null) {
			throw new BaseException(StateEnum.ERROR_IDENTITIFIER_NOT_EXIST.getCode(), String.format(StateEnum.ERROR_IDENTITIFIER_NOT_EXIST.getText(), alias), alias);
		}
		return po;
	}

	private int nextValue(IdentityPo po, Date now) {
		SwiftConfig config = IdentityBuilder.builderSwiftConfig(po, new SwiftConfig());
		String period = config.getSwiftGenType().getPeriod();
		// Restarts when nothing was stored yet, or when the reset period's date pattern renders
		// now and the stored date differently; with a daily pattern, any two moments on different
		// days differ.
		boolean restart = po.getCurValue() == null
				|| (period != null && (po.getCurData() == null || !DateUtil.format(now, period).equals(DateUtil.format(po.getCurData(), period))));
		int step = config.getStep() == null ? 1 : config.getStep();
		// Example: initial number 1, step 2, stored 5 in the same period gives 7, and in a new
		// period gives 1; an unset step or initial number counts as 1.
		return restart ? (config.getInitNumber() == null ? 1 : config.getInitNumber()) : po.getCurValue() + step;
	}

	private String format(IdentityPo po, int value, Date now) {
		String tpl = StringUtil.isEmpty(po.getRegulation()) ? "{NO}" : po.getRegulation();
		int length = po.getNoLength() == null ? 0 : po.getNoLength();
		Matcher m = PART.matcher(tpl);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// NO becomes the counter zero-padded to the length, so 7 with length 4 gives 0007; any
			// other placeholder is a date pattern applied to now, as in {yyyy}{MM}{NO}.
			String part = "NO".equals(m.group(1)) ? StringUtil.leftPad(String.valueOf(value), length, '0') : DateUtil.format(now, m.group(1));
			// quoteReplacement keeps a dollar sign or backslash in the value from being read as a
			// group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(part));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
