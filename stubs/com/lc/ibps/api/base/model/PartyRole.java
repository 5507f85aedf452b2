/*
 * Stand-in for the IBPS platform's PartyRole model (ibps-api-base): the type of a role handed out by the
 * role service; its callers here use no member of it.
 */
package com.lc.ibps.api.base.model;

/**
 * 角色
 */
public interface PartyRole {
}
