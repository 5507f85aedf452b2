/*
 * Employee entity: it adds account, contact and messaging-account fields, a super-admin flag,
 * status, group, positions, organisation name, source and tenant to the common party columns from
 * PartyEntityTbl. It holds no logic; each field has a plain getter and setter.
 */
package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre>
 * 描述：员工 实体对象
 * </pre>
 */
public class PartyEmployeePo extends PartyEntityTbl {

	private static final long serialVersionUID = 4902632749179998268L;

	/**
	 * account, email, mobile, wcAccount, qqAccount, ddAccount and wcOpenAccount carry the same
	 * names as the fields of PartyUniqueTbl; renaming one here does not rename it there.
	 */
	private String account;
	/**
	 * A string flag rather than a boolean, so null, "Y" and other values are all possible;
	 * DefaultPartyUserPo reads its own flag as true only for "Y".
	 */
	private String isSuper;
	private String status;
	private String email;
	private String mobile;
	private String qq;
	private String qqAccount;
	private String wcAccount;
	private String ddAccount;
	private String wcOpenAccount;
	private String address;
	private String photo;
	private String profile;
	private String groupID;
	/**
	 * A single string, not a list; any joining or splitting of several positions happens outside
	 * this class.
	 */
	private String positions;
	/**
	 * Held next to the employee, separate from any organisation id; nothing here keeps it
	 * consistent with the organisation's current name.
	 */
	private String orgName;
	private String source;
	/**
	 * Each field defaults to null until set, including tenantId, and no setter checks or trims its
	 * value.
	 */
	private String tenantId;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQqAccount() {
		return qqAccount;
	}

	public void setQqAccount(String qqAccount) {
		this.qqAccount = qqAccount;
	}

	public String getWcAccount() {
		return wcAccount;
	}

	public void setWcAccount(String wcAccount) {
		this.wcAccount = wcAccount;
	}

	public String getDdAccount() {
		return ddAccount;
	}

	public void setDdAccount(String ddAccount) {
		this.ddAccount = ddAccount;
	}

	public String getWcOpenAccount() {
		return wcOpenAccount;
	}

	public void setWcOpenAccount(String wcOpenAccount) {
		this.wcOpenAccount = wcOpenAccount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getPositions() {
		return positions;
	}

	public void setPositions(String positions) {
		this.positions = positions;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
