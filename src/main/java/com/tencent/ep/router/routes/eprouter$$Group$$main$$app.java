/*
 * Adds one activity page route in group "main" under "/main_main_", built from path "/main", group
 * "main" and an empty name; the class list is left unchanged.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.baseapp.main.MainActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$main$$app implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/main_main_", new PageRoute(RouteType.ACTIVITY, MainActivity.class, "", "main", "/main"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
