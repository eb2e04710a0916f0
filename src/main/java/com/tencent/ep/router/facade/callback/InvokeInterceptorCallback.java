package com.tencent.ep.router.facade.callback;

import app.protocol.Placeholder;

/**
 * @description Callback result, one of them
 */
public interface InvokeInterceptorCallback {
    /**
     * Implementations are expected to call exactly one of these two methods.
     */
    void onContinue(Placeholder placeholder);
    void onInterrupt(Object status);
}
