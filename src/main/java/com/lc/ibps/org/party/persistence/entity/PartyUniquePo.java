package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：参与者唯一值 实体对象
 * </pre>
 */
public class PartyUniquePo extends PartyUniqueTbl {

	/**
	 * Adds nothing to PartyUniqueTbl. The unique-value DAOs use this class's name as their
	 * namespace.
	 */
	private static final long serialVersionUID = 753791676698416591L;
}
