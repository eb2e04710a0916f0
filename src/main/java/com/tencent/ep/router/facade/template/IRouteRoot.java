package com.tencent.ep.router.facade.template;

import java.util.Map;

/**
 * Root element
 */
public interface IRouteRoot {
    /**
     * Load route groups into the given map
     *
     * @param groups input
     */
    void loadInto(Map<String, Class<? extends IRouteGroup>> groups);
}
