/*
 * Registers one activity page route in group "hello_kotlin_test1" with path "/hello_kotlin_test1"
 * and an empty name, so the underscore-joined key is "/hello_kotlin_test1_hello_kotlin_test1_";
 * the class list receives nothing.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.hellokotlin.KotlinTest1Activity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$hello_kotlin_test1$$mhellokotlin implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/hello_kotlin_test1_hello_kotlin_test1_", new PageRoute(RouteType.ACTIVITY, KotlinTest1Activity.class, "", "hello_kotlin_test1", "/hello_kotlin_test1"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
