/*
 * Finds route meta for a class, group and name through RouteCenter, caching the first non-null
 * lookup, and builds API postcards bound to itself.
 */
package com.tencent.ep.router.facade;

import com.tencent.ep.router.facade.api.IInterceptorApi;

import app.protocol.RouteCenter;
import app.protocol.Route;

public class ClassHandler<T> extends AbsMetaHandler {

    private final Class<T> cls;
    private final String group;
    private final String name;

    private Route targetMeta;

    public ClassHandler(Class<T> cls, String group, String name) {
        this.cls = cls;
        this.group = replaceNull(group);
        this.name = replaceNull(name);
    }

    public RouteApiPostcard<T> toApi() {
        RouteApiPostcard<T> api = new RouteApiPostcard<>(this);
        // Postcards for the interceptor API itself skip the interceptor step.
        if (cls == IInterceptorApi.class) {
            api.greenChannel(); // 调用拦截器的时候设置绿色通道直达
        }
        return api;
    }

    @Override
    public Route getRouteMeta() {
        if (targetMeta == null) {
            // A null lookup is not kept, so the next call queries again.
            targetMeta = RouteCenter.findRouteByClass(cls, group, name);
        }
        return targetMeta;
    }
}
