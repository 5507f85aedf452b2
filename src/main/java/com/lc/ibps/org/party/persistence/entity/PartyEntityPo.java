package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：参与者实体 实体对象
 * </pre>
 */
public class PartyEntityPo extends PartyEntityTbl {

	/**
	 * Adds no fields. It exists so the entity DAOs have a concrete class whose name serves as
	 * their namespace.
	 */
	private static final long serialVersionUID = 7836628471801873380L;
}
