package com.lc.ibps.register.constants;

/**
 * <pre>
 * 描述：注册库连接常量，注册库为独立于系统数据源的库文件
 * 库文件默认在构建目录下，系统属性 register.db.file 可另指
 * </pre>
 */
public interface RegDBConstants {

	/** 库类型：sqlite 或 hsqldb */
	String DB_TYPE = "sqlite";

	/** 库文件 */
	String DB_FILE = System.getProperty("register.db.file", "target/register/register.db");

	/**
	 * DB_FILE is read once when this interface is initialized. register.db.file must be set before
	 * first use, or the default path sticks.
	 */
	String DB_URL_SQLITE = "jdbc:sqlite:" + DB_FILE;

	String DB_URL_HSQLDB = "jdbc:hsqldb:file:" + DB_FILE;

	String DB_USERNAME_HSQLDB = "SA";

	String DB_PASSWORD_HSQLDB = "";
}
