/*
 * Registers one activity page route in group "hello_kotlin_test2" with path "/hello_kotlin_test2"
 * and an empty name, so the underscore-joined key is "/hello_kotlin_test2_hello_kotlin_test2_";
 * loadClass leaves the list unchanged.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.hellokotlin.KotlinTest2Activity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$hello_kotlin_test2$$mhellokotlin implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/hello_kotlin_test2_hello_kotlin_test2_", new PageRoute(RouteType.ACTIVITY, KotlinTest2Activity.class, "", "hello_kotlin_test2", "/hello_kotlin_test2"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
