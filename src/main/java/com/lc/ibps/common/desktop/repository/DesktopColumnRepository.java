/*
 * Contract for desktop column access beyond plain CRUD. It covers lookup by alias, a total count,
 * turning a column into data or HTML for given request parameters, putting column templates into a
 * design HTML, grouping columns by desktop category type name, and listing the columns a user may
 * see. Several methods declare throws Exception, so callers must handle failures from data
 * fetching or template parsing.
 */
package com.lc.ibps.common.desktop.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.desktop.domain.DesktopColumn;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：桌面栏目 处理Repository
 * </pre>
 */
public interface DesktopColumnRepository extends IRepository<String, DesktopColumnPo, DesktopColumn> {

	Integer getCounts();

	/**
	 * The alias is also the key used by the data methods below.
	 */
	DesktopColumnPo getByAlias(String alias);

	/**
	 * 栏目解析结果（JSON：html、高度、刷新等）
	 */
	String getDataByAlias(String alias, Map<String, Object> params) throws Exception;

	/**
	 * 栏目数据（JSON）
	 */
	String getColumnDataByAlias(String alias, Map<String, Object> params);

	/**
	 * 启用栏目的数据，无此栏目时为空串
	 */
	Object getOptionDataByAlias(String alias, Map<String, Object> params) throws Exception;

	String getHtmlById(String id, Map<String, Object> params) throws Exception;

	/**
	 * 以栏目模板替换设计 html 中的 [template-alias] 元素
	 */
	String parserDesignHtml(String designHtml, List<DesktopColumnPo> columnList);

	/**
	 * 按桌面分类的类型名分组栏目
	 */
	Map<String, List<DesktopColumnPo>> getColumnMap(List<DesktopColumnPo> columnList);

	List<DesktopColumnPo> getHashRightColumnList(QueryFilter queryFilter, Map<String, Object> params, boolean isParse) throws Exception;

	/**
	 * 用户可见的启用栏目（管理员为全部），模板已解析
	 */
	List<DesktopColumnPo> getDesktopColumnData(Map<String, Object> params, boolean isAdmin, String userId) throws Exception;

	List<DesktopColumnPo> findByUserIdFilter(String userId) throws Exception;
}
