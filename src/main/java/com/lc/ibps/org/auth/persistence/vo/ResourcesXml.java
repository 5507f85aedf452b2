/*
 * Maps one resource node to XML for import and export through JAXB field access. Scalar properties
 * become attributes of a resource element, and children are repeated nested resource elements,
 * which gives the tree its shape. Instances are built by the full constructor, and addResource
 * then attaches children.
 */
package com.lc.ibps.org.auth.persistence.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <pre>
 * 描述：资源导入导出的 XML 节点，子资源为嵌套的 resource 元素；
 * 无别名的根节点只是子资源的容器
 * </pre>
 */
@XmlRootElement(name = "resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourcesXml {

	/**
	 * With FIELD access, JAXB reads and writes these fields directly, so the missing setters do
	 * not stop unmarshalling.
	 */
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String alias;
	@XmlAttribute
	private String icon;
	@XmlAttribute
	private String resourceType;
	@XmlAttribute
	private String isFolder;
	@XmlAttribute
	private String isOpen;
	@XmlAttribute
	private String displayInMenu;
	@XmlAttribute
	private String defaultUrl;
	/**
	 * An Integer attribute: it is null when absent, and text that is not a number fails
	 * conversion.
	 */
	@XmlAttribute
	private Integer sn;
	@XmlAttribute
	private String desc;
	@XmlAttribute
	private String bgColor;
	@XmlAttribute
	private String tenantType;
	/**
	 * Stays null until a child is added or a list is set, so a leaf node writes no nested
	 * elements.
	 */
	@XmlElement(name = "resource")
	private List<ResourcesXml> resources;

	/**
	 * JAXB needs a no-argument constructor to create instances while unmarshalling.
	 */
	public ResourcesXml() {
	}

	/**
	 * Sets every attribute but leaves resources null; children are attached afterwards with
	 * addResource.
	 */
	public ResourcesXml(String name, String alias, String icon, String resourceType, String isFolder, String isOpen,
			String displayInMenu, String defaultUrl, Integer sn, String desc, String bgColor, String tenantType) {
		this.name = name;
		this.alias = alias;
		this.icon = icon;
		this.resourceType = resourceType;
		this.isFolder = isFolder;
		this.isOpen = isOpen;
		this.displayInMenu = displayInMenu;
		this.defaultUrl = defaultUrl;
		this.sn = sn;
		this.desc = desc;
		this.bgColor = bgColor;
		this.tenantType = tenantType;
	}

	/**
	 * Creates the list on first use; for example, two calls on a fresh node give a list of size
	 * two.
	 */
	public void addResource(ResourcesXml resource) {
		if (resources == null) {
			resources = new ArrayList<ResourcesXml>();
		}
		resources.add(resource);
	}

	/**
	 * Returns null for a node that has no children, not an empty list.
	 */
	public List<ResourcesXml> getResources() {
		return resources;
	}

	public void setResources(List<ResourcesXml> resources) {
		this.resources = resources;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public String getIcon() {
		return icon;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getIsFolder() {
		return isFolder;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public String getDisplayInMenu() {
		return displayInMenu;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public Integer getSn() {
		return sn;
	}

	public String getDesc() {
		return desc;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getTenantType() {
		return tenantType;
	}
}
