package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.org.party.domain.PartyUnique;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyUniquePo;

import java.util.List;

/**
 * <pre>
 * 描述：参与者唯一值 Repository接口
 * </pre>
 */
public interface PartyUniqueRepository extends IRepository<String, PartyUniquePo, PartyUnique> {

	/**
	 * 员工在所给各列上的值，是否已有其他员工使用（任一列相同即是）
	 */
	boolean isExists(PartyEmployeePo employee, List<Column> uniqueProperties);
}
