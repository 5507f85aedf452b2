/*
 * Stand-in for the IBPS framework's DefaultRequestHandler (ibps-base-framework): the request handler that calls a service. This slice only
 * stores its class name on imported services; the service invoker is not part of it.
 */
package com.lc.ibps.base.framework.request.handler;

/**
 * DefaultRequestHandler
 */
public class DefaultRequestHandler {
}
