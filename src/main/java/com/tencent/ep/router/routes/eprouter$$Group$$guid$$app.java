/*
 * Registers one event route, "newGuid" in group "guid", under the key
 * "RouteEventCenter_guid_newGuid", which is the prefix, group and name joined by underscores; no
 * class-list routes are added.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.baseapp.GuidEventCenter;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.EventRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$guid$$app implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("RouteEventCenter_guid_newGuid", new EventRoute(RouteType.PROVIDER, GuidEventCenter.class, "newGuid", "guid"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
