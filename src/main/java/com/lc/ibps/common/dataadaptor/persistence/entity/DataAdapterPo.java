/*
 * Data adapter header. It pairs a source table and its connection info with a target table and its
 * connection info, and carries a delBeforeSave flag. The field mappings are held in
 * dataAdapterDetailPoList; each links back to its header through mainId, the header's ID.
 */
package com.lc.ibps.common.dataadaptor.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：数据适配器头表 实体对象
 * </pre>
 */
public class DataAdapterPo extends AbstractPo<String> {

	private static final long serialVersionUID = 2901790658858692464L;

	private String name;
	private String sourceConnInfo;
	private String sourceTable;
	private String targetConnInfo;
	private String targetTable;
	private boolean delBeforeSave;
	private List<DataAdapterDetailPo> dataAdapterDetailPoList = new ArrayList<DataAdapterDetailPo>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceConnInfo() {
		return sourceConnInfo;
	}

	public void setSourceConnInfo(String sourceConnInfo) {
		this.sourceConnInfo = sourceConnInfo;
	}

	public String getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}

	public String getTargetConnInfo() {
		return targetConnInfo;
	}

	public void setTargetConnInfo(String targetConnInfo) {
		this.targetConnInfo = targetConnInfo;
	}

	public String getTargetTable() {
		return targetTable;
	}

	public void setTargetTable(String targetTable) {
		this.targetTable = targetTable;
	}

	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}

	/**
	 * Starts as an empty list, so a new header never returns null here. That holds only until
	 * setDataAdapterDetailPoList replaces the list, possibly with null.
	 */
	public List<DataAdapterDetailPo> getDataAdapterDetailPoList() {
		return dataAdapterDetailPoList;
	}

	public void setDataAdapterDetailPoList(List<DataAdapterDetailPo> dataAdapterDetailPoList) {
		this.dataAdapterDetailPoList = dataAdapterDetailPoList;
	}
}
