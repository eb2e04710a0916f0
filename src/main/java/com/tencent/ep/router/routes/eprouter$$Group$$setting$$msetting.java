/*
 * Adds one activity page route for group "setting" under "/setting_setting_". Another group also
 * uses the path "/setting", and only the group part of the key keeps the two entries apart.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.module.setting.ui.CommonSettingActivity;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$setting$$msetting implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      path.put("/setting_setting_", new PageRoute(RouteType.ACTIVITY, CommonSettingActivity.class, "", "setting", "/setting"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
