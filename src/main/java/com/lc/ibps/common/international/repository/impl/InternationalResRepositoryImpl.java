/*
 * Manages the tree of translatable resources, where each resource points to its parent and a
 * parent id of "0" marks a root. It also joins the tree with the content rows to build a nested
 * JSON of translations per language. getLocales loads languages, roots, children and contents in
 * one pass and keeps them in maps. handleChildResAndContent walks the tree recursively through
 * those maps, and the finished object is cached under a fixed key. Simpler helpers fetch a
 * resource with its contents, list children or roots, and tell whether a resource is a leaf.
 */
package com.lc.ibps.common.international.repository.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.StrFormatter;
import cn.hutool.json.JSONObject;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.international.domain.InternationalRes;
import com.lc.ibps.common.international.persistence.dao.InternationalContentQueryDao;
import com.lc.ibps.common.international.persistence.dao.InternationalLangQueryDao;
import com.lc.ibps.common.international.persistence.dao.InternationalResQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;
import com.lc.ibps.common.international.repository.InternationalResRepository;
import com.lc.ibps.common.vo.GetInternationalResWithContentVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.oschina.j2cache.CacheObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化资源表 资源库接口实现类
 * </pre>
 */
@Repository
public class InternationalResRepositoryImpl extends AbstractRepository<String, InternationalResPo, InternationalRes> implements InternationalResRepository {

    /**
     * Used only by getLocales to list the languages for which a translation tree is built.
     */
    private InternationalLangQueryDao internationalLangQueryDao;
    private InternationalResQueryDao internationalResQueryDao;
    /**
     * Supplies content rows both for getWithContent and for the lookup map built in
     * makeContentCache.
     */
    private InternationalContentQueryDao internationalContentQueryDao;

    @Autowired
    public void setInternationalLangQueryDao(InternationalLangQueryDao internationalLangQueryDao) {
        this.internationalLangQueryDao = internationalLangQueryDao;
    }

    @Autowired
    public void setInternationalResQueryDao(InternationalResQueryDao internationalResQueryDao) {
        this.internationalResQueryDao = internationalResQueryDao;
    }

    @Autowired
    public void setInternationalContentQueryDao(InternationalContentQueryDao internationalContentQueryDao) {
        this.internationalContentQueryDao = internationalContentQueryDao;
    }

    @Override
    protected IQueryDao<String, InternationalResPo> getQueryDao() {
        return internationalResQueryDao;
    }

    @Override
    public String getInternalCacheName() {
        return "ibps.international";
    }

    @Override
    public Class<InternationalResPo> getPoClass() {
        return InternationalResPo.class;
    }

    @Override
    public GetInternationalResWithContentVo getWithContent(String resId) {
        // The resource comes from the inherited get, while its content rows come from a separate
        // query by resource id; both are packed into one VO without further checks.
        InternationalResPo res = get(resId);
        List<InternationalContentPo> contents = internationalContentQueryDao.findByResId(resId);
        GetInternationalResWithContentVo vo = new GetInternationalResWithContentVo();
        vo.setRes(res);
        vo.setContents(contents);
        return vo;
    }

    @Override
    public List<InternationalResPo> findByParentId(String parentId) {
        QueryFilter queryFilter = new DefaultQueryFilter();
        // The page is set to null so the filtered query is not cut to one page and every child row
        // is returned.
        queryFilter.setPage(null);
        queryFilter.addFilterWithRealValue("PARENT_ID_", parentId, parentId, QueryOP.EQUAL);

       return  internationalResQueryDao.queryByQueryFilter(queryFilter);
    }

    @Override
    public List<InternationalResPo> findRootRes() {
        // Roots are simply the resources whose PARENT_ID_ equals "0".
        return  findByParentId("0");
    }

    @Override
    public List<InternationalResPo> findNotContainRoot() {
        QueryFilter queryFilter = new DefaultQueryFilter();
        queryFilter.setPage(null);
        // Every resource except the roots is loaded here, so makeChildResCache can group all
        // non-root nodes by parent in one query.
        queryFilter.addFilterWithRealValue("PARENT_ID_", "0", "0", QueryOP.NOT_EQUAL);

        return  internationalResQueryDao.queryByQueryFilter(queryFilter);
    }

