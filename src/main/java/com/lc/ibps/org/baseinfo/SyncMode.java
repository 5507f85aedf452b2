/*
 * Sync mode keys, each with a display label and a lowercase value. AbsSyncExecutor matches the
 * requested mode against value case-insensitively, and all opens every such executor. The OBJECT
 * shape makes Jackson write each constant as an object of its properties instead of its name.
 */
package com.lc.ibps.org.baseinfo;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 同步模式
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SyncMode {
    ROLE("角色同步", "role"),
    ROLEDEL("角色删除", "roledel"),
    ORG("组织同步", "org"),
    ORGDEL("组织删除", "orgdel"),
    POSITION("岗位同步", "position"),
    POSITIONDEL("岗位删除", "positiondel"),
    EMPLOYEE("员工同步", "employee"),
    EMPLOYEEDEL("员工删除", "employeedel"),
    ALL("所有", "all");

    private final String label;
    private final String value;

    private SyncMode(String label, String value) {
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String label() {
        return label;
    }

    public String value() {
        return value;
    }
}
