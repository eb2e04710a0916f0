/*
 * Adds one activity page route for the "docview" group. Its key joins path, group and name with
 * underscores, so "/docview" + "docview" + an empty name gives "/docview_docview_".
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.webview.DocViewActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$docview$$mwebview implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/docview_docview_", new PageRoute(RouteType.ACTIVITY, DocViewActivity.class, "", "docview", "/docview"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
