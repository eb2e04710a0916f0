/*
 * Registers one activity page route in group "taiji", keyed "/taiji_taiji_" from path "/taiji",
 * group "taiji" and an empty name; nothing is added to the class list.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.taiji.ui.MainActivity;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$taiji$$mtaiji implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/taiji_taiji_", new PageRoute(RouteType.ACTIVITY, MainActivity.class, "", "taiji", "/taiji"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
