package com.tencent.ep.router.facade.template;

import com.tencent.ep.router.facade.AbsRoutePostcard;
import com.tencent.ep.router.facade.callback.InterceptorCallback;

/**
 * Interceptor template
 */
public interface IInterceptor extends IProvider {
    /**
     * The operation of this interceptor.
     *
     * @param postCard meta
     * @param callback cb
     */
    void process(AbsRoutePostcard postCard, InterceptorCallback callback);
}
