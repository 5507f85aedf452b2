/*
 * Prepares the standalone registration database at startup. It makes the directory for the
 * database file, runs the bundled register.sql on a new connection, and then lets DBUtil bring
 * older databases up to date.
 */
package com.lc.ibps.register.bootstrap;

import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.db.bootstrap.AbstractDatabaseInitializable;
import com.lc.ibps.register.constants.RegDBConstants;
import com.lc.ibps.register.utils.DBUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：注册库初始化，库文件不存在时创建，并按 register/register.sql 建缺少的表，再补上旧库缺少的字段
 * </pre>
 */
@Component
public class RegDBInitializable extends AbstractDatabaseInitializable {

	@Override
	public int getOrder() {
		return 1;
	}

	@Override
	public String getType() {
		return "initializeRegisterDatabase";
	}

	@Override
	public void initialize() {
		// Makes the parent directories of the file before any connection opens it; a relative path
		// is resolved against the working directory.
		new File(RegDBConstants.DB_FILE).getAbsoluteFile().getParentFile().mkdirs();
		Connection connection = null;
		try {
			connection = DBUtil.createConnection();
			ScriptUtils.executeSqlScript(connection, new ClassPathResource("register/register.sql"));
			DBUtil.updateDatabase();
		} catch (ClassNotFoundException | SQLException e) {
			// Driver-loading failures and SQL failures surface as OrgException, with the original
			// cause kept.
			throw new OrgException(e.getMessage(), e);
		} finally {
			// Runs on success and on failure, and passes whatever connection was obtained, null if
			// creation failed.
			DBUtil.closeConnection(connection);
		}
	}
}
