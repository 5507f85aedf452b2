/*
 * Plain bean for one registration record: identity and contact fields, creation and last-login
 * times, a login count, stored password and check values, and a source value. The accessors copy
 * nothing and validate nothing.
 */
package com.lc.ibps.register.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：注册信息 实体对象，表 REGISTER
 * </pre>
 */
public class RegDataPo extends AbstractPo<String> {

	private static final long serialVersionUID = 3206472385217781945L;

	private String company;// 公司
	private String area;// 地区
	private String fullName;// 姓名
	private String gender;// 性别
	private String mobile;// 手机号
	/**
	 * The underscore carries into getWechat_open and setWechat_open, so bean-based mapping sees
	 * this property as wechat_open.
	 */
	private String wechat_open;// 开放源微信号
	private String dingtalk;// 钉钉ID
	/**
	 * Date objects are stored and returned by reference, so changing one from outside also changes
	 * this record.
	 */
	private Date createTime;// 注册时间
	private Date lastLoginTime;// 最后登录时间
	/**
	 * This is a boxed Long that stays null until set, so unboxing an unset count throws
	 * NullPointerException.
	 */
	private Long loginTimes;// 登录次数
	private String passWd;// 密码
	/**
	 * Other code sets and reads this value; this bean neither computes nor checks it.
	 */
	private String dataChk;// 校验值
	private String source;// 第三方来源，不入库

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWechat_open() {
		return wechat_open;
	}

	public void setWechat_open(String wechat_open) {
		this.wechat_open = wechat_open;
	}

	public String getDingtalk() {
		return dingtalk;
	}

	public void setDingtalk(String dingtalk) {
		this.dingtalk = dingtalk;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public Long getLoginTimes() {
		return loginTimes;
	}

	public void setLoginTimes(Long loginTimes) {
		this.loginTimes = loginTimes;
	}

	public String getPassWd() {
		return passWd;
	}

	public void setPassWd(String passWd) {
		this.passWd = passWd;
	}

	public String getDataChk() {
		return dataChk;
	}

	public void setDataChk(String dataChk) {
		this.dataChk = dataChk;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
