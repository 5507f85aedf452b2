/*
 * Stand-in for the IBPS framework's UniquePropertyValidator (ibps-base-framework), written from its callers in
 * this project: before a DAO writes a Po, looks through the repository for another row with the same values of
 * the validation's columns (or asks the domain's own existence check) and refuses the write with a BaseException;
 * each column on its own when values are single-unique; skipped while the thread has switched validation off.
 */
package com.lc.ibps.base.framework.validation.impl;

import cn.hutool.core.bean.BeanUtil;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.base.framework.table.model.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import org.springframework.data.util.Pair;

/**
 * 唯一性校验器
 */
public class UniquePropertyValidator {

	private final ThreadLocal<Boolean> skip = new ThreadLocal<Boolean>();

	private UniquePropertyValidation validation;
	private IRepository<?, ?, ?> repository;
	private boolean singleUniqueValue;
	private boolean tenantUnique;
	private Function<Object, Pair<Boolean, Object>> existInDBExecutionForInsert;
	private Function<Object, Pair<Boolean, Object>> existInDBExecutionForUpdate;

	public void setValidation(UniquePropertyValidation validation) {
		this.validation = validation;
	}

	public void setRepository(IRepository<?, ?, ?> repository) {
		this.repository = repository;
	}

	/**
	 * 当前线程跳过本 DAO 的校验
	 */
	public void setSkipValidation() {
		skip.set(Boolean.TRUE);
	}

	public void removeSkipValidation() {
		skip.remove();
	}

	/**
	 * 各列的值各自唯一（否则为各列值的组合唯一）
	 */
	public void setSingleUniqueValue(boolean singleUniqueValue) {
		this.singleUniqueValue = singleUniqueValue;
	}

	/**
	 * 在租户内唯一。校验总在当前数据源（开启租户时即当前租户的数据源）中进行，故只记下此设定
	 */
	public void setTenantUnique(boolean tenantUnique) {
		this.tenantUnique = tenantUnique;
	}

	/**
	 * 新增时的存在性判断，入参为{"data": po, "uniqueProperties": List&lt;Column&gt;}，返回(是否已存在, 对象)
	 */
	public void setExistInDBExecutionForInsert(Function<Object, Pair<Boolean, Object>> execution) {
		this.existInDBExecutionForInsert = execution;
	}

	/**
	 * 更新时的存在性判断，入参同 {@link #setExistInDBExecutionForInsert(Function)}
	 */
	public void setExistInDBExecutionForUpdate(Function<Object, Pair<Boolean, Object>> execution) {
		this.existInDBExecutionForUpdate = execution;
	}

	/**
	 * 已有同值的其他行时抛出异常
	 */
	public void validate(Object po, boolean insert) {
		if (validation == null || Boolean.TRUE.equals(skip.get())) {
			return;
		}
		if (!singleUniqueValue) {
			check(po, insert, Arrays.asList(validation.getColumns()));
			return;
		}
		for (Column column : validation.getColumns()) {
			Object value = BeanUtil.getFieldValue(po, column.getName());
			if (value != null && !"".equals(value)) {
				check(po, insert, Collections.singletonList(column));
			}
		}
	}

	private void check(Object po, boolean insert, List<Column> columns) {
		List<String> texts = new ArrayList<String>();
		for (Column column : columns) {
			texts.add(column.getComment() + "：" + BeanUtil.getFieldValue(po, column.getName()));
		}
		Function<Object, Pair<Boolean, Object>> execution = insert ? existInDBExecutionForInsert : existInDBExecutionForUpdate;
		boolean exists = false;
		if (execution != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("data", po);
			params.put("uniqueProperties", columns);
			exists = Boolean.TRUE.equals(execution.apply(params).getFirst());
		} else if (repository != null) {
			QueryFilter filter = new DefaultQueryFilter();
			filter.setPage(null);
			for (Column column : columns) {
				filter.addFilterWithRealValue(column.getFieldName(), BeanUtil.getFieldValue(po, column.getName()), null, QueryOP.EQUAL);
			}
			Object id = ((AbstractPo<?>) po).getId();
			for (Object row : repository.query(filter)) {
				exists = exists || insert || !Objects.equals(id, ((AbstractPo<?>) row).getId());
			}
		}
		if (exists) {
			String text = String.join("，", texts);
			throw new BaseException(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getCode(),
					String.format(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getText(), text), text);
		}
	}
}
