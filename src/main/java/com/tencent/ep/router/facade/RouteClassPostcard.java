/*
 * Postcard typed to a DefaultRoute with an IInjectorApi, holding an instance slot, invoke
 * interceptors and an argument array; its arrive leaves result and callback untouched.
 */
package com.tencent.ep.router.facade;

import com.tencent.ep.router.facade.api.IInjectorApi;
import com.tencent.ep.router.facade.callback.NavigationCallback;
import com.tencent.ep.router.facade.template.IInvokeInterceptor;

import java.util.ArrayList;

import app.protocol.DefaultRoute;

public class RouteClassPostcard extends AbsRoutePostcard<IInjectorApi, DefaultRoute> {

    private Object classInstance;
    private final ArrayList<IInvokeInterceptor> invokeInterceptors = new ArrayList<>();
    /**
     * Starts as an empty array rather than null.
     */
    private Object[] args = new Object[0];

    public RouteClassPostcard(AbsMetaHandler metaHandler) {
        super(metaHandler, DefaultRoute.class);
    }

    @Override
    protected void arrive(NavigationCallback callback) {

    }
}
