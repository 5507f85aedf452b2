package com.lc.ibps.common.international.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.international.domain.InternationalLang;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;

/**
 * <pre>
 * 描述：国际化语言 资源库接口
 * </pre>
 */
public interface InternationalLangRepository extends IRepository<String, InternationalLangPo, InternationalLang> {

}
