/*
 * Registers a singleton IMethodInterceptorApi in the eprouter group whose handler returns without
 * using the invocation or calling the callback.
 */
package com.tencent.ep.router.core.api;

import com.tencent.ep.router.annotation.RouteApi;
import com.tencent.ep.router.facade.api.IMethodInterceptorApi;
import com.tencent.ep.router.facade.callback.InvokeInterceptorCallback;

import app.protocol.Placeholder;

@RouteApi(
          group = "eprouter",
          interfaces = IMethodInterceptorApi.class,
          isSingleton = true,
          name = "MethodInterceptorApi")
public class MethodInterceptorApi implements IMethodInterceptorApi {
    /**
     * Callers waiting on the callback get neither a continue nor an interrupt from here.
     */
    @Override
    public void handleInterceptor(Placeholder methodInvocation,
                                  InvokeInterceptorCallback invokeInterceptorCallback) {

    }
}
