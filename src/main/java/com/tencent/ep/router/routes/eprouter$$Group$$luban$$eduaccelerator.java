/*
 * Registers one activity page route in group "luban". Its key joins path "/lubanTest", group
 * "luban" and name "lunbanTest" with underscores to give "/lubanTest_luban_lunbanTest", and
 * nothing is added to the class list.
 */
package com.tencent.ep.router.routes;

import com.tencent.eduaccelerator.luban.LuBanTestActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$luban$$eduaccelerator implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/lubanTest_luban_lunbanTest", new PageRoute(RouteType.ACTIVITY, LuBanTestActivity.class, "lunbanTest", "luban", "/lubanTest"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
