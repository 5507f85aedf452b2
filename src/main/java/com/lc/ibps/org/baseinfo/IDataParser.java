package com.lc.ibps.org.baseinfo;

import java.util.Map;

/**
 * 数据解析器
 */
public interface IDataParser {

    /**
     * 填充对象属性值
     *
     * @param data  来源数据
     * @param target  目标对象
     * @param clazz  目标对象类型
     */
    <O> O fullObjectValue(Map<String,Object> data, O target, Class<O> clazz);
}
