/*
 * Stand-in for the IBPS framework's @Cachable (ibps-base-framework), written from its callers in this project:
 * the result of a repository method so marked is kept in the repository's short cache region (see
 * CachableAdvisor); AbstractDomain clears that region on writes.
 */
package com.lc.ibps.base.framework.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法结果缓存
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cachable {
}
