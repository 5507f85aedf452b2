/*
 * Contract for turning a parsed Swagger document into ServicePo records, naming the request
 * handler and response parser classes those records use.
 */
package com.lc.ibps.common.serv.strategy;

import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.vo.SwaggerVo;

import java.util.Collections;
import java.util.List;

public interface ISwaggerStrategy {

    String getName();

    String getRequestHandlerName();

    String getResponseParserName();

    /**
     * Returning an empty list by default means no attribute names are filtered out.
     */
    default List<String> readIgnoreAttributes() {
        return Collections.emptyList();
    }

    List<ServicePo> loadFromSwagger(SwaggerVo swaggerVo);
}
