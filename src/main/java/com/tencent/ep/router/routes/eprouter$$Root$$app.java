/*
 * Maps three group names to group classes, storing the classes rather than instances. "main" is
 * also put by another root, so in a shared map the later put wins.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("guid", eprouter$$Group$$guid$$app.class);
      routes.put("main", eprouter$$Group$$main$$app.class);
      routes.put("crashReport", eprouter$$Group$$crashReport$$app.class);
  }
}
