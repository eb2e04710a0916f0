/*
 * Maps the names "install" and "update" to their two group classes; the update group holds the
 * route stored under the path "/setting".
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$mupdate implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("install", eprouter$$Group$$install$$mupdate.class);
      routes.put("update", eprouter$$Group$$update$$mupdate.class);
  }
}
