package com.tencent.ep.router.facade.callback;

import com.tencent.ep.router.facade.AbsRoutePostcard;

/**
 * @description Callback result, one of them
 */
public interface InterceptorCallback {
    /**
     * Implementations are expected to call exactly one of these two methods.
     */
    void onContinue(AbsRoutePostcard postCard);
    void onInterrupt(Object exception);
}
