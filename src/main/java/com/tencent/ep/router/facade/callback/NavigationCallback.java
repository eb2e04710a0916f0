package com.tencent.ep.router.facade.callback;

import com.tencent.ep.router.facade.AbsRoutePostcard;

/**
 * Map call back
 */
public interface NavigationCallback {
    /**
     * Result of route
     *
     * @param postCard meta
     */
    void onFound(AbsRoutePostcard postCard);
    /**
     * Lost route
     *
     * @param postCard meta
     */
    void onLost(AbsRoutePostcard postCard);
    /**
     * Arrival
     *
     * @param postCard meta
     */
    void onArrival(AbsRoutePostcard postCard);
    /**
     * Interrupted
     *
     * @param postCard meta
     */
    void onInterrupt(AbsRoutePostcard postCard);
}
