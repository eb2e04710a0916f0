/*
 * Registers one activity page route in group "webview". Path "/webview", group "webview" and an
 * empty name join with underscores into the key "/webview_webview_", and loadClass adds nothing.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.webview.WebViewActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$webview$$mwebview implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/webview_webview_", new PageRoute(RouteType.ACTIVITY, WebViewActivity.class, "", "webview", "/webview"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
