/*
 * Spring component that fills the "ibps.category" cache region at startup from the category,
 * dictionary and type repositories, each paired with its own label. The base class calls loading,
 * and getRegion, getRegionName, getType and getOrder identify this loader to it. The constructor
 * only logs the class name at debug level.
 */
package com.lc.ibps.common.bootstrap;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.bootstrap.AbstractCacheLoadingInitializable;
import com.lc.ibps.common.cat.repository.CategoryRepository;
import com.lc.ibps.common.cat.repository.DictionaryRepository;
import com.lc.ibps.common.cat.repository.TypeRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CategoryCacheLoadingInitialzation extends AbstractCacheLoadingInitializable {

    private static final Logger logger=LoggerFactory.getLogger(CategoryCacheLoadingInitialzation.class);

    public CategoryCacheLoadingInitialzation(){
        if(logger.isDebugEnabled()) {
            logger.debug(getClass().getSimpleName() + " init...");
        }
    }

    /**
     * getOrder <br/>
     * 初始化顺序<br/>
     *
     * @return
     */
    @Override
    public int getOrder() {
        return 11;
    }

    /**
     * getType <br/>
     * 初始化类型
     *
     * @return
     */
    @Override
    public String getType() {
        return "CategoryCacheLoading";
    }

    @Override
    protected String getRegion() {
        return "ibps.category";
    }

    @Override
    public String getRegionName() {
        return "系统分类";
    }

    @Override
    protected void loading() {
        // Each repository is fetched from the application context when loading runs, so it must
        // already be a bean by then.
        loading(AppUtil.getBean(CategoryRepository.class), "category");
        loading(AppUtil.getBean(DictionaryRepository.class), "dictionary");
        loading(AppUtil.getBean(TypeRepository.class), "type");
    }
}
