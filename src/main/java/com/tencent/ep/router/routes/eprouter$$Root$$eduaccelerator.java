/*
 * Maps the group names "eduaccelerator" and "luban" to their group classes, passing Class objects
 * so that no group instance is created during this registration.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$eduaccelerator implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("eduaccelerator", eprouter$$Group$$eduaccelerator$$eduaccelerator.class);
      routes.put("luban", eprouter$$Group$$luban$$eduaccelerator.class);
  }
}
