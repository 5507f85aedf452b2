/*
 * JAXB root mapping for the desktop column template XML, with field access binding each repeated
 * desktopColumn element straight into the list.
 */
package com.lc.ibps.common.desktop.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 描述：栏目模板文件（desktop/desktopColumns.xml）的根元素
 */
@XmlRootElement(name = "desktopColumns")
@XmlAccessorType(XmlAccessType.FIELD)
public class DesktopColumns {

	@XmlElement(name = "desktopColumn")
	protected List<DesktopColumn> desktopColumn;

	public List<DesktopColumn> getDesktopColumn() {
		return desktopColumn;
	}
}
