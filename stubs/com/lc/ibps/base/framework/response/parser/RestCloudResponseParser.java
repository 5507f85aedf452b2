/*
 * Stand-in for the IBPS framework's RestCloudResponseParser (ibps-base-framework): the response parser that reads a service's answer. This slice only
 * stores its class name on imported services; the service invoker is not part of it.
 */
package com.lc.ibps.base.framework.response.parser;

/**
 * RestCloudResponseParser
 */
public class RestCloudResponseParser {
}
