/*
 * Base NavigationCallback that passes onFound, onLost and onInterrupt unchanged to a wrapped
 * callback, leaving onArrival abstract for subclasses to handle themselves.
 */
package com.tencent.ep.router.facade.callback;

import com.tencent.ep.router.facade.AbsRoutePostcard;

public abstract class SimpleProxyCallback implements NavigationCallback {
    private final NavigationCallback proxyCallback;
    /**
     * The wrapped callback is stored without a null check, so a null target fails only when a
     * forwarded method runs.
     */
    public SimpleProxyCallback(NavigationCallback proxyCallback) {
        this.proxyCallback = proxyCallback;
    }

    @Override
    public void onFound(AbsRoutePostcard postCard) {
        proxyCallback.onFound(postCard);
    }

    @Override
    public void onLost(AbsRoutePostcard postCard) {
        proxyCallback.onLost(postCard);
    }

    @Override
    public void onInterrupt(AbsRoutePostcard postCard) {
        proxyCallback.onInterrupt(postCard);
    }
}
