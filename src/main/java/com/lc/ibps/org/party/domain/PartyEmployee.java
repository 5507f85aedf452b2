/*
 * Manages employee records as a Spring domain service: it creates, updates, soft-deletes, locks,
 * unlocks and recovers employees, and keeps their party-entity row, unique-value row, role, group,
 * position, organisation and reporting-line relations in step with the employee row. Each employee
 * write also goes to the entity table, and the unique values (account, email, mobile and four
 * other account columns) are checked by a validator set up in init and stored through partyUnique.
 * When tenancy is enabled, tenant-user relations and unique values are written through
 * SpiUserService on the default data source. This runs inline when tenant data sources are single,
 * or as events published to the DisruptorEngine otherwise. A thread-local ignore flag, set by
 * saveRelation while it copies users into other tenants, stops create from saving unique rows.
 * Many reads are wrapped in setForUpdate/removeForUpdate on a repository, and those calls must
 * stay paired.
 */
package com.lc.ibps.org.party.domain;

import com.google.common.collect.Lists;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.constant.GroupStatus;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.table.model.DefaultColumn;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lc.ibps.base.framework.builder.Builder;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.service.ICleanService;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidation;
import com.lc.ibps.base.saas.constants.TenantUserRel;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.app.domain.Appres;
import com.lc.ibps.org.auth.domain.Resources;
import com.lc.ibps.org.domain.PartySignature;
import com.lc.ibps.org.domain.PartyUserRights;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.builder.PartyRelBuilder;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeDao;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;
import com.lc.ibps.org.party.persistence.entity.PartyUniquePo;
import com.lc.ibps.org.party.persistence.entity.PartyUniqueTbl;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;
import com.lc.ibps.org.party.persistence.vo.PartyAttrValueVo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.persistence.vo.PartyPositionVo;
import com.lc.ibps.org.party.persistence.vo.PartyRoleVo;
import com.lc.ibps.org.party.persistence.vo.TenantUserRelationVo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyGroupRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;
import com.lc.ibps.org.party.repository.PartyRelRepository;
import com.lc.ibps.org.party.repository.PartyUniqueRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;
import com.lc.ibps.org.party.repository.PartyUserRoleRepository;
import com.lc.ibps.org.spi.SpiUserService;
import com.lc.ibps.org.spi.SpiUserServiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 描述：用户表 领域服务
 * </pre>
 *
 */
@Service
public class PartyEmployee extends AbstractDomain<String, PartyEmployeePo>{
	
	private static final long serialVersionUID = 6583186171870874947L;
	
	/**定制的唯一键验证功能是否启动，默认启动*/
	@Value("${com.lc.ibps.org.party.domain.party-employee.custem-validation-enabled:true}")
	private boolean custemValidationEnabled;

	/*-------------------------- DAO Begin --------------------------*/
	private PartyEmployeeDao partyEmployeeDao;
	/**
	 * Paired with the write DAO above; the base domain class receives both through getInternalDao
	 * and getInternalQueryDao.
	 */
	private PartyEmployeeQueryDao partyEmployeeQueryDao;
	/**
	 * Used twice: init installs it as the validator's repository, and existInDBExecution asks it
	 * whether a record's unique values already exist.
	 */
	private PartyUniqueRepository partyUniqueRepository;
	/**
	 * Reads employee rows; most lookups below sit between setForUpdate and removeForUpdate, so the
	 * for-update flag is cleared right after each single read.
	 */
	private PartyEmployeeRepository partyEmployeeRepository;
	private PartyPositionRepository partyPositionRepository;
	private PartyUserRoleRepository partyUserRoleRepository;
	private PartyUserRepository partyUserRepository;
	private PartyEntityRepository partyEntityRepository;
	private PartyRelRepository partyRelRepository;
	private PartyOrgRepository partyOrgRepository;
	private PartyUserGroupRepository partyUserGroupRepository;
	private PartyGroupRepository partyGroupRepository;
    /**
     * Receives DisruptorModel events that carry a function, its input and the log MDC; used for
     * tenant work whenever tenant data sources are not single.
     */
    private DisruptorEngine disruptorEngine;
	
