/*
 * Maps the group name "account" to its group class; an entry already stored under that name would
 * be replaced.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$maccount implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("account", eprouter$$Group$$account$$maccount.class);
  }
}
