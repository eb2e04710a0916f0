/*
 * Maps "main" to the splash group class. Another root also puts "main", so in one shared map the
 * later put wins.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$msplash implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("main", eprouter$$Group$$main$$msplash.class);
  }
}
