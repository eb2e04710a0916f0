package com.tencent.ep.router.facade.api;

import com.tencent.ep.router.facade.callback.NavigationCallback;

import app.protocol.EventResult;

/**
 * Gateway for calling a route method; setTimeOut returns this gateway so calls can be chained.
 */
public interface IInvokerApi {
    /**
     * Set max wait time
     *
     * @param timeout max wait time
     * @return invoke gateway
     */
    IInvokerApi setTimeOut(long timeout);

    /**
     * Invoke with the given arguments
     */
    EventResult invoke(NavigationCallback callback, Object... args);

    /**
     * Supplies the receiver object for an invocation; the navigation callback is passed in for
     * reporting.
     */
    interface InstanceFactory {
        Object getInstance(NavigationCallback callback);
    }
}
