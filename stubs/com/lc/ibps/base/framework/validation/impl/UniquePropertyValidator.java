/*
 * Stand-in for the IBPS framework's UniquePropertyValidator (ibps-base-framework), written from its callers in
 * this project: before a DAO writes a Po, looks through the repository for another row with the same values of
 * the validation's columns and refuses the write with a BaseException. A domain may instead set the function that
 * answers whether another row exists (it gets a map with the Po under "data").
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
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.springframework.data.util.Pair;

/**
 * 唯一性校验器
 */
public class UniquePropertyValidator {

	private UniquePropertyValidation validation;
	private IRepository<?, ?, ?> repository;
	private Function<Object, Pair<Boolean, Object>> existInDBExecutionForInsert;
	private Function<Object, Pair<Boolean, Object>> existInDBExecutionForUpdate;

	public void setValidation(UniquePropertyValidation validation) {
		this.validation = validation;
	}

	public void setRepository(IRepository<?, ?, ?> repository) {
		this.repository = repository;
	}

	public void setExistInDBExecutionForInsert(Function<Object, Pair<Boolean, Object>> existInDBExecutionForInsert) {
		this.existInDBExecutionForInsert = existInDBExecutionForInsert;
	}

	public void setExistInDBExecutionForUpdate(Function<Object, Pair<Boolean, Object>> existInDBExecutionForUpdate) {
		this.existInDBExecutionForUpdate = existInDBExecutionForUpdate;
	}

	/**
	 * 已有同值的其他行时抛出异常
	 */
	public void validate(Object po, boolean insert) {
		if (validation == null || repository == null) {
			return;
		}
		QueryFilter filter = new DefaultQueryFilter();
		filter.setPage(null);
		List<String> texts = new ArrayList<String>();
		for (Column column : validation.getColumns()) {
			Object value = BeanUtil.getFieldValue(po, column.getName());
			filter.addFilterWithRealValue(column.getFieldName(), value, null, QueryOP.EQUAL);
			texts.add(column.getComment() + "：" + value);
		}
		Function<Object, Pair<Boolean, Object>> existInDB = insert ? existInDBExecutionForInsert : existInDBExecutionForUpdate;
		boolean exists;
		if (existInDB != null) {
			exists = existInDB.apply(Collections.singletonMap("data", po)).getFirst();
		} else {
			Object id = ((AbstractPo<?>) po).getId();
			exists = repository.query(filter).stream().anyMatch(row -> insert || !Objects.equals(id, ((AbstractPo<?>) row).getId()));
		}
		if (exists) {
			String text = String.join("，", texts);
			throw new BaseException(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getCode(),
					String.format(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getText(), text), text);
		}
	}
}
