package com.tencent.ep.router.facade.template;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.Route;

/**
 * Group element
 */
public interface IRouteGroup {
    /**
     * Map of routes
     *
     * @param routes input
     */
    void loadPath(Map<String, Route> routes);
    /**
     * List of classes
     *
     * @param routes input
     */
    void loadClass(ArrayList<Route> routes);
}
