/*
 * Contract for intercepting an invocation described by a Placeholder, reporting continue or
 * interrupt through an InvokeInterceptorCallback.
 */
package com.tencent.ep.router.facade.api;

import com.tencent.ep.router.facade.callback.InvokeInterceptorCallback;

import app.protocol.Placeholder;

/**
 * 拦截接口.
 */
public interface IMethodInterceptorApi {
    void handleInterceptor(Placeholder placeholder, InvokeInterceptorCallback callback);
}
