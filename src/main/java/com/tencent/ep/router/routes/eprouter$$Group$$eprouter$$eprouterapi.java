/*
 * Registers four provider routes in the class list, each in the "eprouter" group and named after
 * its class, while leaving the path map empty.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.core.api.ActivityApi;
import com.tencent.ep.router.core.api.EventInvokeApi;
import com.tencent.ep.router.core.api.InterceptorApi;
import com.tencent.ep.router.core.api.MethodInterceptorApi;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.ApiRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$eprouter$$eprouterapi implements IRouteGroup {
  /**
   * Adds nothing to the path map, because this group's routes go only into the list.
   */
  @Override
  public void loadPath(Map<String, Route> path) {
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
      // Routes are appended in this order, and the final flag is true for every entry except
      // EventInvokeApi.
      routeClasses.add(new ApiRoute(RouteType.PROVIDER, ActivityApi.class, "ActivityApi", "eprouter", true));
      routeClasses.add(new ApiRoute(RouteType.PROVIDER, InterceptorApi.class, "InterceptorApi", "eprouter", true));
      routeClasses.add(new ApiRoute(RouteType.PROVIDER, EventInvokeApi.class, "EventInvokeApi", "eprouter", false));
      routeClasses.add(new ApiRoute(RouteType.PROVIDER, MethodInterceptorApi.class, "MethodInterceptorApi", "eprouter", true));
  }
}
