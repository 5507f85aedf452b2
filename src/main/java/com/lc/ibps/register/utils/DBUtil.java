/*
 * Plain JDBC helpers that work outside the application's data source. Each query opens a new
 * connection whose driver and URL come from RegDBConstants, either SQLite or HSQLDB. It reads at
 * most the first row into a record object, then closes the result set, statement and connection in
 * a finally block. The close helpers swallow errors so cleanup does not replace the original
 * failure. updateDatabase adds the WECHAT_ and DINGTALK_ columns to REGISTER, with each attempt
 * independent of the other.
 */
package com.lc.ibps.register.utils;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.register.constants.RegDBConstants;
import com.lc.ibps.register.persistence.entity.RegBlackListPo;
import com.lc.ibps.register.persistence.entity.RegDataPo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;

/**
 * 数据库工具类，为独立的数据库操作
 */
public class DBUtil {
	/**
	 * The driver is chosen by DB_TYPE, ignoring case, and Class.forName loads the driver class
	 * before DriverManager is asked for a connection. SQLite takes only a URL; HSQLDB also takes a
	 * user name and password. Any other type throws BaseException with the unsupported-database
	 * state code.
	 */
	public static Connection createConnection() throws SQLException, ClassNotFoundException {
		if ("sqlite".equalsIgnoreCase(RegDBConstants.DB_TYPE)) {
			Class.forName("org.sqlite.JDBC");
			return DriverManager.getConnection(RegDBConstants.DB_URL_SQLITE);
		} else if ("hsqldb".equalsIgnoreCase(RegDBConstants.DB_TYPE)) {
			Class.forName("org.hsqldb.jdbcDriver");
			return DriverManager.getConnection(RegDBConstants.DB_URL_HSQLDB, RegDBConstants.DB_USERNAME_HSQLDB, RegDBConstants.DB_PASSWORD_HSQLDB);
		} else {
			throw new BaseException(StateEnum.ERROR_SQL_DATABASE_TYPE_NO_SUPPORT.getCode(), StateEnum.ERROR_SQL_DATABASE_TYPE_NO_SUPPORT.getText(), new Object[0]);
		}
	}

	/**
	 * Null-safe, and exceptions from close are discarded, so a finally block can call all three
	 * close helpers in turn.
	 */
	public static void closeConnection(Connection connection) {
		try {
			if (null != connection)
				connection.close();
		} catch (Exception e) {
		}
	}

	public static void closeStat(PreparedStatement stat) {
		try {
			if (null != stat)
				stat.close();
		} catch (Exception e) {
		}
	}

	public static void closeResult(ResultSet result) {
		try {
			if (null != result)
				result.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Binds params to the placeholders in order, starting at JDBC index 1, and maps only the first
	 * row. Returns null when the query yields no rows. The result set must contain every column
	 * read below. The two time columns are read as strings and parsed with the pattern yyyy-MM-dd
	 * HH:mm:ss.
	 */
	public static RegDataPo getRegData(String sql, Object... params) throws SQLException, ClassNotFoundException, ParseException {

		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet result = null;
		RegDataPo po = null;

		try {
			connection = createConnection();
			ps = connection.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			result = ps.executeQuery();
			if (result.next()) {
				po = new RegDataPo();
				po.setId(result.getString("ID_"));
				po.setCompany(result.getString("COMPANY_"));
				po.setArea(result.getString("AREA_"));
				po.setFullName(result.getString("NAME_"));
				po.setGender(result.getString("GENDER_"));
				po.setMobile(result.getString("MOBILE_"));
				po.setWechat_open(result.getString("WECHAT_"));// 开放源微信号
				po.setDingtalk(result.getString("DINGTALK_"));// 钉钉ID
				po.setCreateTime(DateFormatUtil.parse(result.getString("CREATE_TIME_"), "yyyy-MM-dd HH:mm:ss"));
				po.setLastLoginTime(DateFormatUtil.parse(result.getString("LAST_LOGIN_TIME_"), "yyyy-MM-dd HH:mm:ss"));
				po.setLoginTimes(result.getLong("LOGIN_TIMES_"));
				po.setPassWd(result.getString("PASSWORD_"));
				// 新增字段保存
				po.setDataChk(result.getString("DATA_CHECK_"));
			}
		} finally {
			// Resources close in reverse order of opening; each helper tolerates null, which
			// covers a failure before that resource was created.
			closeResult(result);
			closeStat(ps);
			closeConnection(connection);
		}

		return po;
	}

	/**
	 * Variant for SQL without placeholders; the query text must be complete as passed.
	 */
	public static RegBlackListPo getRegBlack(String sql) throws SQLException, ClassNotFoundException, ParseException {

		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet result = null;
		RegBlackListPo po = null;

		try {
			connection = createConnection();
			ps = connection.prepareStatement(sql);
			result = ps.executeQuery();
			if (result.next()) {
				po = new RegBlackListPo();
				po.setId(result.getString("ID_"));
				po.setMobile(result.getString("MOBILE_"));
			}
		} finally {
			closeResult(result);
			closeStat(ps);
			closeConnection(connection);
		}

		return po;
	}

	/**
	 * Binds mobile as the single placeholder and returns the first matching row, or null when none
	 * matches.
	 */
	public static RegBlackListPo getRegBlack(String sql, String mobile) throws SQLException, ClassNotFoundException, ParseException {

		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet result = null;
		RegBlackListPo po = null;

		try {
			connection = createConnection();
			ps = connection.prepareStatement(sql);
			ps.setString(1, mobile);
			result = ps.executeQuery();
			if (result.next()) {
				po = new RegBlackListPo();
				po.setId(result.getString("ID_"));
				po.setMobile(result.getString("MOBILE_"));
			}
		} finally {
			closeResult(result);
			closeStat(ps);
			closeConnection(connection);
		}

		return po;
	}

	/**
	 * 执行传入的sql，params 依次绑定到 sql 中的 ?
	 */
	public static void execute(String sql, Object... params) throws ClassNotFoundException, SQLException {

		Connection connection = null;
		PreparedStatement ps = null;

		try {
			connection = createConnection();
			ps = connection.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			// execute accepts DDL and DML alike; its boolean result is ignored here.
			ps.execute();
		} finally {
			closeStat(ps);
			closeConnection(connection);
		}
	}

	/**
	 * 数据库更新新字段
	 */
	public static void updateDatabase() {
		// 添加新字段，执行sql语句
		try {
			// 微信号
			String wechatColumn = "WECHAT_";

			// Only ClassNotFoundException and SQLException are caught, so a BaseException from an
			// unsupported DB_TYPE propagates to the caller.
			execute(getUpdateDatabaseSql(wechatColumn));
		} catch (ClassNotFoundException|SQLException e){
			// 字段已存在等错误时忽略，仍添加钉钉ID
		}
		try {
			// 钉钉ID
			String dingtalkColumn = "DINGTALK_";

			execute(getUpdateDatabaseSql(dingtalkColumn));
		} catch (ClassNotFoundException|SQLException e){
			// 字段已存在等错误时忽略
			return;
		}
	}

	/**
	 * 获取新增字段sql语句
	 */
	private static String getUpdateDatabaseSql(String column){
		// Builds, for example, ALTER TABLE REGISTER ADD COLUMN WECHAT_ TEXT; the column name is
		// concatenated directly, and both callers here pass literal names.
		return "ALTER TABLE REGISTER ADD COLUMN " + column + " TEXT";
	}
}
