/*
 * Fills the path map with six activity page routes and one event route for the "eduaccelerator"
 * group, and loadClass leaves the class list as it is. Page keys follow path_group_name, and event
 * keys are "RouteEventCenter_" + group + "_" + name.
 */
package com.tencent.ep.router.routes;

import com.tencent.eduaccelerator.DocActivity;
import com.tencent.eduaccelerator.EduAccMainActivity;
import com.tencent.eduaccelerator.EduAccResultActivity;
import com.tencent.eduaccelerator.EduSearchActivity;
import com.tencent.eduaccelerator.EduSearchResultActivity;
import com.tencent.eduaccelerator.InnerSearchMoreActivity;
import com.tencent.eduaccelerator.feedback.FeedbackEventCenter;
import com.tencent.ep.router.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.Map;

import app.protocol.EventRoute;
import app.protocol.PageRoute;
import app.protocol.Route;
import app.protocol.RouteType;

public class eprouter$$Group$$eduaccelerator$$eduaccelerator implements IRouteGroup {
  @Override
  public void loadPath(Map<String, Route> path) {
      // All six page routes share the path "/main", so only the name part keeps their keys apart:
      // "/main" + "eduaccelerator" + "doc_activity" gives "/main_eduaccelerator_doc_activity".
      path.put("/main_eduaccelerator_doc_activity", new PageRoute(RouteType.ACTIVITY, DocActivity.class, "doc_activity", "eduaccelerator", "/main"));
      path.put("/main_eduaccelerator_edu_acc_result_activity", new PageRoute(RouteType.ACTIVITY, EduAccResultActivity.class, "edu_acc_result_activity", "eduaccelerator", "/main"));
      path.put("/main_eduaccelerator_eduaccmain", new PageRoute(RouteType.ACTIVITY, EduAccMainActivity.class, "eduaccmain", "eduaccelerator", "/main"));
      path.put("/main_eduaccelerator_inner_search_more", new PageRoute(RouteType.ACTIVITY, InnerSearchMoreActivity.class, "inner_search_more", "eduaccelerator", "/main"));
      path.put("/main_eduaccelerator_search_page", new PageRoute(RouteType.ACTIVITY, EduSearchActivity.class, "search_page", "eduaccelerator", "/main"));
      path.put("/main_eduaccelerator_search_result", new PageRoute(RouteType.ACTIVITY, EduSearchResultActivity.class, "search_result", "eduaccelerator", "/main"));
      // The event key uses the prefix in place of a path, so "feedback" in group "eduaccelerator"
      // becomes "RouteEventCenter_eduaccelerator_feedback"; a later put with the same key would
      // replace this route.
      path.put("RouteEventCenter_eduaccelerator_feedback", new EventRoute(RouteType.PROVIDER, FeedbackEventCenter.class, "feedback", "eduaccelerator"));
  }

  @Override
  public void loadClass(ArrayList<Route> routeClasses) {
  }
}
