/*
 * Maps the group name "eprouter" to its group class, whose routes go into the class list rather
 * than the path map.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$eprouterapi implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("eprouter", eprouter$$Group$$eprouter$$eprouterapi.class);
  }
}
