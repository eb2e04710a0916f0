/*
 * Registers one activity page route in group "hello_kotlin". The key is path, group and name
 * joined by underscores, and because the name is empty it becomes "/hello_kotlin_hello_kotlin_".
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.hellokotlin.HelloKotlinActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$hello_kotlin$$mhellokotlin implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/hello_kotlin_hello_kotlin_", new PageRoute(RouteType.ACTIVITY, HelloKotlinActivity.class, "", "hello_kotlin", "/hello_kotlin"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
