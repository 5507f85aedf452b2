/*
 * Smoke tests for the MyBatis mapping of the org module. The first test renders every mapped
 * statement in a namespace under com.lc.ibps.org with a parameter map that answers every key, then
 * prepares the SQL on a real connection. Failures are collected so a single run reports them all.
 * The second test checks that each org query DAO has a "query" statement. It also makes every org
 * DAO create, update, read back and delete a new Po of the class named by its namespace.
 */
package com.lc.ibps.org;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.Configuration;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class OrgPersistenceTest {

	/**
	 * Namespaces and Po class names share this prefix, so the namespace can be passed straight to
	 * Class.forName below.
	 */
	private static final String ORG = "com.lc.ibps.org.";

	@Autowired
	private SqlSessionTemplate sqlSession;
	@Autowired
	private DataSource dataSource;
	@Autowired
	private List<MyBatisQueryDaoImpl<?, ?>> queryDaos;
	@Autowired
	private List<MyBatisDaoImpl<?, ?>> daos;

	/** Every statement of the org mappers, its dynamic parts all switched on, prepares against the schema. */
	@Test
	void everyStatementPrepares() throws Exception {
		// The map stays empty and only get is overridden. Keys ending in "Sql" get null, and every
		// other key gets the one-element list ["1"].
		Map<String, Object> params = new HashMap<String, Object>() {
			private static final long serialVersionUID = 1L;

			@Override
			public Object get(Object key) {
				return key.toString().endsWith("Sql") ? null : List.of("1");
			}
		};
		Configuration configuration = sqlSession.getConfiguration();
		List<String> failed = new ArrayList<>();
		int count = 0;
		try (Connection connection = dataSource.getConnection()) {
			// The names are copied first because getMappedStatement can finish pending statements
			// and change the collection being iterated.
			for (String name : new ArrayList<>(configuration.getMappedStatementNames())) {
				if (!name.startsWith(ORG)) {
					continue;
				}
				MappedStatement statement = configuration.getMappedStatement(name);
				count++;
				// Preparing without executing checks the SQL syntax and the referenced tables and
				// columns against the schema without touching data.
				try (PreparedStatement ps = connection.prepareStatement(statement.getBoundSql(params).getSql())) {
					assertNotNull(ps);
				} catch (Exception e) {
					// A failure is recorded with its statement name and does not stop the loop.
					failed.add(name + ": " + e.getMessage());
				}
			}
		}
		// Guards against the prefix filter silently matching almost nothing, which would make an
		// empty failure list meaningless.
		assertTrue(count > 200, "org statements loaded: " + count);
		assertEquals(List.of(), failed);
	}

	/** Each org DAO has its mapper, and a Po written through a DAO reads back through its "get". */
	@Test
	void everyDaoHasItsMapper() throws Exception {
		for (MyBatisQueryDaoImpl<?, ?> dao : queryDaos) {
			if (dao.getNamespace().startsWith(ORG)) {
				assertTrue(sqlSession.getConfiguration().hasStatement(dao.getNamespace() + ".query"), dao.getNamespace());
			}
		}
		int written = 0;
		for (MyBatisDaoImpl<?, ?> dao : daos) {
			String namespace = dao.getNamespace();
			if (!namespace.startsWith(ORG)) {
				continue;
			}
			@SuppressWarnings("unchecked")
			MyBatisDaoImpl<String, AbstractPo<String>> writer = (MyBatisDaoImpl<String, AbstractPo<String>>) dao;
			@SuppressWarnings("unchecked")
			AbstractPo<String> po = (AbstractPo<String>) Class.forName(namespace).getDeclaredConstructor().newInstance();
			po.setId("t" + written++);
			writer.create(po);
			writer.update(po);
			// The row read through the namespace's "get" statement must equal the Po that was
			// written.
			assertEquals(po, sqlSession.selectOne(namespace + ".get", po.getId()), namespace);
			writer.delete(po.getId());
			// After delete, the same "get" must return no rows.
			assertTrue(sqlSession.selectList(namespace + ".get", po.getId()).isEmpty(), namespace);
		}
		// Requires at least 13 org DAOs to have gone through the write and read cycle.
		assertTrue(written >= 13, "org DAOs written: " + written);
	}
}
