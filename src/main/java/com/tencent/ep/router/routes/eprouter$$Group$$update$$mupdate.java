/*
 * Adds two activity page routes for group "update" and no class-list routes.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.update.ui.SelfUpdateActivity;
import com.tencent.ep.module.update.ui.UpdateSettingActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$update$$mupdate implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      // This route reuses the path "/setting". With group "update" its key is "/setting_update_",
      // which differs from "/setting_setting_" in the setting group, so neither put overwrites the
      // other.
      path.put("/setting_update_", new PageRoute(RouteType.ACTIVITY, UpdateSettingActivity.class, "", "update", "/setting"));
      path.put("/update_update_", new PageRoute(RouteType.ACTIVITY, SelfUpdateActivity.class, "", "update", "/update"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
