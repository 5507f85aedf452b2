/*
 * Adds three icon display settings to the resource entity for application resources: icon type,
 * background color and font color, all plain strings with no defaults or checks.
 */
package com.lc.ibps.org.app.persistence.entity;

import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

/**
 * <pre>
 * 描述：应用资源 实体对象，在资源之外有图标样式
 * </pre>
 */
public class AppresPo extends ResourcesPo {

	private static final long serialVersionUID = 5946154908420819392L;

	private String iconType;
	private String iconBgColor;
	private String iconFontColor;

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getIconBgColor() {
		return iconBgColor;
	}

	public void setIconBgColor(String iconBgColor) {
		this.iconBgColor = iconBgColor;
	}

	public String getIconFontColor() {
		return iconFontColor;
	}

	public void setIconFontColor(String iconFontColor) {
		this.iconFontColor = iconFontColor;
	}
}
