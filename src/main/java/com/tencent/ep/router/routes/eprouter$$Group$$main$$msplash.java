/*
 * Registers one activity page route in group "main" with path "/splash". The key "/splash_main_"
 * starts with the path, so it stays distinct from the "/main_main_" key of the same group.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.splash.SplashActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$main$$msplash implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/splash_main_", new PageRoute(RouteType.ACTIVITY, SplashActivity.class, "", "main", "/splash"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
