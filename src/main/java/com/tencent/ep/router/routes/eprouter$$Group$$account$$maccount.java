/*
 * Registers one event route for the "account" group under a key built as "RouteEventCenter_" +
 * group + "_" + name, which gives "RouteEventCenter_account_account"; the class list stays
 * untouched.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.account.AccountEventCenter;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.EventRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$account$$maccount implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("RouteEventCenter_account_account", new EventRoute(RouteType.PROVIDER, AccountEventCenter.class, "account", "account"));
  }

  /**
   * Adds nothing, because this group has no class-list routes.
   */
  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
