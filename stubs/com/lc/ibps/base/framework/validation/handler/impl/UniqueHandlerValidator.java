/*
 * Stand-in for the IBPS framework's unique-handler validator (ibps-base-framework), bean "uniqueHandlerValidator":
 * the Elasticsearch initialisers only depend on its name (@DependsOn), and nothing in this slice's build calls it yet.
 */
package com.lc.ibps.base.framework.validation.handler.impl;

import org.springframework.stereotype.Component;

/**
 * 唯一处理校验器
 */
@Component("uniqueHandlerValidator")
public class UniqueHandlerValidator {
}
