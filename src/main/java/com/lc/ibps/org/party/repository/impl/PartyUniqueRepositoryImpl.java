/*
 * Checks whether an employee's values in a set of unique columns are already used by another row.
 * isExists walks the columns in the given order, reads each value from the employee by property
 * name, and runs an unpaged equality query on that column. It stops at the first match.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.org.party.domain.PartyUnique;
import com.lc.ibps.org.party.persistence.dao.PartyUniqueQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyUniquePo;
import com.lc.ibps.org.party.repository.PartyUniqueRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import cn.hutool.core.bean.BeanUtil;

/**
 * <pre>
 * 描述：参与者唯一值 Repository实现类
 * </pre>
 */
@Repository
public class PartyUniqueRepositoryImpl extends AbstractRepository<String, PartyUniquePo, PartyUnique> implements PartyUniqueRepository {

	private PartyUniqueQueryDao partyUniqueQueryDao;

	@Autowired
	public void setPartyUniqueQueryDao(PartyUniqueQueryDao partyUniqueQueryDao) {
		this.partyUniqueQueryDao = partyUniqueQueryDao;
	}

	@Override
	public Class<PartyUniquePo> getPoClass() {
		return PartyUniquePo.class;
	}

	@Override
	protected IQueryDao<String, PartyUniquePo> getQueryDao() {
		return partyUniqueQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public boolean isExists(PartyEmployeePo employee, List<Column> uniqueProperties) {
		for (Column column : uniqueProperties) {
			Object value = BeanUtil.getFieldValue(employee, column.getName());
			// Empty values are skipped, so a blank field never counts as a clash. If every listed
			// value is empty, or the column list is empty, the result is false.
			if (BeanUtils.isEmpty(value)) {
				continue;
			}
			QueryFilter filter = new DefaultQueryFilter();
			// Runs the query with no page set.
			filter.setPage(null);
			// The filter uses the column's field name, while the value above was read using the
			// column's name.
			filter.addFilterWithRealValue(column.getFieldName(), value, value, QueryOP.EQUAL);
			// An existing employee's own row is excluded through ID_, so saving unchanged values
			// is not reported as a clash. A new employee with no id is checked against every row.
			if (BeanUtils.isNotEmpty(employee.getId())) {
				filter.addFilterWithRealValue("ID_", employee.getId(), employee.getId(), QueryOP.NOT_EQUAL);
			}
			// Runs one query per non-empty column. The first column with any match returns true,
			// and later columns are not queried.
			if (BeanUtils.isNotEmpty(query(filter))) {
				return true;
			}
		}
		return false;
	}
}
