/*
 * Maps an application resource tree to and from XML with JAXB field access: each scalar field
 * becomes an attribute of an appres element, and each child becomes a nested appres element. Trees
 * are built with the full constructor and addAppres and read through the getters; apart from the
 * child list, fields have no setters and are filled by the constructor or by JAXB.
 */
package com.lc.ibps.org.app.persistence.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <pre>
 * 描述：应用资源导入导出的 XML 节点，子资源为嵌套的 appres 元素；
 * 无别名的根节点只是子资源的容器
 * </pre>
 */
@XmlRootElement(name = "appres")
@XmlAccessorType(XmlAccessType.FIELD)
public class AppresXml {

	@XmlAttribute
	private String name;
	@XmlAttribute
	private String alias;
	@XmlAttribute
	private String iconType;
	@XmlAttribute
	private String icon;
	@XmlAttribute
	private String iconBgColor;
	@XmlAttribute
	private String iconFontColor;
	@XmlAttribute
	private String defaultUrl;
	@XmlAttribute
	private String isFolder;
	@XmlAttribute
	private String displayInMenu;
	@XmlAttribute
	private String isOpen;
	@XmlAttribute
	private Integer sn;
	@XmlAttribute
	private String bgColor;
	@XmlAttribute
	private String desc;
	/**
	 * Stays null until a child is added or set, so a leaf marshals with no nested elements and
	 * callers of getAppres must allow null.
	 */
	@XmlElement(name = "appres")
	private List<AppresXml> appres;

	/**
	 * No-argument constructor that JAXB needs for unmarshalling.
	 */
	public AppresXml() {
	}

	public AppresXml(String name, String alias, String iconType, String icon, String iconBgColor, String iconFontColor,
			String defaultUrl, String isFolder, String displayInMenu, String isOpen, Integer sn, String bgColor, String desc) {
		this.name = name;
		this.alias = alias;
		this.iconType = iconType;
		this.icon = icon;
		this.iconBgColor = iconBgColor;
		this.iconFontColor = iconFontColor;
		this.defaultUrl = defaultUrl;
		this.isFolder = isFolder;
		this.displayInMenu = displayInMenu;
		this.isOpen = isOpen;
		this.sn = sn;
		this.bgColor = bgColor;
		this.desc = desc;
	}

	/**
	 * Creates the list on first use, so a node only gets a children list once it has a child.
	 */
	public void addAppres(AppresXml sub) {
		if (appres == null) {
			appres = new ArrayList<AppresXml>();
		}
		appres.add(sub);
	}

	public List<AppresXml> getAppres() {
		return appres;
	}

	public void setAppres(List<AppresXml> appres) {
		this.appres = appres;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public String getIconType() {
		return iconType;
	}

	public String getIcon() {
		return icon;
	}

	public String getIconBgColor() {
		return iconBgColor;
	}

	public String getIconFontColor() {
		return iconFontColor;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public String getIsFolder() {
		return isFolder;
	}

	public String getDisplayInMenu() {
		return displayInMenu;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public Integer getSn() {
		return sn;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getDesc() {
		return desc;
	}
}
