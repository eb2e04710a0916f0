/*
 * Maps three group names to three separate group classes, and each name matches the group string
 * used inside its class. The three names differ, so these puts do not overwrite each other.
 */
package com.tencent.ep.router.routes;

import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.util.Map;

public class eprouter$$Root$$mhellokotlin implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      routes.put("hello_kotlin", eprouter$$Group$$hello_kotlin$$mhellokotlin.class);
      routes.put("hello_kotlin_test1", eprouter$$Group$$hello_kotlin_test1$$mhellokotlin.class);
      routes.put("hello_kotlin_test2", eprouter$$Group$$hello_kotlin_test2$$mhellokotlin.class);
  }
}
