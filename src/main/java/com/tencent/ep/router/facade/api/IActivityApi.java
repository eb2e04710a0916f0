/*
 * Provider contract for launching an activity described by a route postcard; setup comes from the
 * inherited init.
 */
package com.tencent.ep.router.facade.api;

import com.tencent.ep.router.facade.RouteActivityPostcard;
import com.tencent.ep.router.facade.template.IProvider;

public interface IActivityApi extends IProvider {
    void startActivity(RouteActivityPostcard postCard);
}
