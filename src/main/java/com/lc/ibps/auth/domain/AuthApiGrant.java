/*
 * Domain service for API grants, which tie a grant type and key (such as a role) to an app's API
 * and move from pending to effective or rejected. grant and addAllApi create batches of pending
 * grants with a default expiry. audit and reject move pending grants onward and return their
 * creators' ids. copy, passAllByRole and the delete methods act on groups of grants found through
 * the grant repository. Storage goes through the inherited AbstractDomain operations backed by the
 * injected DAOs, and cached entries are evicted through the repository.
 */
package com.lc.ibps.auth.domain;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantDao;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.message.util.MessageQueueProductorUtil;
import com.lc.ibps.cloud.mq.core.constants.ContentType;
import com.lc.ibps.cloud.mq.core.constants.MessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 接口授权
 * 
 */
@Service
public class AuthApiGrant extends AbstractDomain<String, AuthApiGrantPo> {
	private static final long serialVersionUID = -5049110121312709311L;
	private AuthApiGrantDao authApiGrantDao;
	private AuthApiGrantQueryDao authApiGrantQueryDao;
	private AuthApiGrantRepository authApiGrantRepository;
	private AuthAppApiRepository authAppApiRepository;

	@Autowired
	public void setAuthApiGrantDao(AuthApiGrantDao authApiGrantDao) {
		this.authApiGrantDao = authApiGrantDao;
	}

	@Autowired
	public void setAuthApiGrantQueryDao(AuthApiGrantQueryDao authApiGrantQueryDao) {
		this.authApiGrantQueryDao = authApiGrantQueryDao;
	}

	@Autowired
	public void setAuthApiGrantRepository(AuthApiGrantRepository authApiGrantRepository) {
		this.authApiGrantRepository = authApiGrantRepository;
	}

	@Autowired
	public void setAuthAppApiRepository(AuthAppApiRepository authAppApiRepository) {
		this.authAppApiRepository = authAppApiRepository;
	}

	private AuthApiGrantDao authApiGrantDao() {
		return authApiGrantDao;
	}

	private AuthApiGrantQueryDao authApiGrantQueryDao() {
		return authApiGrantQueryDao;
	}

	private AuthApiGrantRepository authApiGrantRepository() {
		return this.authApiGrantRepository;
	}

	private AuthAppApiRepository authAppApiRepository() {
		return this.authAppApiRepository;
	}

	/**
	 * Nothing to prepare; every collaborator arrives through the setter injections above.
	 */
	@Override
	protected void init() {

	}

	@Override
	public Class<AuthApiGrantPo> getPoClass() {
		return AuthApiGrantPo.class;
	}

	@Override
	protected IQueryDao<String, AuthApiGrantPo> getInternalQueryDao() {
		return authApiGrantQueryDao();
	}

	@Override
	protected IDao<String, AuthApiGrantPo> getInternalDao() {
		return authApiGrantDao();
	}

	@Override
	public String getInternalCacheName() {
		// AuthApp uses the same cache name, ibps.client.
		return "ibps.client";
	}

	/**
	 * Fixed remark written by the single-record audit; reject takes its remark from the caller
	 * instead.
	 */
	private static final String cause = "审核通过！";

	/**
	 * 通过
	 */
	public String audit(String currentUserId, AuthApiGrantPo po) {
		// A missing record, for example an id the batch overload could not find, is skipped and
		// yields null, so it adds nothing to the result list.
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		// Only pending grants may be approved; any other status throws, which also ends the batch
		// loop at that id.
		if (!ClientStatus.PEDDING.getValue().equals(po.getStatus())) {
			throw new BaseException(StateEnum.ILLEGAL_API_AUTH_STATUS_PENDING_UNREVIEWED.getCode(), StateEnum.ILLEGAL_API_AUTH_STATUS_PENDING_UNREVIEWED.getText());
		}

		po.setStatus(ClientStatus.EFFECT.getValue());
		po.setAuditBy(currentUserId);
		po.setAuditTime(new Date());
		po.setCause(cause);
		this.update(po);
		// The creator id is returned so the batch overload can collect it.
		return po.getCreateBy();
	}

