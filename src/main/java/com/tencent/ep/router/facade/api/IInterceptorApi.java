/*
 * Contract for running interceptions on a route postcard and reporting the outcome through a
 * callback offering continue or interrupt.
 */
package com.tencent.ep.router.facade.api;

import com.tencent.ep.router.facade.AbsRoutePostcard;
import com.tencent.ep.router.facade.callback.InterceptorCallback;

/**
 * 拦截接口.
 */
public interface IInterceptorApi {
    void handleInterceptions(AbsRoutePostcard postCard, InterceptorCallback callback);
}
