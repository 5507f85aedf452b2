/*
 * Domain object for condition script records, typed on ConditionScriptPo with String keys and
 * exposed as a Spring service. The setters receive a write DAO and a query DAO from Spring. The
 * getInternalDao and getInternalQueryDao overrides return them through private accessors, and
 * getPoClass reports the persistent class. init is empty, so all behavior beyond this wiring comes
 * from the base class.
 */
package com.lc.ibps.common.script.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.script.persistence.dao.ConditionScriptDao;
import com.lc.ibps.common.script.persistence.dao.ConditionScriptQueryDao;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：条件脚本 领域对象实现类
 * </pre>
 */
@Service
public class ConditionScript extends AbstractDomain<String, ConditionScriptPo> {
	/**
	 * Fixed serialization version id for this class.
	 */
	private static final long serialVersionUID = 4070036189547292884L;

	/**
	 * 条件脚本内部Dao
	 */
	private ConditionScriptDao conditionScriptDao;
	/**
	 * 条件脚本查询对象
	 */
	private ConditionScriptQueryDao conditionScriptQueryDao;

	/**
	 * Setter injection; until Spring calls it, getInternalDao returns null.
	 */
	@Autowired
	public void setConditionScriptDao(ConditionScriptDao conditionScriptDao) {
		this.conditionScriptDao = conditionScriptDao;

	}
	/**
	 * Setter injection for the query side; getInternalQueryDao returns null until this runs.
	 */
	@Autowired
	public void setConditionScriptQueryDao(
			ConditionScriptQueryDao conditionScriptQueryDao) {
			this.conditionScriptQueryDao=conditionScriptQueryDao;
		
	}
	
	private ConditionScriptDao conditionScriptDao(){
		return this.conditionScriptDao;
	}

	private ConditionScriptQueryDao conditionScriptQueryDao(){
		return this.conditionScriptQueryDao;
	}
	
	/**
	 * Intentionally empty: nothing needs preparing beyond the injected DAOs.
	 */
	@Override
	protected void init() {
		
	}

	@Override
	public Class<ConditionScriptPo> getPoClass() {
		return ConditionScriptPo.class;
	}

	/**
	 * Supplies the write DAO that the base class operates through.
	 */
	@Override
	protected IDao<String, ConditionScriptPo> getInternalDao() {
		return conditionScriptDao();
	}

	/**
	 * Supplies the query DAO used for reads.
	 */
	@Override
	protected IQueryDao<String, ConditionScriptPo> getInternalQueryDao() {
		return conditionScriptQueryDao();
	}
	
}
