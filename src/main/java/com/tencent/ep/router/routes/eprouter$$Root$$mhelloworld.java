/*
 * Maps the group name "hello" to its group class, storing the Class object rather than an instance
 * of it.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$mhelloworld implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("hello", eprouter$$Group$$hello$$mhelloworld.class);
  }
}
