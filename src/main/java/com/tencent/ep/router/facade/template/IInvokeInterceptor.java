/*
 * Template for a single invoke interceptor that examines a Placeholder and reports continue or
 * interrupt through its callback.
 */
package com.tencent.ep.router.facade.template;

import com.tencent.ep.router.facade.callback.InvokeInterceptorCallback;

import app.protocol.Placeholder;

public interface IInvokeInterceptor {
    /**
     * The operation of invoke interceptor.
     */
    void process(Placeholder placeholder, InvokeInterceptorCallback callback);
}