	/**
	 * 通过
	 */
	public List<String> audit(String currentUserId, String[] ids) {
		if (BeanUtils.isEmpty(ids)) {
			return Collections.emptyList();
		}
		List<String> uids = new ArrayList<>();
		String uid = null;
		AuthApiGrantPo po = null;
		for (String id : ids) {
			// setForUpdate and removeForUpdate bracket only the get of each id, so the flag is
			// cleared again before the grant is audited.
			authApiGrantRepository().setForUpdate();
			po = authApiGrantRepository().get(id);
			authApiGrantRepository().removeForUpdate();
			uid = this.audit(currentUserId, po);
			// Empty creator ids are dropped but duplicates are kept: two grants created by the
			// same user put that user's id in the list twice.
			if (StringUtil.isNotEmpty(uid)) {
				uids.add(uid);
			}
		}
		return uids;
	}

	/**
	 * 拒绝
	 */
	public String reject(String currentUserId, String cause, AuthApiGrantPo po) {
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		// Same rule as audit: only pending grants can be rejected.
		if (!ClientStatus.PEDDING.getValue().equals(po.getStatus())) {
			throw new BaseException(StateEnum.ILLEGAL_API_AUTH_STATUS_PENDING_UNREVIEWED.getCode(), StateEnum.ILLEGAL_API_AUTH_STATUS_PENDING_UNREVIEWED.getText());
		}
		po.setStatus(ClientStatus.NOPASS.getValue());
		po.setAuditBy(currentUserId);
		po.setAuditTime(new Date());
		// The caller's cause is stored as given; it is not checked for null or empty.
		po.setCause(cause);
		this.update(po);
		return po.getCreateBy();
	}

	/**
	 * 拒绝
	 */
	public List<String> reject(String currentUserId, String[] ids, String cause) {
		if (BeanUtils.isEmpty(ids)) {
			return Collections.emptyList();
		}
		List<String> uids = new ArrayList<>();
		String uid = null;
		AuthApiGrantPo po = null;
		for (String id : ids) {
			authApiGrantRepository().setForUpdate();
			po = authApiGrantRepository().get(id);
			authApiGrantRepository().removeForUpdate();
			uid = this.reject(currentUserId, cause, po);
			if (StringUtil.isNotEmpty(uid)) {
				uids.add(uid);
			}
		}
		return uids;
	}

	public void grant(String grantType, String grantKey, String jsonData) {
		// The grant key is required; the grant type is not checked.
		if (StringUtil.isEmpty(grantKey)) {
			throw new BaseException(StateEnum.ILLEGAL_AUTH_ID_NULL.getCode(), StateEnum.ILLEGAL_AUTH_ID_NULL.getText());
		}
		// jsonData must be a JSON array of grants; anything else, a single object included, is
		// rejected and the input is echoed in the message.
		if (!JacksonUtil.isJsonArray(jsonData)) {
			throw new BaseException(StateEnum.ILLEGAL_AUTH_DATA_UNJSONARRAY.getCode(), String.format(StateEnum.ILLEGAL_AUTH_DATA_UNJSONARRAY.getText(), jsonData), jsonData);
		}
		// Years to add come from auth.app.api.exprie, default 3; with that default a grant made
		// now expires three years from now.
		int expriePlus = AppUtil.getProperty("auth.app.api.exprie", Integer.class, 3);
		// 过期时间默认当前添加时间加3年
		Date exprie = DateUtil.addYears(new Date(), expriePlus);
		List<AuthApiGrantPo> list = AuthApiGrantPo.fromJsonArrayString(jsonData);
		List<AuthApiGrantPo> lists = new ArrayList<AuthApiGrantPo>();
		for (AuthApiGrantPo po : list) {
			po.setGrantKey(grantKey);
			po.setGrantType(grantType);
			// Each parsed grant is forced to pending, whatever status the JSON held, so it must
			// still pass audit.
			po.setStatus(ClientStatus.PEDDING.getValue());
			// An expiry given in the JSON is kept; only missing ones get the default.
			if (BeanUtils.isEmpty(po.getExpireTime())) {
				po.setExpireTime(exprie);
			}
			lists.add(po);
		}

		// 保存授权数据
		this.createBatch(lists);
	}

	public void deleteNoLinkData() {
		// Grants returned by findNoLinkData are deleted one by one by id.
		List<AuthApiGrantPo> list = this.authApiGrantRepository().findNoLinkData();
		for (AuthApiGrantPo authApiGrantPo : list) {
			this.delete(authApiGrantPo.getId());
		}
	}

