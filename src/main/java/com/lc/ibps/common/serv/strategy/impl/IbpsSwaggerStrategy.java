/*
 * Extends the normal Swagger import by also requiring apiPrefix and appId in the document's info
 * block. Services it creates point at the IBPS request handler and response parser classes. It
 * also removes a configurable set of attribute names from nested response objects, while the
 * inherited code still walks the paths and builds the trees.
 */
package com.lc.ibps.common.serv.strategy.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.handler.IbpsRequestHandler;
import com.lc.ibps.base.framework.response.parser.IbpsResponseParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class IbpsSwaggerStrategy extends NormalSwaggerStrategy {

    @Override
    public String getName() {
        return "IBPS";
    }

    @Override
    protected void validation(Map<String, Object> apiData) {
        // Parent checks run first, and then the IBPS-specific keys are checked.
        super.validation(apiData);
        Map<String, Object> info = (Map<String, Object>) apiData.get("info");
        // Only the presence of both keys is tested; their values are not examined, so an empty
        // apiPrefix still passes here.
        if (!(info.containsKey("apiPrefix") && info.containsKey("appId"))) {
            throw new BaseException(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(), String.format(StateEnum.ERROR_SERVICE_ILLEGAL.getText(), getName()), getName());
        }
    }

    @Override
    public String getRequestHandlerName() {
        return IbpsRequestHandler.class.getName();
    }

    @Override
    public String getResponseParserName() {
        return IbpsResponseParser.class.getName();
    }

    @Override
    public List<String> readIgnoreAttributes() {
        // The com.lc.ibps.swagger.import.ignores property replaces the built-in comma-separated
        // default entirely, and names are later compared exactly against response property keys.
        String ignores = AppUtil.getProperty("com.lc.ibps.swagger.import.ignores", StringUtil.build("oldData,attrList,boDefRelList,commonAttrList,subDefList,boDef,item,boColumnList,",
                "columnList,foreignKey,parentTable,fkRelColumn,primayKey,subTableList,parentBpmProcDefine,",
                "saveFieldsSetting,showFieldsSetting,buttonList,localAttributes,nodePropertiesList,",
                "bpmProcDefine,form,formInitItem,localProperties,parentBpmNodeDefine"));
        // String.split drops trailing empty tokens but does not trim, so a list such as "a, b"
        // yields " b" with its leading space, which then never matches a key.
        return Arrays.asList(ignores.split(","));
    }
}
