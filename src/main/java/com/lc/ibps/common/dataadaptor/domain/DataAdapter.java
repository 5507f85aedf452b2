/*
 * Domain service for data adapters: each adapter is a header record with detail rows that map
 * source fields to target fields. saveCascade and deleteByIdsCascade keep header and detail rows
 * together through the header and detail DAOs. The inherited AbstractDomain operations use the DAO
 * and query DAO returned by getInternalDao and getInternalQueryDao. sync uses an adapter's detail
 * list to build a SELECT on the source table and a batched INSERT on the target table. It replaces
 * all target rows inside one transaction on the target connection.
 */
package com.lc.ibps.common.dataadaptor.domain;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.datasource.exception.DataSourceException;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.dataadaptor.persistence.dao.DataAdapterDao;
import com.lc.ibps.common.dataadaptor.persistence.dao.DataAdapterDetailDao;
import com.lc.ibps.common.dataadaptor.persistence.dao.DataAdapterQueryDao;
import com.lc.ibps.common.dataadaptor.persistence.entity.DataAdapterDetailPo;
import com.lc.ibps.common.dataadaptor.persistence.entity.DataAdapterPo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：数据适配器头表 领域对象实现
 * </pre>
 *
 */
@Service
public class DataAdapter extends AbstractDomain<String, DataAdapterPo> {

	private static final long serialVersionUID = -3379699343528571675L;
	/**
	 * 数据适配器头表 DAO接口。
	 */
	private DataAdapterDao dataAdapterDao;
	/**
	 * Read-side DAO, handed to the base class for queries.
	 */
	private DataAdapterQueryDao dataAdapterQueryDao;
	/**
	 * Detail-row DAO, used only by the cascade methods in this class and never given to the base
	 * class.
	 */
	private DataAdapterDetailDao dataAdapterDetailDao;

	@Autowired
	public void setDataAdapterDao(DataAdapterDao dataAdapterDao) {
		this.dataAdapterDao = dataAdapterDao;
	}

	@Autowired
	public void setDataAdapterQueryDao(DataAdapterQueryDao dataAdapterQueryDao) {
		this.dataAdapterQueryDao = dataAdapterQueryDao;
	}

	@Autowired
	public void setDataAdapterDetailDao(DataAdapterDetailDao dataAdapterDetailDao) {
		this.dataAdapterDetailDao = dataAdapterDetailDao;
	}

	/**
	 * 返回数据适配器头表 实体Dao
	 */
	private DataAdapterDao dataAdapterDao() {
		return this.dataAdapterDao;
	}

	/**
	 * 返回数据适配器头表 实体QueryDao
	 */
	private DataAdapterQueryDao dataAdapterQueryDao() {
		return this.dataAdapterQueryDao;
	}

	private DataAdapterDetailDao dataAdapterDetailDao() {
		return this.dataAdapterDetailDao;
	}

	/**
	 * No setup is needed here.
	 */
	@Override
	protected void init() {

	}

	@Override
	public Class<DataAdapterPo> getPoClass() {
		return DataAdapterPo.class;
	}

	@Override
	protected IDao<String, DataAdapterPo> getInternalDao() {
		return dataAdapterDao();
	}

	@Override
	protected IQueryDao<String, DataAdapterPo> getInternalQueryDao() {
		return dataAdapterQueryDao();
	}

	public void saveCascade(DataAdapterPo dataAdapterPo) {
		// The header is saved first; each detail row then takes dataAdapterPo.getId() as its main
		// id.
		this.save(dataAdapterPo);

		// 如果保存前删除从表，则删除所有跟当前主表数据有关联的所有从表数据
		if (dataAdapterPo.isDelBeforeSave()) {
			// When the flag is false, stored detail rows are kept and the loop below only creates
			// rows; it does not update existing ones.
			this.dataAdapterDetailDao().deleteByMainId(dataAdapterPo.getId());
		}

		// 保存从表
		for (DataAdapterDetailPo dataAdapterDetailPo : dataAdapterPo.getDataAdapterDetailPoList()) {
			dataAdapterDetailPo.setMainId(dataAdapterPo.getId());
			// Only rows without an id get a generated one; rows that already have an id keep it
			// and are still inserted with create.
			if (StringUtil.isEmpty(dataAdapterDetailPo.getId())) {
				dataAdapterDetailPo.setId(getIdGenerator().getId());
			}

			this.dataAdapterDetailDao().create(dataAdapterDetailPo);
		}
	}

	public void deleteByIdsCascade(String[] ids) {
		// 为每一个主表对象删除从表对象
		for (String id : ids) {
			// Detail rows are removed before their headers, so no detail row is left pointing at a
			// deleted header.
			this.dataAdapterDetailDao().deleteByMainId(id);
		}
		// 删除主表数据
		this.deleteByIds(ids);
	}