	@Autowired
	public void setPartyEmployeeDao(PartyEmployeeDao partyEmployeeDao) {
		this.partyEmployeeDao = partyEmployeeDao;
	}
	@Autowired
	public void setPartyEmployeeQueryDao(PartyEmployeeQueryDao partyEmployeeQueryDao) {
		this.partyEmployeeQueryDao = partyEmployeeQueryDao;
	}
	@Autowired
	public void setPartyUniqueRepository(PartyUniqueRepository partyUniqueRepository) {
		this.partyUniqueRepository = partyUniqueRepository;
	}
	@Autowired
	public void setPartyEmployeeRepository(PartyEmployeeRepository partyEmployeeRepository) {
		this.partyEmployeeRepository = partyEmployeeRepository;
	}
	@Autowired
	public void setPartyPositionRepository(PartyPositionRepository partyPositionRepository) {
		this.partyPositionRepository = partyPositionRepository;
	}
	@Autowired
	public void setPartyUserRoleRepository(PartyUserRoleRepository partyUserRoleRepository) {
		this.partyUserRoleRepository = partyUserRoleRepository;
	}
	@Autowired
	public void setPartyUserRepository(PartyUserRepository partyUserRepository) {
		this.partyUserRepository = partyUserRepository;
	}
	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}
	@Autowired
	public void setPartyRelRepository(PartyRelRepository partyRelRepository) {
		this.partyRelRepository = partyRelRepository;
	}
	@Autowired
	public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
		this.partyOrgRepository = partyOrgRepository;
	}
	@Autowired
	public void setPartyUserGroupRepository(PartyUserGroupRepository partyUserGroupRepository) {
		this.partyUserGroupRepository = partyUserGroupRepository;
	}
	@Autowired
	public void setPartyGroupRepository(PartyGroupRepository partyGroupRepository) {
		this.partyGroupRepository = partyGroupRepository;
	}
	@Autowired
	public void setDisruptorEngine(DisruptorEngine disruptorEngine) {
		this.disruptorEngine = disruptorEngine;
	}
	/*-------------------------- DAO End --------------------------*/
	
	/*-------------------------- Domain Begin --------------------------*/
	
	private PartyEntity partyEntity;
	/**
	 * Writes the unique-value row keyed by the employee id; saveUnique and saveBatchUnique fill
	 * it, and removeByIds deletes it physically when tenancy is off.
	 */
	private PartyUnique partyUnique;
	/**
	 * User-role rows; every user-role link made here also gets a matching USER_ROLE relation in
	 * partyRel, and the two are added or removed together.
	 */
	private PartyUserRole partyUserRole;
	private PartyUserGroup partyUserGroup;
	private PartyRel partyRel;
	private PartyAttrValue partyAttrValue;
	/**
	 * Lock records keyed by account; each status change below deletes the account's old record
	 * first, and the private lock method writes a new one.
	 */
	private PartyUserLimit partyUserLimit;
	/**
	 * Resources and appres are only touched by evict, which clears their key-prefixed caches.
	 */
	private Resources resources;
	private Appres appres;
	private PartyUser partyUser;
	private PartyUserRights partyUserRights;
	private PartySignature partySignature;
	/**
	 * Injected with required = false, so it can be null; unlock checks it before clearing a user's
	 * cache.
	 */
	private ICleanService cleanService;
	
	@Autowired
	public void setPartyEntity(PartyEntity partyEntity) {
		this.partyEntity = partyEntity;
	}
	@Autowired
	public void setPartyUnique(PartyUnique partyUnique) {
		this.partyUnique = partyUnique;
	}
	@Autowired
	public void setPartyUserRole(PartyUserRole partyUserRole) {
		this.partyUserRole = partyUserRole;
	}
	@Autowired
	public void setPartyUserGroup(PartyUserGroup partyUserGroup) {
		this.partyUserGroup = partyUserGroup;
	}
	@Autowired
	public void setPartyRel(PartyRel partyRel) {
		this.partyRel = partyRel;
	}
	@Autowired
	public void setPartyAttrValue(PartyAttrValue partyAttrValue) {
		this.partyAttrValue = partyAttrValue;
	}
	@Autowired
	public void setPartyUserLimit(PartyUserLimit partyUserLimit) {
		this.partyUserLimit = partyUserLimit;
	}
	@Autowired
	public void setResources(Resources resources) {
		this.resources = resources;
	}
	@Autowired
	public void setAppres(Appres appres) {
		this.appres = appres;
	}
	@Autowired
	public void setPartyUser(PartyUser partyUser) {
		this.partyUser = partyUser;
	}
	@Autowired
	public void setPartyUserRights(PartyUserRights partyUserRights) {
		this.partyUserRights = partyUserRights;
	}
	@Autowired
	public void setPartySignature(PartySignature partySignature) {
		this.partySignature = partySignature;
	}
	@Autowired(required = false)
	public void setCleanService(ICleanService cleanService) {
		this.cleanService = cleanService;
	}
	/*-------------------------- Domain End --------------------------*/

	@Override
	protected void init() {
		
		/*定制业务的唯一性包括
		   账号  <column code="account" field="account" columnname="ACCOUNT_" desp="账号"/>
		   企业微信账号  <column code="wcAccount" field="wcAccount" columnname="WC_ACCOUNT_" desp="企业微信账号"/>
		   邮箱  <column code="email" field="email" columnname="EMAIL_" desp="邮箱"/>
		   手机号码  <column code="mobile" field="mobile" columnname="MOBILE_" desp="手机号码"/>
		   钉钉账号  <column code="ddAccount" field="ddAccount" columnname="DD_ACCOUNT_" desp="钉钉账号"/>
		   个人微信账号  <column code="wcOpenAccount" field="wcOpenAccount" columnname="WC_OPEN_ACCOUNT_" desp="个人微信账号"/>
		   qq账号  <column code="qqAccount" field="qqAccount" columnname="QQ_ACCOUNT_" desp="qq账号"/>*/

		DefaultColumn accountColumn=new DefaultColumn("account", "ACCOUNT_", "账号");
		DefaultColumn wechatColumn=new DefaultColumn("wcAccount", "WC_ACCOUNT_", "企业微信账号");
		DefaultColumn emailColumn=new DefaultColumn("email", "EMAIL_", "邮箱");
		DefaultColumn mobileColumn=new DefaultColumn("mobile", "MOBILE_", "手机号码");
		DefaultColumn dingTalkColumn=new DefaultColumn("ddAccount", "DD_ACCOUNT_", "钉钉账号");
		DefaultColumn wechatOpenColumn=new DefaultColumn("wcOpenAccount", "WC_OPEN_ACCOUNT_", "个人微信账号");
		DefaultColumn qqColumn=new DefaultColumn("qqAccount", "QQ_ACCOUNT_", "qq账号");

		// The validator covers all seven columns listed above, with this class as its owner type.
		UniquePropertyValidation validation = new UniquePropertyValidation(this.getClass(), new Column[]{accountColumn,wechatColumn,emailColumn,mobileColumn,dingTalkColumn,wechatOpenColumn,qqColumn});
		// These settings go on the DAO's shared validator; setSkipValidation and saveRelation
		// later toggle the same object.
		getDao().uniquePropertyValidator().setValidation(validation);
		getDao().uniquePropertyValidator().setRepository(partyUniqueRepository);
		getDao().uniquePropertyValidator().setSingleUniqueValue(true);

		//如果启用了定制验证或多租户模式，则按租户校验唯一值
		if(custemValidationEnabled || TenantUtil.isTenantEnabled()){
			// Uniqueness is then checked per tenant, and existInDBExecution is the existence test
			// for both inserts and updates.
			getDao().uniquePropertyValidator().setTenantUnique(true);
			getDao().uniquePropertyValidator().setExistInDBExecutionForInsert(existInDBExecution);
			getDao().uniquePropertyValidator().setExistInDBExecutionForUpdate(existInDBExecution);
		}
	}

	@Override
	public Class<PartyEmployeePo> getPoClass() {
		return PartyEmployeePo.class;
	}

	/**
	 * Turns the DAO validator off until removeSkipValidation is called on it; saveRelation wraps
	 * each cross-tenant copy this way.
	 */
	public void setSkipValidation(){
		getDao().uniquePropertyValidator().setSkipValidation();
	}

	/**
	 * 判断是否在数据库中存在
	 * */
	private transient Function<Object,Pair<Boolean,Object>> existInDBExecution=map->{
		// Input is expected to be a map holding the record under data and the columns to check
		// under uniqueProperties; an empty map or a missing record returns false with an empty
		// string.
		if(BeanUtils.isEmpty(map)){
			return Pair.of(false,"");
		}
		Map<String,Object> realMap=(Map<String, Object>) map;
		Object po=realMap.get("data");
		if(BeanUtils.isEmpty(po)){
			return Pair.of(false,"");
		}
		List<Column> uniqueProperties=(List<Column>) realMap.get("uniqueProperties");
		PartyEmployeePo employeePo=(PartyEmployeePo) po;
		// partyUniqueRepository.isExists decides existence for this record and the listed columns;
		// the record itself is returned with the flag.
		boolean succ=partyUniqueRepository.isExists(employeePo,uniqueProperties);
		return Pair.of(succ,po);
	};

	@Override
	protected IDao<String, PartyEmployeePo> getInternalDao() {
		return partyEmployeeDao;
	}

	@Override
	protected IQueryDao<String, PartyEmployeePo> getInternalQueryDao() {
		return partyEmployeeQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	/**
	 * 创建人员，同时保存实体及唯一值
	 */
	@Override
	public void create(PartyEmployeePo po) {
		//设置记录基本值
		po=ensureDataIntegrityAtCreate(po);
		//保存数据
		super.create(po);
		//保存到实体表
		PartyEntityPo partyEntityPo = PartyEntityBuilder.buildPartyEntity(po);
		// The alias falls back to the account when the builder leaves it empty; for example,
		// account u001 with no alias gives alias u001.
		String alias = partyEntityPo.getAlias();
		if(StringUtil.isEmpty(alias)){
			partyEntityPo.setAlias(po.getAccount());
		}
		// The entity row is created after the employee row, using the id and path that
		// ensureDataIntegrityAtCreate filled in.
		partyEntity.create(partyEntityPo);
		//如果SAAS启动的话
		if(TenantUtil.isTenantEnabled()){//租户模式
			// The tenant flag and id are read on the calling thread here, because the queued path
			// runs later and its lambda restores the tenant id from these captured values.
			boolean isTenantRelation = TenantContext.isTenantRelation();
			String tenantId = TenantContext.getCurrentTenantId();
			//保存租户和用户的关系
			//如果是单数据源的话，则立即执行
			//否则，提交到队列中执行
			if (TenantUtil.isTenantDatasourceSingle()) {
				//保存租户和用户的关系
				saveTenantUserRelationAndUnique(po, isTenantRelation, tenantId);
			} else {
				// With several tenant data sources the relation and unique row are written
				// asynchronously, so they may not exist yet when create returns.
				saveTenantUserRelationFunction(po, isTenantRelation, tenantId);
			}
		} else{
		    // Without tenancy the unique row is written directly, unless the thread-local ignore
		    // flag is set on this thread.
		    if (!isIgnore()) {
		        //保存唯一值
		        saveUnique(po);
		    }
		}
	}

    /**
     * Packs the employee, the tenant-relation flag and the tenant id into an ExecutionVo event.
     * The queued lambda sets TenantContext to the captured tenant id and then calls
     * saveTenantUserRelationAndUnique. It does nothing when the input is empty.
     */
    private void saveTenantUserRelationFunction(PartyEmployeePo po, boolean isTenantRelation, String tenantId) {
        DisruptorModel<ExecutionVo> model = new DisruptorModel<>();
        Function<ExecutionVo, Void> execution = vo -> {
            if (BeanUtils.isEmpty(vo)) {
                return null;
            }
            // 设置当前租户标识
            TenantContext.setTenantId(tenantId);
            //保存租户和用户的关系
            saveTenantUserRelationAndUnique(vo.getPo(), vo.isTenantRelation(), vo.getTenantId());
            return null;
        };
        // The log MDC is copied so that log lines from the queued work keep the caller's context.
        model.setContext(LogUtil.getMDC());
        model.setExecution(execution);
        ExecutionVo vo = new ExecutionVo(po, isTenantRelation, tenantId);
        model.setExecutionInput(vo);
        disruptorEngine.publishEvent(model);
    }
    
    /**
     * Event input for saveTenantUserRelationFunction; it carries the values captured on the
     * calling thread into the queued function.
     */
    public static class ExecutionVo{
        private PartyEmployeePo po;
        private boolean isTenantRelation;
        private String tenantId;
        
        public ExecutionVo() {
        }
        public ExecutionVo(PartyEmployeePo po, boolean isTenantRelation, String tenantId) {
            this();
            this.po = po;
            this.isTenantRelation = isTenantRelation;
            this.tenantId = tenantId;
        }
        
        public PartyEmployeePo getPo() {
            return po;
        }

        public void setPo(PartyEmployeePo po) {
            this.po = po;
        }

        public boolean isTenantRelation() {
            return isTenantRelation;
        }

        public void setTenantRelation(boolean isTenantRelation) {
            this.isTenantRelation = isTenantRelation;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

    }

    /**
     * Writes the tenant-user relation and then the unique row on the default data source, with
     * tenant filtering ignored. The finally block switches back to the tenant's data-source alias
     * and clears the ignore whether or not the calls fail.
     */
    private void saveTenantUserRelationAndUnique(PartyEmployeePo po, boolean isTenantRelation, String tenantId) {
        try{
            SpiUserService service = SpiUserServiceUtil.load();
            TenantContext.ignore();
            DbContextHolder.setDefaultDataSource();
            OperatorParamter[] operatorParamters = null;
            // Users being copied into another tenant (tenant relation set) are linked with the
            // GUEST relation type; otherwise no parameters are built.
            if(isTenantRelation) {
                operatorParamters = OperatorParamter.Builder.create().add("relType", TenantUserRel.GUEST.getValue()).build();
            }
            service.saveTenantUserRelation(TenantContext.getCurrentTenantId(), po.getAccount(), operatorParamters);
            
            // Unique rows are saved while the default data source is still active, before finally
            // switches back to the tenant alias; the ignore flag can suppress this.
            if (!isIgnore()) {
                saveUnique(po);
            }
        }catch (Exception e) {
            // Any failure from the SPI or the save is wrapped in a BaseException, and finally
            // still restores the context.
            throw new BaseException(e);
        }finally {
            DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
            TenantContext.clearIgnore();
        }
    }
	
	/**
	 * Copies the employee id and its seven unique fields into a PartyUniquePo, so the unique row
	 * shares the employee's key.
	 */
	private void saveUnique(PartyEmployeePo po) {
		PartyUniquePo partyUniquePo = new PartyUniquePo();
		partyUniquePo.setId(po.getId());
		partyUniquePo.setAccount(po.getAccount());
		partyUniquePo.setEmail(po.getEmail());
		partyUniquePo.setMobile(po.getMobile());
		partyUniquePo.setWcAccount(po.getWcAccount());
		partyUniquePo.setQqAccount(po.getQqAccount());
		partyUniquePo.setDdAccount(po.getDdAccount());
		partyUniquePo.setWcOpenAccount(po.getWcOpenAccount());
		partyUnique.save(partyUniquePo);
	}
	
	/**
	 * Same mapping as saveUnique but built with the fluent Builder for a list; rows are saved one
	 * at a time, and an empty list saves nothing.
	 */
	private void saveBatchUnique(List<PartyEmployeePo> employees) {
		List<PartyUniquePo> partyUniquePos = new ArrayList<PartyUniquePo>();
		for(PartyEmployeePo employeePo: employees) {
			partyUniquePos.add(Builder.of(PartyUniquePo::new).with(PartyUniqueTbl::setId, employeePo.getId()) 
					.with(PartyUniqueTbl::setAccount, employeePo.getAccount())
					.with(PartyUniqueTbl::setEmail, employeePo.getEmail())
					.with(PartyUniqueTbl::setMobile, employeePo.getMobile())
			.with(PartyUniqueTbl::setWcAccount, employeePo.getWcAccount())
					.with(PartyUniqueTbl::setQqAccount, employeePo.getQqAccount())
					.with(PartyUniqueTbl::setDdAccount, employeePo.getDdAccount())
					.with(PartyUniqueTbl::setWcOpenAccount, employeePo.getWcOpenAccount()).build());
		}
		for (PartyUniquePo partyUniquePo: partyUniquePos) {
			partyUnique.save(partyUniquePo);
		}
	}

	@Override
	protected void updateInternal(PartyEmployeePo po) {
		// The employee row is written first; the entity row is then read for update and is either
		// created when missing or has its name and alias refreshed.
		super.updateInternal(po);
		partyEntityRepository.setForUpdate();
		PartyEntityPo _partyEntity = partyEntityRepository.get(po.getId());
		partyEntityRepository.removeForUpdate();
		// A missing entity row is rebuilt, and ensureDataIntegrityAtCreate also sets party type
		// and path on po; it returns the same object it was given.
		if(BeanUtils.isEmpty(_partyEntity)){
			//新增
			po=ensureDataIntegrityAtCreate(po);
			_partyEntity = PartyEntityBuilder.buildPartyEntity(po);
			partyEntity.create(_partyEntity);
		}else{
			//修改
			_partyEntity.setName(po.getName());
			// On update the alias is always reset to the account, whereas create keeps a non-empty
			// alias from the builder.
			_partyEntity.setAlias(po.getAccount());
			partyEntity.update(_partyEntity);
		}
		if(TenantUtil.isTenantEnabled()) {
			//如果停用多租户模式的话，则不执行更新用户与租户的功能
			if(!TenantContext.isStopPropagation()) {
				// The tenant id is captured for the queued path; when propagation is stopped,
				// neither path runs and no unique row is saved.
				String tenantId = TenantContext.getCurrentTenantId();
				if(TenantUtil.isTenantDatasourceSingle()) {
					updateEmployee(po);
				}else {
					updateEmployeeFunction(po,tenantId);
				}
			}
		} else{
			// Without tenancy the unique row is rewritten on every update, with no ignore check as
			// in create.
			saveUnique(po);
		}
	}

	/**
	 * Queues updateEmployee for later execution, restoring the captured tenant id in TenantContext
	 * first and copying the MDC for logging.
	 */
	private void updateEmployeeFunction(PartyEmployeePo po,String tenantId) {
		DisruptorModel<PartyEmployeePo> model = new DisruptorModel<>();
		Function<PartyEmployeePo, Void> execution = (PartyEmployeePo vo) -> {
			if (BeanUtils.isEmpty(vo)) {
				return null;
			}
			// 设置当前租户标识
			TenantContext.setTenantId(tenantId);
			//更新租户下的用户信息
			updateEmployee(po);
			return null;
		};
		model.setContext(LogUtil.getMDC());
		model.setExecution(execution);
		model.setExecutionInput(po);
		disruptorEngine.publishEvent(model);
	}

	/**
	 * Sends nine profile fields (address, email, mobile, name, photo, profile, qq, status,
	 * wcAccount) to the tenant's user record through the SPI. It then saves the unique row on the
	 * default data source with tenant filtering ignored, and restores the tenant data source in
	 * finally.
	 */
	private void updateEmployee(PartyEmployeePo po) {
		OperatorParamter[] operatorParamters = OperatorParamter.Builder.create()
				.add("address",po.getAddress())
				.add("email",po.getEmail())
				.add("mobile",po.getMobile())
				.add("name",po.getName())
				.add("photo",po.getPhoto())
				.add("profile",po.getProfile())
				.add("qq",po.getQq())
				.add("status",po.getStatus())
				.add("wcAccount",po.getWcAccount())
				.build();
		SpiUserService service = SpiUserServiceUtil.load();
		// This call is made before the data-source switch, so it runs under the current tenant
		// context.
		service.updateEmployeeForTenant(TenantContext.getCurrentTenantId(), po.getId(), operatorParamters);
		
		try {
			TenantContext.ignore();
			DbContextHolder.setDefaultDataSource();
			saveUnique(po);
		}catch(Exception e) {
			throw new BaseException(e);
		}finally {
			DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
			TenantContext.clearIgnore();
		}
	}

	/**
	 * Soft-deletes each id. It marks the status deleted, clears organisation and positions,
	 * removes roles, groups, relations and attribute values, updates the row, and then removes the
	 * tenant relation or unique row. Ids with no stored employee are skipped.
	 */
	public void removeByIds(String... aryIds) {
		for (int i = 0; i < aryIds.length; i++) {
			partyEmployeeRepository.setForUpdate();
			PartyEmployeePo po = partyEmployeeRepository.get(aryIds[i]);
			partyEmployeeRepository.removeForUpdate();
			if (BeanUtils.isEmpty(po)){
				continue;
			}
			// The employee row is kept so that recovery can restore it; only its status and links
			// are cleared.
			po.setStatus(GroupStatus.DELETED.getValue());
			po.setGroupID("");
			po.setPositions("");
			partyUserRole.deleteByUserId(aryIds[i]);
			partyUserGroup.deleteByUserId(aryIds[i]);
			partyRel.deleteByMainOrSubPid(aryIds[i], aryIds[i]);
			partyAttrValue.deleteByEntityId(aryIds[i]);
			// update runs updateInternal, which refreshes the entity row and, outside tenancy,
			// rewrites the unique row just before the delete below removes it.
			update(po);
			//如果SAAS启点的话
			if(TenantUtil.isTenantEnabled()) {
				//如果停用多租户模式的话，则不执行删除保存租户与用户的关系
				if(!TenantContext.isStopPropagation()) {
					String tenantId = TenantContext.getCurrentTenantId();
					//删除租户和用户的关系
					//如果是单数据源的话，则立即执行
					//否则，提交到队列中执行
					if (TenantUtil.isTenantDatasourceSingle()) {
						removeTenantUserRelation(tenantId,aryIds[i]);
					} else {
						// The loop index and the whole array are passed; the helper takes
						// aryIds[i] and also captures the current data-source alias.
						removeTenantUserRelationFunction(i, tenantId, aryIds);
					}	
				}
	        }else{
	            //物理删除t_party_unique的唯一索引，以便于数据还原。
	            if(!TenantUtil.isTenantEnabled()){
	            	// recovery later rebuilds these rows with saveBatchUnique.
	            	partyUnique.delete(po.getId());
	            }
	        }
		}
	}

	/**
	 * Builds an ExecutionRemoveVo from the tenant id, one user id and the current data-source
	 * alias. The queued lambda restores the tenant id, alias and data source before calling the
	 * SPI.
	 */
	private void removeTenantUserRelationFunction(int i, String tenantId, String... aryIds) {
		DisruptorModel<ExecutionRemoveVo> model = new DisruptorModel<>();
		Function<ExecutionRemoveVo, Void> execution = (ExecutionRemoveVo vo) -> {
			if (BeanUtils.isEmpty(vo)) {
				return null;
			}
			// 设置当前租户标识
			TenantContext.setTenantId(tenantId);
			TenantContext.setTenantDsAlias(vo.getDsAlias());
			DbContextHolder.setDataSource(vo.getDsAlias(), DbUtil.getCurDBtype());
			//删除租户和用户的关系
			removeTenantUserRelation(vo.getTenantId(), vo.getUserId());
			return null;
		};
		model.setContext(LogUtil.getMDC());
		model.setExecution(execution);
		ExecutionRemoveVo vo = new ExecutionRemoveVo(tenantId, aryIds[i],TenantContext.getTenantDsAlias());
		model.setExecutionInput(vo);
		disruptorEngine.publishEvent(model);
	}
	
	/**
	 * Loads the SPI service on every call and removes the link between the tenant and the user id.
	 */
	private void removeTenantUserRelation(String tenantId, String id) {
		SpiUserService service = SpiUserServiceUtil.load();
		service.removeTenantUserRelation(tenantId, id);
	}
	
    /**
     * Event input for queued relation removal; dsAlias lets the consumer switch to the data source
     * that was current when removeByIds ran.
     */
    public static class ExecutionRemoveVo{
        private String tenantId;
        private String userId;
        private String dsAlias;
        
        public ExecutionRemoveVo() {
        }
        public ExecutionRemoveVo(String tenantId, String userId,String dsAlias) {
            this();
            this.tenantId = tenantId;
            this.userId = userId;
            this.dsAlias = dsAlias;
        }
        public String getTenantId() {
            return tenantId;
        }
        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
        public String getUserId() {
            return userId;
        }
        public void setUserId(String userId) {
            this.userId = userId;
        }
        
		public String getDsAlias() {
			return dsAlias;
		}
		public void setDsAlias(String dsAlias) {
			this.dsAlias = dsAlias;
		}
        
    }

	/**
	 * Order matters. The id is fixed first so that positions, entity, user, roles, attributes,
	 * groups, rights and signature all share it. Positions are assigned before create, so the
	 * positions string set on po goes into the same insert.
	 */
	public void createByCascade(PartyEmployeeVo vo,PartyEmployeePo po) {
		// A blank id is replaced with a new unique id; saveRelation clears the id on purpose so
		// that each target tenant gets a fresh one.
		po.setId(StringUtil.isNotBlank(po.getId()) ? po.getId() : UniqueIdUtil.getId());
		//关联职位
		assignPosition(vo.getPositionVoList(), po);
		//创建用户
		create(po);
		//创建基本信息
		createUser(vo.getUser(),po);	
		//关联角色
		assignUserRoleRel(vo.getRoleVoList(), false, po);
		//新增人员属性值
		addAttr(vo.getAttrValueVoList(), po);
		//新增人员与群组关联
		addGroup(vo.getUserGroupPoList(), po);
		//创建用户权限信息
		partyUserRights.createUserRights(vo.getUserRightsPoList(), po.getId());
		//签章
		partySignature.createSignature(vo.getSignature(),po.getId(),"picture");
		if(StringUtil.isNotBlank(po.getGroupID())){//如果新增组织，需要清空缓存
			getCache().clear("ibps.party.short");
		}
	}

	/**
	 * 级联更新人员信息
	 * @param vo
	 * @param po
	 */
	public void updateByCascade(PartyEmployeeVo vo, PartyEmployeePo po) {
		//关联职位
		assignPosition(vo.getPositionVoList(), po);
		// update runs after the positions are assigned, so the new positions string is stored;
		// through updateInternal it also refreshes the entity row and unique data. Roles,
		// attributes and groups are then replaced by deleting the old ones first.
		update(po);
		//更新基本信息
		updateUser(vo.getUser(),po);
		//关联角色
		assignUserRoleRel(vo.getRoleVoList(), true, po);
		//更新人员属性值
		updateAttr(vo.getAttrValueVoList(), po);
		//更新人员与群组关联
		updateGroup(vo.getUserGroupPoList(), po);
		//更新用户权限信息
		partyUserRights.updateUserRights(vo.getUserRightsPoList(), po.getId());
		//签章
		partySignature.updateSignature(vo.getSignature(),po.getId(),"picture");
		if(StringUtil.isNotBlank(po.getGroupID())){//如果更新组织，需要清空缓存
			getCache().clear("ibps.party.short");
		}
	}

	/**
	 * Simply the soft delete; no rows are removed beyond what removeByIds removes.
	 */
	public void removeCascadeByIds(String... aryIds) {
		removeByIds(aryIds);
	}

	/**
	 * Unlike removeByIds, this leaves the employee row untouched. It clears roles, groups,
	 * relations and attributes for each id, then physically deletes the entity rows in one call.
	 */
	public void removeRelByIds(String... aryIds){
		for (String id : aryIds) {
			partyUserRole.deleteByUserId(id);
			partyUserGroup.deleteByUserId(id);
			partyRel.deleteByMainOrSubPid(id, id);
			partyAttrValue.deleteByEntityId(id);
		}
		partyEntity.deleteByIds(aryIds);
	}

	/**
	 * 给用户关联到多个岗位
	 * @param data
	 * @param userId
	 * @param posIds
	 */
	private void addPositionInfo(PartyEmployeePo data, String userId, String[] posIds){
		// When no po is given, the stored employee is loaded for update, given the new positions,
		// saved, and the cache is cleared. When a po is given, only its positions field is set and
		// the caller persists it. The old list is replaced: ids {p1, p2} give "p1,p2".
		boolean isEmpty = false;
		if (BeanUtils.isEmpty(data)){
			isEmpty = true;
			partyEmployeeRepository.setForUpdate();
			data = partyEmployeeRepository.get(userId);
			partyEmployeeRepository.removeForUpdate();
		}
		// A user id with no stored employee is ignored.
		if (BeanUtils.isEmpty(data)){
			return;
		}
		//关联岗位
		data.setPositions(StringUtil.join(posIds, ","));
		if(isEmpty) {
			update(data);
			getCache().clear("ibps.party.short");
		}
	}

	/**
	 * 岗位加用户
	 * @param posId
	 * @param userIds
	 */
	public void addUsertoPos(String posId, String[] userIds) {
		// Appends posId to each user's comma-separated positions unless it is already present,
		// then saves all changed users in one batch. Users that are missing or already hold the
		// position are left out of the batch.
		List<PartyEmployeePo> pos = Lists.newArrayList();
		for (String userId : userIds) {
			String pid = posId;
			partyEmployeeRepository.setForUpdate();
			PartyEmployeePo po = partyEmployeeRepository.get(userId);
			partyEmployeeRepository.removeForUpdate();
			if (BeanUtils.isEmpty(po)){
				continue;
			}
			if(StringUtil.isNotBlank(po.getPositions())){
				List<String> positions = new ArrayList<>(Arrays.asList(po.getPositions().split(",")));
				if(positions.contains(posId)){
					continue;
				}
				// Example: positions "p1,p2" and posId p3 give "p1,p2,p3"; an empty positions
				// field simply becomes "p3" through the default above.
				pid = StringUtil.build(po.getPositions(), ",", posId);
			}
			po.setPositions(pid);
			pos.add(po);
		}
		// The cache region is cleared once after the batch, not per user.
		updateBatch(pos);
		getCache().clear("ibps.party.short");
	}

	/**
	 * 批量岗位移除用户
	 */
	public void removePositionInfo(String posId,String[] aryIds) {
		// Calls removePosInfo(userId, posId) for each id, so each user loses this position and the
		// roles tied to it.
		for (String id : aryIds) {
			removePosInfo(id, posId);
		}
	}

	/**
	 * 给用户关联到一个组织
	 * @param orgId
	 * @param aryIds
	 */
	public void addOrgInfo(String orgId,String[] aryIds){
		// groupID holds a single organisation id, so each user's earlier organisation is replaced;
		// missing users are skipped and the rest are saved in one batch.
		List<PartyEmployeePo> pos = Lists.newArrayList();
		for (String userId : aryIds) {
			partyEmployeeRepository.setForUpdate();
			PartyEmployeePo po = partyEmployeeRepository.get(userId);
			partyEmployeeRepository.removeForUpdate();
			if (BeanUtils.isEmpty(po)){
				continue;
			}
			po.setGroupID(orgId);
			pos.add(po);
		}
		updateBatch(pos);
		getCache().clear("ibps.party.short");
	}

	/*
	批量移除用户与组织的关系
	 */
	public void removeOrgInfo(String orgId, String[] aryIds) {
		// The arguments are swapped into the (userId, orgId) overload for each id.
		for (int i = 0; i < aryIds.length; i++) {
			removeOrgInfo(aryIds[i], orgId);
		}
	}

	/**岗位人员关联
	 * 设置主岗位
	 * @param posId
	 * @param userId
	 */
	public void assignMainPost(String posId, String userId) {
		//删除主岗位
		partyRel.deleteByMSB(null, userId, PartyRelType.MAIN_POST);
		// Saved after the user's earlier main-post relation is deleted; savePartyRel skips
		// creation if the same link already exists.
		savePartyRel(posId, PartyType.POSITION, userId, PartyType.EMPLOYEE, PartyRelType.MAIN_POST);
	}

	/**取消主岗位
	 * @param posId
	 * @param userId
	 */
	public void removeMainPost(String posId, String userId) {
		partyRel.deleteByMSB(posId, userId, PartyRelType.MAIN_POST);
	}

	/**
	 * 设置负责人
	 * @param posId
	 * @param userId
	 */
	public void assignPrincipal(String posId, String userId) {
		// Unlike the main post, earlier principal links are not removed, so one user can be
		// principal for several positions.
		savePartyRel(posId, PartyType.POSITION, userId, PartyType.EMPLOYEE, PartyRelType.PRINCIPAL);
	}

	/**
	 * 取消负责人
	 * @param posId
	 * @param userId
	 */
	public void removePrincipal(String posId, String userId) {
		partyRel.deleteByMSB(posId, userId, PartyRelType.PRINCIPAL);
	}

	/**组织管理员
	 * 准备设置管理人员
	 * @param orgId
	 * @param userIdArr
	 */
	public void addManager(String orgId, String[] userIdArr) {
		for (String subPid : userIdArr) {
			// One ORG_MANAGER relation per user, with the organisation as the main party;
			// savePartyRel skips pairs that are already linked.
			savePartyRel(orgId, PartyType.ORG, subPid, PartyType.EMPLOYEE, PartyRelType.ORG_MANAGER);
		}
	}

	/**移除管理者
	 * 移除组织管理员
	 * @param orgId
	 * @param aryIds
	 */
	public void removeManager(String orgId, String[] aryIds) {
		for (String subPid : aryIds) {
			// Only the manager relation is removed; the user's organisation and other relations
			// are left as they are.
			partyRel.deleteByMSB(orgId, subPid, PartyRelType.ORG_MANAGER);
		}
	}

	/**领导关系
	 * 准备添加下级
	 * @param id
	 * @param relIds
	 */
	public void addUnder(String id, String[] relIds) {
		// A blank leader id or an empty subordinate list returns without doing anything.
		if (StringUtil.isEmpty(id) || BeanUtils.isEmpty(relIds)){
			return;
		}
		List<String> superiorUserIds = new ArrayList<String>();
		List<PartyEmployeePo> superiors = new ArrayList<PartyEmployeePo>();
		//获取所有的上级用户
		List<PartyEmployeePo> superiorList = partyEmployeeRepository.findSuperiors(id);
		for(PartyEmployeePo po : superiorList){
			superiorUserIds.add(po.getId());
			superiors.add(po);
		}
		// The loop ends when a level adds no new ids. The contains check on superiorUserIds stops
		// repeats, so a cycle already in the data cannot loop forever. Example: if A reports to B
		// and B reports to C, the superiors of A are B, then C.
		while(BeanUtils.isNotEmpty(superiors)){
			List<PartyEmployeePo> moreSuperiors = new ArrayList<PartyEmployeePo>();
			for(PartyEmployeePo po : superiors){
				List<PartyEmployeePo> moreSuperiorList = partyEmployeeRepository.findSuperiors(po.getId());
				for(PartyEmployeePo po1 : moreSuperiorList){
					if(superiorUserIds.contains(po1.getId())){
						continue;
					}
					superiorUserIds.add(po1.getId());
					moreSuperiors.add(po1);
				}
				if(BeanUtils.isEmpty(moreSuperiors)){
					continue;
				}
			}
			superiors = moreSuperiors;
		}
		for (String subPid : relIds) {
			// An existing UNDER link for any subordinate throws; links already saved for earlier
			// entries of relIds are not undone here.
			PartyRelPo rel = partyRelRepository.getByMainIdSubIdBiz(id, subPid, PartyRelType.UNDER);
			if (BeanUtils.isNotEmpty(rel)){
				throw new BaseException(StateEnum.ERROR_EMPLOYEE_REL_EXIST.getCode(), StateEnum.ERROR_EMPLOYEE_REL_EXIST.getText());
			}
			// Example: with C above A, adding C under A throws, because C would then be both above
			// and below A.
			if(superiorUserIds.contains(subPid)){
				throw new BaseException(StateEnum.ERROR_EMPLOYEE_CANNOT_ADD_SUPERIOR_LEADER.getCode(), String.format(StateEnum.ERROR_EMPLOYEE_CANNOT_ADD_SUPERIOR_LEADER.getText(), id, subPid));
			}
			savePartyRel(id, PartyType.EMPLOYEE, subPid, PartyType.EMPLOYEE, PartyRelType.UNDER);
		}
	}

	/**
	 * 准备移除下级
	 * @param id
	 * @param aryIds
	 */
	public void removeUnder(String id, String[] aryIds) {
		for (String subPid : aryIds) {
			partyRel.deleteByMSB(id, subPid, PartyRelType.UNDER);
		}
	}

	/**关联角色
	 * 准备关联角色
	 * @param userId
	 * @param roles
	 */
	public void addRole(String userId, String roles) {
		// Unknown user ids are ignored. Blank entries in the comma list are skipped, so "r1,,r2"
		// saves r1 and r2.
		PartyEmployeePo po = partyEmployeeRepository.get(userId);
		if (BeanUtils.isEmpty(po)){
			return;
		}
		String[] roleIds = roles.split(",");
		for (String id : roleIds) {
			if (StringUtil.isEmpty(id)){
				continue;
			}
			saveUserRole(userId, id);
			// Each role gets both a user-role row and a USER_ROLE relation with the role as the
			// main party; duplicates are skipped in both helpers.
			savePartyRel(id, PartyType.ROLE, userId, PartyType.EMPLOYEE, PartyRelType.USER_ROLE);
		}
	}

	//给用户关联多个岗位
	public void addPosition(String userId, String posIds, PartyEmployeePo po){
		// A blank user id or position list returns early, so an empty list never clears the
		// positions already stored.
		if (StringUtil.isBlank(userId) || StringUtil.isBlank(posIds)){
			return;
		}
		addPositionInfo(po, userId, posIds.split(","));
	}

	/**
	 * 给用户关联组织
	 * @param userId
	 * @param orgId
	 */
	public void addOrg(String userId, String orgId) {
		if (StringUtil.isBlank(userId) || StringUtil.isBlank(orgId)){
			return;
		}
		// userId may itself be a comma list; each listed user is given the organisation.
		addOrgInfo(orgId, userId.split(","));
	}
	/**人员群组关联关系
	 * 准备关联群组
	 * @param userId
	 * @param groups
	 */
	public void addGroup(String userId, String groups) {
		// Only groups found by partyGroupRepository and not yet linked to the user produce a new
		// PartyUserGroupPo; unknown users are ignored.
		PartyEmployeePo po = partyEmployeeRepository.get(userId);
		if (BeanUtils.isEmpty(po)){
			return;
		}
		String[] groupIds = groups.split(",");
		PartyUserGroupPo userGroupPo = null;
		for (String id : groupIds) {
			if (BeanUtils.isEmpty(partyGroupRepository.get(id))){
				continue;
			}
			if (BeanUtils.isNotEmpty(partyUserGroupRepository.getByUGId(userId, id))){
				continue;
			}
			userGroupPo = new PartyUserGroupPo();
			userGroupPo.setUserId(userId);
			userGroupPo.setGroupId(id);
			partyUserGroup.create(userGroupPo);
		}
	}

	/**
	 * 用户取消关联角色 用户取消所有岗位导致的角色解除
	 * @param userId
	 * @param roles
	 */
	public void removeRole(String userId, String roles) {
		// Removes both the user-role row and the USER_ROLE relation for each listed role; unknown
		// users and blank entries are skipped.
		PartyEmployeePo po = partyEmployeeRepository.get(userId);
		if (BeanUtils.isEmpty(po)){
			return;
		}
		String[] roleIds = roles.split(",");
		for (String id : roleIds) {
			if (StringUtil.isEmpty(id)){
				continue;
			}
			partyUserRole.deleteByURID(userId, id);
			partyRel.deleteByMSB(id, userId, PartyRelType.USER_ROLE);
		}
	}

	/**
	 * 人员取消关联岗位
	 * @param userId
	 * @param posIds
	 */
	public void removePosInfo(String userId, String posIds){
		// posIds may be a single id or a comma list. These ids are taken out of the stored
		// positions, the user's relations with them are deleted, and roles tied to each removed
		// position are revoked.
		partyEmployeeRepository.setForUpdate();
		PartyEmployeePo po = partyEmployeeRepository.get(userId);
		partyEmployeeRepository.removeForUpdate();
		if (BeanUtils.isEmpty(po)){
			return;
		}
		if (BeanUtils.isEmpty(po.getPositions())){
			return;
		}
		List<String> rids = new ArrayList<String>(Arrays.asList(po.getPositions().split(",")));
		List<String> orids = new ArrayList<String>(Arrays.asList(posIds.split(",")));
		// Example: stored "p1,p2,p3" minus "p2" leaves "p1,p3"; ids that are not stored are
		// ignored.
		rids.removeAll(orids);
		String posIDs = StringUtil.join(rids, ",");
		partyRel.deleteByMainAndSubPid(posIds, userId);
		po.setPositions(posIDs);
		update(po);
		//移除所取消岗位关联的角色
		for (String posId : orids) {
			// Only positions that still exist and list related roles call removeRole, which
			// deletes by user and role id whatever else granted that role.
			PartyPositionPo posPo = partyPositionRepository.get(posId);
			if (BeanUtils.isEmpty(posPo)){
				continue;
			}
			if(StringUtil.isBlank(posPo.getRelRoles())){
				continue;
			}
			removeRole(userId, posPo.getRelRoles());
		}
	}

	/**
	 * 用户移除与组织的关系
	 * @param userId 人员ID
	 * @param orgId 组织ID
	 */
	public void removeOrgInfo(String userId, String orgId) {
		// Clears the user's organisation and deletes every relation in which the user is the main
		// or sub party. It then revokes the roles that the organisation lists. Unknown users
		// return early.
		partyEmployeeRepository.setForUpdate();
		PartyEmployeePo po = partyEmployeeRepository.get(userId);
		partyEmployeeRepository.removeForUpdate();
		if (BeanUtils.isEmpty(po)){
			return;
		}
		po.setGroupID("");
		update(po);
		// removeRel drops all of the user's relations, including main post, principal, manager,
		// role and reporting links, not only those tied to this organisation.
		removeRel(po.getId());
		PartyOrgPo orgPo = partyOrgRepository.get(orgId);
		if (BeanUtils.isEmpty(orgPo)){
			return;
		}
		if (StringUtil.isBlank(orgPo.getRoleIDs())){
			return;
		}
		removeRole(userId, orgPo.getRoleIDs());
	}

	/**
	 * 移除用户的所有关联关系
	 * @param userId
	 */
	public void removeRel(String userId) {
		// Relations are deleted one at a time by id; an empty result deletes nothing.
		List<PartyRelPo> relList = partyRelRepository.findByMainPidOrSubPid(userId, userId);
		if (BeanUtils.isNotEmpty(relList)){
			for (PartyRelPo relPo : relList) {
				partyRel.delete(relPo.getId());
			}
		}
	}

	/**
	 * 给用户移除关联群组
	 * @param userId
	 * @param groups
	 */
	public void removeGroup(String userId, String groups) {
		// Unknown users are ignored, and blank entries in the comma list are skipped.
		PartyEmployeePo po = partyEmployeeRepository.get(userId);
		if (BeanUtils.isEmpty(po)){
			return;
		}
		String[] groupIds = groups.split(",");
		for (String id : groupIds) {
			if (StringUtil.isEmpty(id)){
				continue;
			}
			partyUserGroup.deleteByUGId(userId, id);
		}
	}

	/**
	 * 新增属性值
	 * @param attrValueVoList
	 * @param po
	 */
	private void addAttr(List<PartyAttrValueVo> attrValueVoList,PartyEmployeePo po) {
		if (BeanUtils.isEmpty(attrValueVoList)){
			return;
		}
		createAttrValues(attrValueVoList, po);
	}

	/**
	 * 修改属性值
	 * @param attrValueVoList
	 * @param po
	 */
	private void updateAttr(List<PartyAttrValueVo> attrValueVoList,PartyEmployeePo po) {
		// All stored attribute values are deleted first, so an empty or null list leaves the
		// employee with none.
		partyAttrValue.deleteByEntityId(po.getId());
		if (BeanUtils.isEmpty(attrValueVoList)){
			return;
		}
		createAttrValues(attrValueVoList, po);
	}

	/**创建属性值
	 * @param attrValueVoList
	 * @param po
	 */
	public void createAttrValues(List<PartyAttrValueVo> attrValueVoList,PartyEmployeePo po) {
		// Entries whose attribute id and value are both blank are skipped; an entry with only one
		// of the two is kept. The remaining entries are saved in one batch call, which may be
		// empty.
		List<PartyAttrValuePo> attrValuePos = new ArrayList<PartyAttrValuePo>();
		PartyAttrValuePo attrValue = null;
		for (PartyAttrValueVo attrValueVo : attrValueVoList) {
			attrValue = new PartyAttrValuePo();
			attrValue.setPartyID(po.getId());
			if (StringUtil.isBlank(attrValueVo.getAttrId()) && StringUtil.isBlank(attrValueVo.getValue())){
				continue;
			}
			attrValue.setAttrID(attrValueVo.getAttrId());
			attrValue.setValue(attrValueVo.getValue());
			attrValuePos.add(attrValue);
		}
		partyAttrValue.createBatch(attrValuePos);
	}

	/**
	 * 新增用户与群组的关联
	 * @param userGroupPoList
	 * @param po
	 */
	private void addGroup(List<PartyUserGroupPo> userGroupPoList,PartyEmployeePo po) {
		// The given link objects are changed to point at this employee before the batch create.
		if (BeanUtils.isEmpty(userGroupPoList)){
			return;
		}
		for (PartyUserGroupPo userGroupPo : userGroupPoList) {
			userGroupPo.setUserId(po.getId());
		}
		partyUserGroup.createBatch(userGroupPoList);
	}

	private void updateGroup(List<PartyUserGroupPo> userGroupPoList,PartyEmployeePo po) {
		// Replaces all group links; an empty list leaves the user in no group.
		partyUserGroup.deleteByUserId(po.getId());
		if (BeanUtils.isEmpty(userGroupPoList)){
			return;
		}
		addGroup(userGroupPoList,po);
	}

	/**添加岗位相应关系数据
	 * 修改岗位相关的内容数据
	 * @param positionVoList
	 */
	private void assignPosition(List<PartyPositionVo> positionVoList,PartyEmployeePo po) {
		// An empty list leaves the stored positions and position relations unchanged.
		if (BeanUtils.isEmpty(positionVoList)){
			return;
		}
		assignUserPosRel(po.getId(), positionVoList, po);
	}

	/*
	创建用户
	 */
	private void createUser(PartyUserPo user,PartyEmployeePo po) {
		if (BeanUtils.isEmpty(user)){
			// Both cascade paths need basic user info; without it they throw OrgException.
			throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.createUser.ex"));
		}
		// The user row takes the employee id, so the two records share one key.
		user.setId(po.getId());
		partyUser.create(user);
	}

	/*
	更新用户
	 */
	private void updateUser(PartyUserPo user,PartyEmployeePo po) {
		if (BeanUtils.isEmpty(user)){
			throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.createUser.ex"));
		}
		user.setId(po.getId());
		partyUser.update(user);
	}

	/**岗位人员关联
	 * 修改岗位人员关联
	 * @param userId 用户Id
	 * @param positionVoList 岗位列表
	 */
	private void assignUserPosRel(String userId,List<PartyPositionVo> positionVoList,PartyEmployeePo po) {
		// For each position, the main-post and principal relations are added or removed according
		// to its flags. The ids of positions that exist are then joined into a comma list for
		// addPosition.
		StringBuilder posIds = new StringBuilder();
		for (PartyPositionVo positionVo : positionVoList) {
			if (positionVo.getIsMainPost()){
				savePartyRel(positionVo.getId(), PartyType.POSITION, userId, PartyType.EMPLOYEE, PartyRelType.MAIN_POST);
			} else{
				partyRel.deleteByMSB(positionVo.getId(), userId, PartyRelType.MAIN_POST);
			}
			if (positionVo.getIsPrincipal()){
				savePartyRel(positionVo.getId(), PartyType.POSITION, userId, PartyType.EMPLOYEE, PartyRelType.PRINCIPAL);
			} else{
				partyRel.deleteByMSB(positionVo.getId(), userId, PartyRelType.PRINCIPAL);
			}
			// Relations are set before this existence check, so the flags still act on ids that
			// have no stored position.
			if (BeanUtils.isEmpty(partyPositionRepository.get(positionVo.getId()))){
				continue;
			}
			posIds.append(positionVo.getId()).append(",");
		}
		// Drops the trailing comma, so "p1,p2," becomes "p1,p2"; an empty builder stays empty, and
		// addPosition then returns early.
		if (posIds.length() > 1) {
			posIds.setLength(posIds.length() - 1);
		}
		addPosition(userId, posIds.toString(), po);
	}

	/**
	 * 修改人员角色
	 * @param roleVoList
	 * @param isReSet
	 * @param po
	 */
	private void assignUserRoleRel(List<PartyRoleVo> roleVoList, boolean isReSet, PartyEmployeePo po) {
		// With isReSet, every role and USER_ROLE relation of the user is removed before re-adding,
		// so roles missing from the list are dropped. Roles flagged canDelete false are skipped
		// when adding.
		String userId = po.getId();
		if (isReSet){
			partyUserRole.deleteByUserId(userId);
			partyRel.deleteByMSB(null, userId, PartyRelType.USER_ROLE);
		}
		if (BeanUtils.isEmpty(roleVoList)){
			return;
		}
		for (PartyRoleVo roleVo : roleVoList) {
			String roleId = roleVo.getId();
			boolean canDelete = roleVo.isCanDelete();
			if(!canDelete){//不可操作角色
				continue;
			}
			saveUserRole(userId, roleId);
			savePartyRel(roleId, PartyType.ROLE, userId, PartyType.EMPLOYEE, PartyRelType.USER_ROLE);
		}
	}

	/**
	 * 保存人员角色信息
	 * @param userId
	 * @param roleId
	 */
	private void saveUserRole(String userId, String roleId){
		// An existing user-role pair returns early without clearing the cache.
		PartyUserRolePo po = partyUserRoleRepository.getByUserIdAndRoleId(userId, roleId);
		if (BeanUtils.isNotEmpty(po)){
			return;
		}
		po = new PartyUserRolePo();
		po.setId(UniqueIdUtil.getId());
		po.setUserID(userId);
		po.setRoleID(roleId);
		partyUserRole.create(po);
		//清除缓存
		getCache().clear("ibps.party.short");
	}

	/**保存用户关联的数据
	 * 保存用户关联
	 * @param mainPid
	 * @param mainType
	 * @param subPid
	 * @param subType
	 * @param biz
	 */
	private void savePartyRel(String mainPid, PartyType mainType, String subPid, PartyType subType, PartyRelType biz) {
		// No new relation is made if one with the same main id, sub id and relation type exists; a
		// new relation clears the ibps.party.short cache region.
		PartyRelPo rel = new PartyRelPo();
		rel=partyRelRepository.getByMainIdSubIdBiz(mainPid, subPid, biz);
		if(BeanUtils.isNotEmpty(rel)){
			return;
		}
		rel=PartyRelBuilder.build(mainPid, mainType, subPid, subType, biz);
		partyRel.create(rel);
		getCache().clear("ibps.party.short");
	}

	/**
	 * 新增一条数据之前所有的数据一致性判断
	 * @param po
	 * @return
	 */
	private PartyEmployeePo ensureDataIntegrityAtCreate(PartyEmployeePo po) {
		// Builds the path as the parent's path, then the own id, then a dot. A blank parent or "0"
		// means a root. For example, parent path "a." and id b give "a.b.", and a root with id b
		// gives "b.". An unknown parent throws OrgException.
		String path = "";
		String parentId = po.getParentId();
		if (StringUtil.isNotBlank(parentId) && !"0".equals(parentId)) {
			PartyEntityPo parenE = partyEntityRepository.get(parentId);
			if (BeanUtils.isEmpty(parenE)) {
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.ensureDataIntegrityAtCreate.ex"));
			}
			path = parenE.getPath();
		}
		// A blank id is generated here, so callers can read the new id from po after create.
		String id = po.getId();
		if(StringUtil.isBlank(id) ){
			id = UniqueIdUtil.getId();
			po.setId(id);
			po.setName(po.getName());
		}
		po.setPartyType(PartyType.EMPLOYEE.getValue());
		path = StringUtil.build(path, po.getId(), ".");
		po.setPath(path);
		return po;
	}

	/**
	 * Each comma-separated id must name an employee that has a user row. A missing one, or a user
	 * that is already disabled, throws and stops the loop; ids earlier in the list were already
	 * updated in this call.
	 */
	public void disable(String ids) {
		String[] idArr = ids.split(",");
		PartyEmployeePo po = null;
		for (String id : idArr) {
			partyEmployeeRepository.setForUpdate();
			po = partyEmployeeRepository.get(id);
			partyEmployeeRepository.removeForUpdate();
			if (BeanUtils.isEmpty(po)) {
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.disable.ex"));
			}
			PartyUserPo userPo = partyUserRepository.get(po.getId());
			if (BeanUtils.isEmpty(userPo)) {
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.disable.ex"));
			}
			if(po.getStatus().equals(UserStatus.DISABLED.getValue())){
				throw new BaseException(StateEnum.ILLEGAL_USER_IS_LOCK_CANNOT_REPEAT_OPERATION.getCode(),
						String.format(StateEnum.ILLEGAL_USER_IS_LOCK_CANNOT_REPEAT_OPERATION.getText(),userPo.getName()),userPo.getName());
			}
			// The account and super flag are copied from the user row onto po before update; the
			// account is also the key for clearing the lock record.
			po.setAccount(userPo.getAccount());
			po.setIsSuper(StringUtil.build(userPo.getIsSuper()));
			partyUserLimit.deleteByAccount(userPo.getAccount());
			po.setStatus(UserStatus.DISABLED.getValue());
			update(po);
		}
	}

	/**
	 * Uses the same existence checks as disable but no repeat check. The status becomes locked,
	 * and a fresh lock record is written from lockMode and time.
	 */
	public void lock(String ids, String lockMode, Integer time) {
		String[] idArr = ids.split(",");
		PartyEmployeePo po = null;
		for (String id : idArr) {
			partyEmployeeRepository.setForUpdate();
			po = partyEmployeeRepository.get(id);
			partyEmployeeRepository.removeForUpdate();
			if (BeanUtils.isEmpty(po)) {
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.disable.ex"));
			}
			PartyUserPo userPo = partyUserRepository.get(po.getId());
			if (BeanUtils.isEmpty(userPo)) {
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.disable.ex"));
			}
			po.setAccount(userPo.getAccount());
			po.setIsSuper(StringUtil.build(userPo.getIsSuper()));
			partyUserLimit.deleteByAccount(userPo.getAccount());
			po.setStatus(UserStatus.LOCKED.getValue());
			update(po);
			lock(po, lockMode, time);
		}
	}

	/**
	 * Missing employees or users are skipped rather than thrown, while an already active user
	 * throws. After the update, the optional cleanService drops that user's cache.
	 */
	public void unlock(String ids) {
		String[] idArr = ids.split(",");
		PartyEmployeePo po = null;
		for (String id : idArr) {
			partyEmployeeRepository.setForUpdate();
			po = partyEmployeeRepository.get(id);
			partyEmployeeRepository.removeForUpdate();
			if (BeanUtils.isEmpty(po)) {
				continue;
			}
			PartyUserPo userPo = partyUserRepository.get(po.getId());
			if (BeanUtils.isEmpty(userPo)) {
				continue;
			}
			if(po.getStatus().equals(UserStatus.ACTIVED.getValue())){
				throw new BaseException(StateEnum.ILLEGAL_USER_IS_ACTIVATED_CANNOT_REPEAT_OPERATION.getCode(),
						String.format(StateEnum.ILLEGAL_USER_IS_ACTIVATED_CANNOT_REPEAT_OPERATION.getText(),userPo.getName()),userPo.getName());
			}
			po.setAccount(userPo.getAccount());
			po.setIsSuper(StringUtil.build(userPo.getIsSuper()));
			partyUserLimit.deleteByAccount(userPo.getAccount());
			po.setStatus(UserStatus.ACTIVED.getValue());
			update(po);
			if (BeanUtils.isNotEmpty(cleanService)) {
				cleanService.cleanUserCache(po.getId());
			}
		}
	}

	/**
	 * The user is found by account first, then the employee by the user's id; either lookup
	 * missing throws OrgException.
	 */
	public void lockByAccount(String accounts, String lockMode, Integer time) {
		String[] accountArr = accounts.split(",");
		PartyEmployeePo po = null;
		PartyUserPo userPo = null;
		for (String account : accountArr) {
			userPo = partyUserRepository.getByAccount(account);
			if (BeanUtils.isEmpty(userPo)) {
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.disable.ex"));
			}
			partyEmployeeRepository.setForUpdate();
			po = partyEmployeeRepository.get(userPo.getId());
			partyEmployeeRepository.removeForUpdate();
			if (BeanUtils.isEmpty(po)) {
				throw new OrgException(I18nUtil.getMessage("com.lc.ibps.org.party.domain.PartyEmployee.disable.ex"));
			}
			po.setAccount(userPo.getAccount());
			po.setIsSuper(StringUtil.build(userPo.getIsSuper()));
			partyUserLimit.deleteByAccount(account);
			po.setStatus(UserStatus.LOCKED.getValue());
			update(po);
			lock(po, lockMode, time);
		}
	}

	/**
	 * Only employees whose status is deleted become active. Each gets a new update time and a
	 * rebuilt unique row, since removeByIds deleted that row outside tenancy.
	 */
	public void recovery(String[] employeeIds) {
		List<PartyEmployeePo> employeePos = partyEmployeeRepository.findByIds(Arrays.asList(employeeIds));
		List<PartyEmployeePo> updateEmployees = new ArrayList<PartyEmployeePo>();
		for(PartyEmployeePo employee : employeePos) {
			if(BeanUtils.isNotEmpty(employee) && employee.getStatus().equals(UserStatus.DELETED.getValue())) {
				employee.setStatus(UserStatus.ACTIVED.getValue());
				employee.setUpdateTime(new Date());
				updateEmployees.add(employee);
			}
		}
		updateBatch(updateEmployees);
		saveBatchUnique(updateEmployees);
	}
	
	/**
	 * Unlike unlock, there is no repeat check and no cache cleaning, and the account and super
	 * flag are not copied; missing users are skipped.
	 */
	public void unlockByAccount(String accounts) {
		String[] accountArr = accounts.split(",");
		PartyEmployeePo po = null;
		PartyUserPo userPo = null;
		for (String account : accountArr) {
			userPo = partyUserRepository.getByAccount(account);
			if (BeanUtils.isEmpty(userPo)) {
				continue;
			}
			partyEmployeeRepository.setForUpdate();
			po = partyEmployeeRepository.get(userPo.getId());
			partyEmployeeRepository.removeForUpdate();
			if (BeanUtils.isEmpty(po)) {
				continue;
			}
			partyUserLimit.deleteByAccount(account);
			po.setStatus(UserStatus.ACTIVED.getValue());
			update(po);
		}
	}

	/**
	 * The lock time is now truncated to the minute, and the unlock time is that plus time minutes.
	 * For example, at 10:15:42 with time 30, the lock time is 10:15:00 and the unlock time is
	 * 10:45:00.
	 */
	private void lock(PartyEmployeePo po, String lockMode, Integer time) {
		PartyUserLimitPo limitPo = new PartyUserLimitPo();
		limitPo.setAccount(po.getAccount());
		limitPo.setLockMode(lockMode);
		Date currDate = new Date();
		currDate = DateUtil.setMilliseconds(currDate, 0);
		currDate = DateUtil.setSeconds(currDate, 0);
		limitPo.setLockTime(currDate);
		Date unlockTime = DateUtil.addMinutes(currDate, time);
		limitPo.setUnlockTime(unlockTime);
		partyUserLimit.save(limitPo);
	}

	@Autowired
	public static void setIgnore(ThreadLocal<Boolean> ignore) {
		PartyEmployee.ignore = ignore;
	}
	
	//忽略是否立即更新
	private static ThreadLocal<Boolean> ignore=new ThreadLocal<Boolean>();
	/**
	 * The flag is per thread. saveRelation sets it and clears it in finally, and create and
	 * saveTenantUserRelationAndUnique skip saveUnique while it is set.
	 */
	public static void setIgnore(){
		ignore.set(true);
	}
	public static boolean isIgnore(){
		// An unset flag reads as false.
		return Optional.ofNullable(ignore.get()).orElse(false);
	}
	public static void clearIgnore(){
		ignore.remove();
	}
	/**
	 * 添加租户和平台的用户关系
	 * */
	public void saveUserRelation(TenantUserRelationVo tenantUserRelationVo,
			List<PartyEmployeeVo> employees) {
		// Copies each given employee into each target tenant. With a single data source this runs
		// inline and throws one NotRequiredI18nException that carries every collected message.
		// Otherwise the work is queued together with the caller's access token.
		List<String> targetTenantIds = tenantUserRelationVo.getTargetTenantIds();
		
		//如果是单数据源则立即执行
		if(TenantUtil.isTenantDatasourceSingle()) {
			String errorMessage = saveRelation(targetTenantIds,employees);
			if(StringUtil.isNotBlank(errorMessage)) {
				throw new NotRequiredI18nException(StateEnum.ERROR_SAVE_RELATTION.getCode(),errorMessage.toString());
			}
		}else {
			DisruptorModel<UserRelationVo> model = new DisruptorModel<UserRelationVo>();
			Function<UserRelationVo, Void> execution = createFunction();
			model.setContext(LogUtil.getMDC());
			model.setExecution(execution);
			// The access token is captured because the queued function sets it again before
			// saving, outside this call.
			model.setExecutionInput(new UserRelationVo(ContextUtil.getCurrentAccessToken(),targetTenantIds,employees));
			disruptorEngine.publishEvent(model);
		}
	}
	
	/**
	 * In the queued path, collected errors are thrown inside the consumer and not back to the
	 * caller of saveUserRelation.
	 */
	private Function<UserRelationVo, Void> createFunction() {
		//回调执行方法
		return (userRelationVo) -> {
			ContextUtil.setCurrentAccessToken(userRelationVo.getToken());
			String errorMessage = saveRelation(userRelationVo.getTargetTenantIds(),userRelationVo.getEmployees());
			if(StringUtil.isNotBlank(errorMessage)) {
				throw new NotRequiredI18nException(StateEnum.ERROR_SAVE_RELATTION.getCode(),errorMessage);
			}
			return null;
		};
	}
	
	/**
	 * Event input for the queued relation save; it carries the caller's token, the target tenants
	 * and the employees to copy.
	 */
	public static class UserRelationVo{
		String token;
		List<String> targetTenantIds;
		List<PartyEmployeeVo> employees;
		
		public UserRelationVo() {}
		public UserRelationVo(String token, List<String> targetTenantIds,
				List<PartyEmployeeVo> employees) {
			this.token = token;
			this.targetTenantIds = targetTenantIds;
			this.employees = employees;
		}
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public List<String> getTargetTenantIds() {
			return targetTenantIds;
		}
		public void setTargetTenantIds(List<String> targetTenantIds) {
			this.targetTenantIds = targetTenantIds;
		}
		public List<PartyEmployeeVo> getEmployees() {
			return employees;
		}
		public void setEmployees(List<PartyEmployeeVo> employees) {
			this.employees = employees;
		}
	}
	
	/**
	 * For each target tenant it forces that tenant's context, switches to its real data source,
	 * marks a tenant relation and sets ignore, then copies every employee. Failures for single
	 * employees are appended to the message; any other failure aborts with BaseException. The
	 * finally block resets data source, validation, tenant context and ignore after each tenant.
	 */
	private String saveRelation(List<String> targetTenantIds,List<PartyEmployeeVo> employees) {
		StringBuilder errorMessage = new StringBuilder();
		for(String targetTenantId : targetTenantIds) {
			try {
				Map<String, Object> tenantMap = TenantQueryUtil.get(targetTenantId);
				// The tenant name only feeds the error message; an unknown tenant gets a fixed
				// placeholder name.
				String tenantName = BeanUtils.isEmpty(tenantMap) ? "uknow" : tenantMap.get("name").toString();
				
				//1切换租户环境，2切换数据库。
				TenantContext.forceTenantObject(TenantQueryUtil.get(targetTenantId));
				//必须使用真实的数据源，否则通过别名查找，如果找不到，可能会找到默认的数据源
				String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(targetTenantId, TenantUtil.getProviderId());
				// When no real alias is found, the current data source is left as it is.
				if(StringUtil.isNotBlank(dsAlias)){
					DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
				}
				TenantContext.setTenantRelation(true);
				setIgnore();
				for(PartyEmployeeVo employee : employees) {
					//如果该租户下已经用相同账号用户需要提示
					try {
						PartyEmployeePo tmpPo = null; 
						// Only the first match by account is checked. An active user records an
						// error and skips this employee. A deleted one has its entity, user and
						// employee rows removed so the account can be reused.
						List<PartyEmployeePo> users = partyEmployeeRepository.findUserByAccs(employee.getUser().getAccount(), null);
						if(BeanUtils.isNotEmpty(users)){
							tmpPo = users.get(0);
						}
						if(BeanUtils.isNotEmpty(tmpPo) && !UserStatus.DELETED.getValue().equalsIgnoreCase(tmpPo.getStatus())){
							errorMessage.append(I18nUtil.getMessage(StringUtil.build("state.", StateEnum.ERROR_SAAS_TENANT_BEEN_ASSOCIATED_WITH_USER.getCode()), tenantName,employee.getPartyEmployeePo().getName()));
							continue;
						}else if(BeanUtils.isNotEmpty(tmpPo) && UserStatus.DELETED.getValue().equalsIgnoreCase(tmpPo.getStatus())){
							//如果是包含已经被逻辑删除的情况，就把原有的删除掉
							partyEntity.delete(tmpPo.getId());
							partyUser.delete(tmpPo.getId());
							delete(tmpPo.getId());
						}
						
						employee.getPartyEmployeePo().setTenantId(targetTenantId);
						employee.getUser().setTenantId(targetTenantId);
						// Validation is skipped and the id is cleared so that createByCascade
						// makes a new id in this tenant. The same Vo objects are reused for every
						// tenant, so their id and tenant id are overwritten each round.
						getDao().uniquePropertyValidator().setSkipValidation();
						employee.getPartyEmployeePo().setId(null);
						createByCascade(employee,employee.getPartyEmployeePo());
						//恢复唯一性验证
						getDao().uniquePropertyValidator().removeSkipValidation();
					}catch(Exception e){
						// Each failure adds its message and a semicolon, so the returned string
						// lists every failed employee in order.
						errorMessage.append(e.getMessage()).append(";");
					}
				}
			}catch(Exception e) {
				throw new BaseException(e);
			}finally {
				DbContextHolder.clearDataSource();
				getDao().uniquePropertyValidator().removeSkipValidation();
				TenantContext.clearForceTenantObject();
				TenantContext.clearTenantRelation();
				clearIgnore();
			}
		}
		return errorMessage.toString();
	}

	/**
	 * 清除缓存
	 */
	@Override
	public void evict(String pk) {
		// Evicts the employee's entry through both eviction forms of the base class, then clears
		// the key-prefixed caches of resources and app resources.
		super.evict(pk);
		super.evict(pk, true, null);
		//删除资源缓存
		resources.evictByKeyPrefix();
		//删除应用资源缓存
		appres.evictByKeyPrefix();
		
	}
	
}
