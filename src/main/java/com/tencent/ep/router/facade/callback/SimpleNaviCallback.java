/*
 * Convenience base for NavigationCallback that turns onFound, onLost and onInterrupt into no-ops,
 * so concrete subclasses must supply only onArrival.
 */
package com.tencent.ep.router.facade.callback;

import com.tencent.ep.router.facade.AbsRoutePostcard;

public abstract class SimpleNaviCallback implements NavigationCallback {
    @Override
    public void onFound(AbsRoutePostcard postCard) {
    }

    @Override
    public void onLost(AbsRoutePostcard postCard) {
    }

    @Override
    public void onInterrupt(AbsRoutePostcard postCard) {
    }
}