	/**
	 * Copies every source row into the target table by the detail mapping, skipping details whose
	 * source field is blank. Example: details (a→x), (blank→y), (b→z) give "select a,b from S" and
	 * "insert into T (x,z) values(?,?)".
	 */
	public void sync(DataAdapterPo dataAdapterPo) {
		Connection sourceConn = null;
		PreparedStatement sourceStmt = null;
		ResultSet sourceRs = null;
		Connection targetConn = null;
		PreparedStatement targetStmt = null;
		try {
			List<DataAdapterDetailPo> dataAdapterDetailPos = dataAdapterPo.getDataAdapterDetailPoList();

			StringBuilder sourceSelects = new StringBuilder();
			StringBuilder targetInsert = new StringBuilder();
			StringBuilder comma = new StringBuilder();
			DataSource sourceDs = DataSourceUtil.getDataSourceByAlias(dataAdapterPo.getSourceConnInfo());
			if (Objects.isNull(sourceDs)) {
				throw new DataSourceException("源数据源为空");
			}
			// The source connection is opened before the empty-detail checks, so the early returns
			// below still pass through finally, which closes it.
			sourceConn = sourceDs.getConnection();

			if (dataAdapterDetailPos.isEmpty()) { // 没有设置明细时不做同步
				return;
			}
			for (DataAdapterDetailPo dataAdapterDetailPo : dataAdapterDetailPos) {
				if (StringUtil.isNotBlank(dataAdapterDetailPo.getSourceField())) {
					targetInsert.append(dataAdapterDetailPo.getTargetField()).append(",");
					sourceSelects.append(dataAdapterDetailPo.getSourceField()).append(",");
					comma.append("?,");
				}
			}
			// comma is empty exactly when no detail has a non-blank source field.
			if (comma.length() == 0) { // 明细都没有源字段时不做同步
				return;
			}
			// Each builder ends with one trailing comma, which is trimmed here; the check above
			// ensures that each builder holds at least one entry.
			targetInsert.setLength(targetInsert.length() - 1);
			sourceSelects.setLength(sourceSelects.length() - 1);
			comma.setLength(comma.length() - 1);
			StringBuilder sql = new StringBuilder("insert into ").append(dataAdapterPo.getTargetTable()).append(" (");

			sql.append(targetInsert.toString()).append(") ").append("values(").append(comma.toString()).append(")");

			// 先删除目标表数据
			String delTarget = StringUtil.build("DELETE FROM ", dataAdapterPo.getTargetTable());

			DataSource targetDs = DataSourceUtil.getDataSourceByAlias(dataAdapterPo.getTargetConnInfo());
			if (Objects.isNull(targetDs)) {
				throw new DataSourceException("目标数据源为空");
			}
			targetConn = targetDs.getConnection();
			// With auto-commit off, the delete and all inserts commit together, or roll back
			// together on a SQLException.
			targetConn.setAutoCommit(false);

			// Every existing target row is deleted before the copy.
			targetStmt = targetConn.prepareStatement(delTarget);
			targetStmt.execute();
			// Closed here because the variable is reused for the insert statement, and finally
			// closes only the statement held last.
			targetStmt.close();

			targetStmt = targetConn.prepareStatement(sql.toString());
			// The source query runs on a separate connection, outside the target transaction.
			sourceStmt = sourceConn.prepareStatement(StringUtil.build("select ", sourceSelects.toString(), " from ", dataAdapterPo.getSourceTable()));

			sourceRs = sourceStmt.executeQuery();

			int idx = 0;
			while (sourceRs.next()) {
				// The parameter index restarts for each row and advances only for mapped details,
				// so positions match the column order built above: in the example, a binds to 1
				// and b to 2.
				idx = 0;
				for (DataAdapterDetailPo dataAdapterDetailPo : dataAdapterDetailPos) {
					if (StringUtil.isNotBlank(dataAdapterDetailPo.getSourceField())) {
						// Each value is read by source column name, not by position.
						targetStmt.setObject(idx + 1, sourceRs.getObject(dataAdapterDetailPo.getSourceField()));
						idx++;
					}
				}
				targetStmt.addBatch();

			}

			// All rows are sent in one batch.
			targetStmt.executeBatch();

			targetConn.commit();
		} catch (DataAccessException e) {
			// A DataAccessException is printed and not rethrown, so the caller sees no failure.
			e.printStackTrace();
		} catch (SQLException e) {
			// The rollback undoes the delete and any inserts; a failure of the rollback itself is
			// ignored so that the original error is the one reported.
			try {
				if (null != targetConn)
					targetConn.rollback();
			} catch (SQLException ex) {
			}
			// A SQL error reaches the caller as a DataSourceException that carries only the
			// message.
			throw new DataSourceException(e.getMessage());
		} finally {
			// Each resource is closed only if it was opened and is still open; any SQLException
			// raised while closing is ignored.
			try {
				if (null != targetStmt && !targetStmt.isClosed())
					targetStmt.close();
				if (null != targetConn && !targetConn.isClosed())
					targetConn.close();
				if (null != sourceRs && !sourceRs.isClosed())
					sourceRs.close();
				if (null != sourceStmt && !sourceStmt.isClosed())
					sourceStmt.close();
				if (null != sourceConn && !sourceConn.isClosed())
					sourceConn.close();
			} catch (SQLException e) {
			}
		}

	}
}
