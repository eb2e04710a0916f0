/*
 * Maps "docview" and "webview" to their group classes, and both group classes register activities
 * from the same package.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$mwebview implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("docview", eprouter$$Group$$docview$$mwebview.class);
      routes.put("webview", eprouter$$Group$$webview$$mwebview.class);
  }
}
