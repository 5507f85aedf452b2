/*
 * Stand-in for the IBPS platform's IType (ibps-api-common), written from its callers in this project: the api
 * view of a classification type (TypePo implements it); no member is called through it here.
 */
package com.lc.ibps.api.common.cat.model;

/**
 * 分类
 */
public interface IType {
}
