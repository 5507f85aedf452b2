/*
 * Stand-in for the IBPS platform's User model (ibps-api-base): a user as its callers here read it.
 */
package com.lc.ibps.api.base.model;

/**
 * 用户
 */
public interface User {

	String getUserId();

	String getFullname();
}
