package com.tencent.ep.router.routes;

import com.tencent.ep.baseapp.common.CrashReportActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

/**
 * Route group "crashReport" from the app root: the debug menu's crash report page.
 */
public class eprouter$$Group$$crashReport$$app implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/crashReport_crashReport_", new PageRoute(RouteType.ACTIVITY, CrashReportActivity.class, "", "crashReport", "/crashReport"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
