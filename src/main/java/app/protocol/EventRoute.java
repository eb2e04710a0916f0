/*
 * Route to an event-center target. When the target class carries RouteEventCenter, that
 * annotation's interceptor classes become the route's interceptors; otherwise they stay null.
 */
package app.protocol;

import com.tencent.ep.router.annotation.RouteEventCenter;

public class EventRoute extends Route {
    public EventRoute(RouteType routeMeta, Class<?> clz, String path, String group) {
        super(routeMeta, clz, path, group);
        if (clz.isAnnotationPresent(RouteEventCenter.class)) {
            RouteEventCenter routePage = clz.getAnnotation(RouteEventCenter.class);
            this.interceptors = routePage.interceptors();
        }
    }
}