	public void copy(String roleAlias, String grantKey) {
		// Role grants for grantKey are read, then given fresh ids and roleAlias as their key, so
		// createBatch receives them as new records.
		List<AuthApiGrantPo> authApiGrantPos = this.authApiGrantRepository().findByGrantTypeGrantKey(ApiGrantType.ROLE.getValue(), grantKey, "");
		List<AuthApiGrantPo> updateListData = new ArrayList<>();
		for (AuthApiGrantPo po : authApiGrantPos) {
			po.setId(UniqueIdUtil.getId());
			po.setGrantKey(roleAlias);
			updateListData.add(po);
		}
		this.createBatch(updateListData);
	}

	public void deleteByGrantTypeAndGrantKey(String grantType, String grantKey) {
		// Ids of effective grants for this type and key are collected and passed, together with
		// the type and key, to the named delete statement.
		List<AuthApiGrantPo> authApiGrantPos = this.authApiGrantRepository().findByGrantTypeGrantKey(grantType, grantKey, ClientStatus.EFFECT.getValue());
		List<String> ids = new ArrayList<>();
		for (AuthApiGrantPo po : authApiGrantPos) {
			ids.add(po.getId());
		}
		this.delete("deleteByGrantTypeAndGrantKey", ids, b().a("grantType", grantType).a("grantKey", grantKey).p());
	}

	public void passAllByRole(String grantType) {
		// Ids of pending grants of this type are read first, then handed to the passAllByRole
		// update with the current time and the current user as auditor.
		List<AuthApiGrantPo> authApiGrantPos = this.authApiGrantRepository().findByKey("findPenddingIdsByGrantType",
				"findPenddingIdsByGrantType", b().a("grantType", grantType).p());
		List<String> ids = new ArrayList<>();
		for (AuthApiGrantPo po : authApiGrantPos) {
			ids.add(po.getId());
		}

		this.update("passAllByRole", ids,
				b().a("grantType", grantType).a("nowTime", new Date()).a("auditBy", ContextUtil.getCurrentUserId()).p());
	}

	public void addAllApi(QueryFilter queryFilter, String grantType, String grantKey) {
		
		// Any failure in querying, building or saving is caught and not rethrown; the
		// administrators get an inner message instead, and the method returns normally unless
		// sending fails.
		try {
			// 查询出符合条件的接口
			List<AuthAppApiPo> pos = authAppApiRepository().query(queryFilter);
			int expriePlus = AppUtil.getProperty("auth.app.api.exprie", Integer.class, 3);
			// 过期时间默认当前添加时间加3年
			Date exprie = DateUtil.addYears(new Date(), expriePlus);
			List<AuthApiGrantPo> datas = new ArrayList<AuthApiGrantPo>();
			pos.forEach(authAppApiPo -> {
				AuthApiGrantPo po = new AuthApiGrantPo();
				po.setAppKey(authAppApiPo.getAppKey());
				po.setApiKey(authAppApiPo.getApiKey());
				// The app API's getApiUri value is stored as the grant's apiUrl.
				po.setApiUrl(authAppApiPo.getApiUri());
				po.setLimit(authAppApiPo.getLimit());
				po.setTestLimit(authAppApiPo.getTestLimit());
				po.setGrantKey(grantKey);
				po.setGrantType(grantType);
				po.setStatus(ClientStatus.PEDDING.getValue());
				if (BeanUtils.isEmpty(po.getExpireTime())) {
					po.setExpireTime(exprie);
				}
				datas.add(po);
			});

			// 批量添加授权
			this.createBatch(datas);
		} catch(Exception e) {
			// admin.id is a comma-separated list of user ids, default "1"; a value of "1,5" sends
			// the message to users 1 and 5.
			String adminIds = AppUtil.getProperty("admin.id", "1");
			List<String> receivers = new ArrayList<>();
			receivers.addAll(Arrays.asList(adminIds.split(",")));
			String tilte = String.format("用户【%s】添加全部接口到角色中【%s】失败", ContextUtil.getCurrentUserId(), grantKey);
			StringBuilder contentBuilder = new StringBuilder();
			contentBuilder.append(tilte).append("；");
			contentBuilder.append("异常数据=>").append(ExceptionUtil.stacktraceToString(e)).append("；");
			// Plain-text message from a fixed system sender; its body holds the title and the full
			// stack trace.
			MessageQueueProductorUtil.send("-1", "system", MessageType.INNER.value(), receivers, null, tilte, contentBuilder.toString(), ContentType.PLAIN.name(), null, null, true);
		}
	}
	
	@Override
	public void evict(String pk) {
		// Eviction is delegated to the grant repository.
		authApiGrantRepository.evict(pk);
	}
}
