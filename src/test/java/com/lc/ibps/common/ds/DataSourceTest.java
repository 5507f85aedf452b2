/*
 * Tests the data-source module on embedded H2. A second in-memory database is registered as a row
 * under an alias, and a data adapter copies mapped columns from the default source to that alias.
 * The tests also cover name lookups on data-source rows and the XML-backed data-source
 * definitions, which are saved, reloaded and removed. Before each test the target row is upserted,
 * so every test can resolve the alias "target". The definition test writes under the working
 * directory and deletes that tree afterwards.
 */
package com.lc.ibps.common.ds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.common.ds.service.IDataSourceDefService;
import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.datasource.exception.DataSourceException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.common.dataadaptor.domain.DataAdapter;
import com.lc.ibps.common.dataadaptor.persistence.entity.DataAdapterDetailPo;
import com.lc.ibps.common.dataadaptor.persistence.entity.DataAdapterPo;
import com.lc.ibps.common.ds.persistence.entity.DataSourceDefPo;
import com.lc.ibps.common.ds.persistence.service.DataSourceDefSetService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.FileSystemUtils;

@SpringBootTest
class DataSourceTest {

	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private DataAdapter dataAdapter;
	@Autowired
	private DataSourceDefSetService dataSourceDefSetService;
	@Autowired
	private IDataSourceDefService dsDefService;

	/** a second H2 database, defined as a row of the ds module */
	@BeforeEach
	void defineTarget() {
		// MERGE with KEY (ID_) is H2's upsert, so running it before every test keeps a single row.
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so tables created through one template survive.
		jdbc.update("MERGE INTO IBPS_DATA_SOURCE (ID_, NAME_, ALIAS_, DRIVER_CLASS_NAME_, URL_, USERNAME_, PASSWORD_) KEY (ID_)"
				+ " VALUES ('ds1', '目标库', 'target', 'org.h2.Driver', 'jdbc:h2:mem:target;MODE=MySQL;DB_CLOSE_DELAY=-1', 'sa', '')");
	}

	private static DataAdapterDetailPo detail(String source, String target) {
		DataAdapterDetailPo po = new DataAdapterDetailPo();
		po.setSourceField(source);
		po.setTargetField(target);
		return po;
	}

	@Test
	void dataAdapterCopiesRowsBetweenAliases() {
		jdbc.execute("CREATE TABLE IF NOT EXISTS SRC_USER (ID INT, NAME VARCHAR(20))");
		// The source table persists between tests, so it is emptied before the two rows are
		// inserted.
		jdbc.execute("DELETE FROM SRC_USER");
		jdbc.execute("INSERT INTO SRC_USER VALUES (1, 'a'), (2, 'b')");
		// The alias resolves through the row upserted before each test.
		JdbcTemplate target = new JdbcTemplate(DataSourceUtil.getDataSourceByAlias("target"));
		target.execute("CREATE TABLE IF NOT EXISTS DST_USER (UID INT, UNAME VARCHAR(20))");

		DataAdapterPo po = new DataAdapterPo();
		po.setSourceConnInfo("dataSource");
		po.setSourceTable("SRC_USER");
		po.setTargetConnInfo("target");
		po.setTargetTable("DST_USER");
		// Maps source ID to target UID and NAME to UNAME.
		po.getDataAdapterDetailPoList().add(detail("ID", "UID"));
		po.getDataAdapterDetailPoList().add(detail("NAME", "UNAME"));
		dataAdapter.saveCascade(po);
		// Saving again with delete-before-save set must replace the details: the count stays at
		// two rather than four.
		po.setDelBeforeSave(true);
		dataAdapter.saveCascade(po);
		String countDetails = "SELECT COUNT(*) FROM IBPS_DATA_ADAPTER_DETAIL WHERE MAIN_ID_ = ?";
		assertEquals(2, jdbc.queryForObject(countDetails, Integer.class, po.getId()));

		dataAdapter.sync(po);
		// A second sync still leaves exactly rows a and b in the target, so repeating it does not
		// append duplicates.
		dataAdapter.sync(po);
		assertEquals(List.of("a", "b"), target.queryForList("SELECT UNAME FROM DST_USER ORDER BY UID", String.class));
		// a name does not fit the number column: the sync fails and the target keeps its rows
		po.getDataAdapterDetailPoList().set(0, detail("NAME", "UID"));
		// NAME is now mapped to the integer UID column.
		assertThrows(DataSourceException.class, () -> dataAdapter.sync(po));
		assertEquals(List.of("a", "b"), target.queryForList("SELECT UNAME FROM DST_USER ORDER BY UID", String.class));

		dataAdapter.deleteByIdsCascade(new String[] { po.getId() });
		// Cascade delete also removes the adapter's detail rows.
		assertEquals(0, jdbc.queryForObject(countDetails, Integer.class, po.getId()));
	}

	@Test
	void dataSourceInfoComesFromTheActiveDefinitionAndTheRows() {
		assertEquals("dataSource", dsDefService.getDefDsAlias());
		assertEquals("目标库", dsDefService.getDsName("target"));
		// An unknown alias gives an empty name, not null.
		assertEquals("", dsDefService.getDsName("none"));
		QueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue("ALIAS_", "target", null, QueryOP.EQUAL);
		assertEquals(1, dsDefService.query(filter).size());
	}

	@Test
	void dataSourceDefinitionsAreReadSavedAndReloaded() throws Exception {
		// Saving writes the definition file under the working directory's WEB-INF. The finally
		// block removes that tree so later runs start without the written file.
		Path written = Path.of(System.getProperty("user.dir"), "WEB-INF");
		try {
			dataSourceDefSetService.reload();
			// After reload the test expects one definition, four activation variables and seven
			// parameters.
			assertEquals(List.of("默认数据源"), dataSourceDefSetService.getAllName());
			assertEquals(4, dataSourceDefSetService.getActVariable().size());
			assertEquals(7, dataSourceDefSetService.getParam().size());
			QueryFilter filter = new DefaultQueryFilter();
			filter.addFilterWithRealValue("NAME_", "%默认%", null, QueryOP.EQUAL);
			assertEquals(1, dataSourceDefSetService.query(filter).size());

			DataSourceDefPo def = new DataSourceDefPo();
			def.setName("备用");
			def.setAlias("backup");
			def.setStatus("disabled");
			// A disabled definition is stored but does not replace the active one.
			dataSourceDefSetService.save(def, null);
			assertEquals("backup", dataSourceDefSetService.get("备用").getAlias());
			assertEquals("dataSource", dataSourceDefSetService.getActivate().getAlias());
			// The saved XML lives under WEB-INF/classes/conf, and the reload below reads it back.
			String xml = Files.readString(written.resolve("classes" + File.separator + "conf" + File.separator + "dataSourceDef.xml"));
			assertTrue(xml.contains("<alias>backup</alias>"));
			dataSourceDefSetService.reload();
			assertEquals("backup", dataSourceDefSetService.get("备用").getAlias());
			dataSourceDefSetService.removeByName(new String[] { "备用" });
			dataSourceDefSetService.reload();
			// After removal and reload the name is no longer found.
			assertNull(dataSourceDefSetService.get("备用"));
		} finally {
			FileSystemUtils.deleteRecursively(written);
		}
	}
}
