/*
 * Adds one activity page route for the "install" group whose path, "InstallActivity", has no
 * leading slash. The key still follows path_group_name, which gives "InstallActivity_install_" for
 * the empty name.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.update.install.InstallActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$install$$mupdate implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("InstallActivity_install_", new PageRoute(RouteType.ACTIVITY, InstallActivity.class, "", "install", "InstallActivity"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
