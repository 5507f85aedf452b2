/*
 * One field mapping of a data adapter. mainId names the header it belongs to, and the mapping
 * pairs a source field name with a target field name. DataAdapterDetailDao.deleteByMainId removes
 * every mapping that shares a mainId.
 */
package com.lc.ibps.common.dataadaptor.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：数据适配器明细 实体对象
 * </pre>
 */
public class DataAdapterDetailPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1202758644157037855L;

	private String mainId;
	private String sourceField;
	private String targetField;

	public String getMainId() {
		return mainId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public String getSourceField() {
		return sourceField;
	}

	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}

	public String getTargetField() {
		return targetField;
	}

	public void setTargetField(String targetField) {
		this.targetField = targetField;
	}
}
