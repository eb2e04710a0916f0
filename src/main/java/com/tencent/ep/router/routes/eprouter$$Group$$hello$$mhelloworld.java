/*
 * Adds one activity page route for the "hello" group. With path "/hello", group "hello" and an
 * empty name, the underscore-joined key ends with a trailing underscore: "/hello_hello_".
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.helloworld.HelloActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$hello$$mhelloworld implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/hello_hello_", new PageRoute(RouteType.ACTIVITY, HelloActivity.class, "", "hello", "/hello"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
