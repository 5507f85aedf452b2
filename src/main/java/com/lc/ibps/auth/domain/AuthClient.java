/*
 * Manages stored clients through the AuthClient DAO pair. Pending clients are approved or rejected
 * singly or in batches; each batch step re-reads the record by id in the repository's for-update
 * mode and hands it to the single-record method, which checks the pending status, stamps auditor,
 * time and cause, saves it and returns its creator. reset replaces a client secret, and
 * renewalSystemExpriedTime pushes out the system client's expiry for the current data source and,
 * with tenants enabled, for each tenant findAllPassed returns.
 */
package com.lc.ibps.auth.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.persistence.dao.AuthClientDao;
import com.lc.ibps.auth.persistence.dao.AuthClientQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.auth.repository.AuthClientRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.saas.context.TenantContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthClient extends AbstractDomain<String, AuthClientPo> {
	private static final long serialVersionUID = -5303098999809414627L;
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthClient.class);

	/**
	 * Fixed approval text stored as the cause of every approved client.
	 */
	private static final String cause = "审核通过！";
	/**
	 * Dao
	 */
	private AuthClientDao authClientDao;
	private AuthClientQueryDao authClientQueryDao;
	private AuthClientRepository authClientRepository;

	@Autowired
	public void setAuthClientDao(AuthClientDao authClientDao) {
		this.authClientDao = authClientDao;
	}

	@Autowired
	public void setAuthClientQueryDao(AuthClientQueryDao authClientQueryDao) {
		this.authClientQueryDao = authClientQueryDao;
	}

	@Autowired
	public void setAuthClientRepository(AuthClientRepository authClientRepository) {
		this.authClientRepository = authClientRepository;
	}

	private AuthClientDao authClientDao() {
		return authClientDao;
	}

	private AuthClientQueryDao authClientQueryDao() {
		return authClientQueryDao;
	}

	private AuthClientRepository authClientRepository(){
		return authClientRepository;
	}




	/**
	 * 初始化方法。
	 */
	@Override
	protected void init() {

	}

	@Override
	public Class<AuthClientPo> getPoClass() {
		return AuthClientPo.class;
	}

	@Override
	protected IQueryDao<String, AuthClientPo> getInternalQueryDao() {
		return authClientQueryDao();
	}

	@Override
	protected IDao<String, AuthClientPo> getInternalDao() {
		return authClientDao();
	}

	/**
	 * The same ibps.client cache name is returned by AuthAppApi and AuthClientUser.
	 */
	@Override
	public String getInternalCacheName() {
		return "ibps.client";
	}

	@Override
	public String getShortCacheName() {
		return "ibps.client.short";
	}

	/**
	 * 审核通过
	 *
	 * @param currentUserId
	 * @param po
	 * @return 用户id
	 */
	public String audit(String currentUserId, AuthClientPo po) {
		// An empty record yields null rather than an error, which lets the batch form skip ids
		// that no longer exist.
		if(BeanUtils.isEmpty(po)){
			return null;
		}
		// Only a pending client can be approved; any other status throws, so approving twice fails
		// the second time.
		if(!ClientStatus.PEDDING.getValue().equals(po.getStatus())){
			throw new BaseException(StateEnum.ERROR_THIRD_PART_NOT_PENDING_REVIEW.getCode(),
					StateEnum.ERROR_THIRD_PART_NOT_PENDING_REVIEW.getText(), new Object[0]);
		}
		po.setStatus(ClientStatus.EFFECT.getValue());
		po.setAuditBy(currentUserId);
		po.setAuditTime(new Date());
		po.setCause(cause);
		update(po);
		return po.getCreateBy();
	}

	/**
	 * 批量审核通过
	 *
	 * @param currentUserId
	 * @param ids
	 * @param po
	 * @return 用户ids
	 */
	public List<String> audit(String currentUserId, String[] ids, Date expireTime, AuthClientPo po) {
		if(BeanUtils.isEmpty(ids)){
			return Collections.emptyList();
		}
		List<String> uids = new ArrayList<>();
		String uid = null;
		for(String id : ids){
			// 加锁
			authClientRepository().setForUpdate();
			// The po argument is only reused as this loop's variable; its passed-in value is never
			// read.
			po = authClientRepository().get(id);
			// 解锁
			authClientRepository().removeForUpdate();
			// A given expiry overrides the stored one only when the record exists; without one the
			// stored expiry is kept.
			if (BeanUtils.isNotEmpty(expireTime) && BeanUtils.isNotEmpty(po)) {
				po.setExpireTime(expireTime);
			}
			// A non-pending record throws and stops the loop at that id; missing records give null
			// and add nothing to the result.
			uid = audit(currentUserId, po);
			if(StringUtil.isNotEmpty(uid)) {
				uids.add(uid);
			}
		}
		return uids;
	}

	/**
	 * 拒绝
	 *
	 * @param currentUserId
	 * @param po
	 * @return 用户id
	 */
	public String reject(String currentUserId, String cause,Date expireTime, AuthClientPo po) {
		if(BeanUtils.isEmpty(po)){
			return null;
		}
		if(!ClientStatus.PEDDING.getValue().equals(po.getStatus())){
			throw new BaseException(StateEnum.ERROR_THIRD_PART_NOT_PENDING_REVIEW.getCode(),
					StateEnum.ERROR_THIRD_PART_NOT_PENDING_REVIEW.getText(), new Object[0]);
		}
		// Rejection sets NOPASS status and stores the caller's own cause instead of the fixed
		// approval text.
		po.setStatus(ClientStatus.NOPASS.getValue());
		po.setAuditBy(currentUserId);
		po.setAuditTime(new Date());
		po.setCause(cause);
		if (BeanUtils.isNotEmpty(expireTime)) {
			po.setExpireTime(expireTime);
		}
		update(po);
		return po.getCreateBy();
	}

	/**
	 * 批量拒绝
	 *
	 * @param currentUserId
	 * @param ids
	 * @param po
	 * @return 用户ids
	 */
	public List<String> reject(String currentUserId, String[] ids,String cause, Date expireTime, AuthClientPo po) {
		if(BeanUtils.isEmpty(ids)){
			return Collections.emptyList();
		}
		List<String> uids = new ArrayList<>();
		String uid = null;
		for(String id : ids){
			// 加锁
			authClientRepository().setForUpdate();
			// Same per-id read as the batch approval; here the expiry is passed on to reject,
			// which applies it itself.
			po = authClientRepository().get(id);
			// 解锁
			authClientRepository().removeForUpdate();
			uid = reject(currentUserId, cause, expireTime, po);
			if(StringUtil.isNotEmpty(uid)) {
				uids.add(uid);
			}
		}
		return uids;
	}

	public void reset(String id, String clientSecret){
		// 加锁
		authClientRepository().setForUpdate();
		AuthClientPo po = authClientRepository().get(id);
		// 解锁
		authClientRepository().removeForUpdate();
		// An unknown id is ignored without error; otherwise only the secret changes before the
		// record is saved.
		if(BeanUtils.isEmpty(po)){
			return;
		}
		po.setClientSecret(clientSecret);
		update(po);
	}


	/**
	 * 续期系统租户 过期时间
	 *
	 * */
	public void renewalSystemExpriedTime() {
		// The current data source is always renewed first; tenant data sources follow only when
		// multi-tenancy is enabled.
		this.renewalSystemExpriedTimeInner();
		// 多租户模式下租户数据同步
		if(TenantUtil.isTenantEnabled()) {
			List<Map> allPassed = TenantQueryUtil.findAllPassed(AppUtil.getApplicationName());
			if (BeanUtils.isNotEmpty(allPassed)) {
				for (Map passed : allPassed) {
					try {
						String id = Optional.ofNullable(passed.get("id")).orElse("").toString();
						//强制 强切换租户对象
						TenantContext.forceTenantObject(TenantQueryUtil.get(id));
						//获取真实别名
						String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(id, TenantUtil.getProviderId());
						// With no real alias for the tenant the data source isn't switched, so
						// renewal runs on whichever one is current.
						if (StringUtil.isNotBlank(dsAlias)) {
							//切换数据源
							DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
						}
						// 续期
						this.renewalSystemExpriedTimeInner();
					} catch (Exception e) {
						// A failure is logged and the loop moves on to the next tenant.
						LogUtil.error(LOGGER, e, "Renewal System Expried Time error");
					} finally {
						// Clearing the forced tenant and switching back to the context's data
						// source keeps one tenant's settings from carrying into the next iteration
						// or the caller.
						TenantContext.clearForceTenantObject();
						DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
					}
				}
			}
		}
	}

	private void renewalSystemExpriedTimeInner() {
		// The system client is found by this client id, ibps unless configured.
		String clientKey = AppUtil.getProperty("auth.client.system.identify", "ibps");
		authClientRepository().setForUpdate();
		AuthClientPo authClientPo = authClientRepository().getByClientId(clientKey);
		authClientRepository().removeForUpdate();
		// 提前多少天开始续期
		Date now = new Date();

		int advance = AppUtil.getProperty("auth.client.system.advance", Integer.class, 30);
		// Renewal starts this many days before expiry, 30 by default: the date compared is now
		// plus the advance.
		now = DateUtil.add(now, Calendar.DATE, advance);
		// A missing client gives 0, so nothing is updated.
		int compareResult = BeanUtils.isEmpty(authClientPo) ? 0
				: cn.hutool.core.date.DateUtil.compare(now, authClientPo.getExpireTime());
		if (BeanUtils.isNotEmpty(authClientPo) && compareResult > 0) {
			int increase = AppUtil.getProperty("auth.client.system.increase", Integer.class, 5);
			// Example with defaults: an expiry 20 days away lies before now plus 30 days, so it
			// becomes now plus 30 days plus five years; an expiry 40 days away is left alone.
			authClientPo.setExpireTime(DateUtil.addYears(now, increase));
			update(authClientPo);
		}
	}
}