    /**
     * 递归获取子资源和资源文本内容
     * @param langCode 语言编码
     * @param currentResPo 当前根资源PO
     * @param parentJsonObject 上级JSON对象，当前资源结果写入其中
     * @param childMap 子资源map
     * @param contentMap 资源文本内容map
     */
    private void handleChildResAndContent(String langCode, InternationalResPo currentResPo, JSONObject parentJsonObject,
                                          Map<String, List<InternationalResPo>> childMap, Map<String, InternationalContentPo> contentMap) {
        String currentId = currentResPo.getId();
        String currentResName = currentResPo.getName();
        String currentResCode = currentResPo.getCode();

        List<InternationalResPo> childResList = childMap.get(currentId);

        // A node with no children is a leaf and gets a text value; any node with children becomes
        // a nested object, so only leaves carry translations.
        if (CollUtil.isEmpty(childResList)) {
            // 没有子资源，查询出文本内容设置，未找到文本内容则取资源code
            InternationalContentPo content = contentMap.get(StrFormatter.format("{}::{}", langCode, currentId));
            // Falls back to the resource code when there is no content row or the row's content is
            // null. For example, with name "title" and code "app.title", a row holding "Title"
            // sets "title":"Title", and with no row it sets "title":"app.title".
            parentJsonObject.set(currentResName, Optional.ofNullable(
                    Optional.ofNullable(content).orElse(new InternationalContentPo()).getContent()
            ).orElse(currentResCode));

        } else {
            // Children write into a fresh object that is then stored under this node's name.
            // Siblings sharing a name overwrite each other, and the recursion expects parent ids
            // to form a tree without cycles.
            JSONObject childJson = new JSONObject();
            for (InternationalResPo child : childResList) {
                handleChildResAndContent(langCode, child, childJson, childMap, contentMap);
            }
            parentJsonObject.set(currentResName, childJson);
        }

    }

    /**
     * 子资源的父ID作为key缓存
     */
    private Map<String, List<InternationalResPo>> makeChildResCache() {
        List<InternationalResPo> childResList = findNotContainRoot();
        Map<String, List<InternationalResPo>> childResMap = new HashMap<>();
        for (InternationalResPo childPo : childResList) {
            String parentId = childPo.getParentId();
            if (childResMap.containsKey(parentId)) {
                // The key is known to be present in this branch, so getOrDefault always returns
                // the existing list and the child is appended to it.
                childResMap.getOrDefault(parentId, CollUtil.newArrayList()).add(childPo);
            } else {
                childResMap.put(parentId, CollUtil.newArrayList(childPo));
            }
        }
        return childResMap;
    }

    /**
     * 构建国际化资源文本内容缓存，用资源id和lang作为key，资源id作为文本内容的索引字段
     */
    private Map<String, InternationalContentPo> makeContentCache() {
        List<InternationalContentPo> allContents = internationalContentQueryDao.findAll();
        Map<String, InternationalContentPo> contentMap = new HashMap<>();
        for (InternationalContentPo contentPo : allContents) {
            String lang = contentPo.getLang();
            String resId = contentPo.getResId();
            // The key has the form "lang::resId", the same form the leaf lookup builds, so both
            // must change together; a second row for the same pair replaces the first.
            String cacheKey = StrFormatter.format("{}::{}", lang, resId);
            contentMap.put(cacheKey, contentPo);
        }
        return contentMap;
    }

    /**
     * 获取国际化key-value，使用树形递归的方式组装
     */
    @Override
    public JSONObject getLocales() {
        // A non-empty cached value is returned as is; otherwise the whole tree is rebuilt from the
        // database below.
        CacheObject cacheObject = this.getCache().get(this.getCacheName(), "ibps-international-locales");
        Object cacheValue = cacheObject.getValue();
        if (BeanUtil.isNotEmpty(cacheValue)) {
            return (JSONObject) cacheValue;
        }

        JSONObject locales = new JSONObject();
        // All lookup data is loaded once up front, so the recursive walk reads only in-memory maps
        // instead of querying per node.
        List<InternationalLangPo> langs = internationalLangQueryDao.findAll();
        List<InternationalResPo> rootResList = findRootRes();
        Map<String, List<InternationalResPo>> childResMap = makeChildResCache();
        Map<String, InternationalContentPo> contentMap = makeContentCache();

        // The same resource tree is walked once per language, giving a result shaped like
        // {langCode: {rootName: {childName: text}}}.
        for (InternationalLangPo lang : langs) {
            JSONObject root = new JSONObject();
            String langCode = lang.getCode();
            for (InternationalResPo rootRes : rootResList) {
                handleChildResAndContent(langCode, rootRes, root, childResMap, contentMap);
            }
            locales.set(langCode, root);
        }
        // The built object is stored under the same key read at the top, so later calls skip the
        // rebuild.
        this.getCache().set(this.getCacheName(), "ibps-international-locales", locales);

        return locales;
    }

    /**
     * 是否是最后一层资源（没有子资源）
     * @param resId 当前要判断的资源ID
     * @return true代表没有子资源，false代表有子资源
     */
    @Override
    public boolean isLastNode(String resId) {
        Integer count = internationalResQueryDao.countByParentId(resId);
        // A null count is treated as a failed lookup and raised as a BaseException carrying the
        // international-statistics error state.
        if (count == null) {
            throw new BaseException(StateEnum.ERROR_INTERNATIONAL_STATISTICS_OF_LOWER_LEVEL_RESOURCES.getCode(), StateEnum.ERROR_INTERNATIONAL_STATISTICS_OF_LOWER_LEVEL_RESOURCES.getText());
        }

        // Zero children means the resource is a last node; any positive count means it still has
        // children.
        return count == 0;
    }
}
