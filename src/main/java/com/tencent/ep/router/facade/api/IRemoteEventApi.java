/*
 * Contract for calling a remote API from an event postcard, with a NavigationCallback for the
 * route outcome.
 */
package com.tencent.ep.router.facade.api;

import com.tencent.ep.router.facade.RouteEventPostcard;
import com.tencent.ep.router.facade.callback.NavigationCallback;

public interface IRemoteEventApi {
    void callRemoteApi(RouteEventPostcard postCard, NavigationCallback callback);
}
