/*
 * Maps the group name "setting" to its group class; any earlier entry put under "setting" in the
 * same map is replaced.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$msetting implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("setting", eprouter$$Group$$setting$$msetting.class);
  }
}
