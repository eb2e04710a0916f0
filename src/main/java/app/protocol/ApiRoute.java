/*
 * Route to an API target that records whether it is exported. When the target class carries
 * RouteApi, it copies that annotation's interceptor and interface classes.
 */
package app.protocol;

import com.tencent.ep.router.annotation.RouteApi;

public class ApiRoute extends Route {

    protected boolean exported;
    protected Class<?>[] interfaces;

    public ApiRoute() {
        super();
    }

    public ApiRoute(RouteType routeMeta, Class<?> clz, String path, String group, boolean exported) {
        super(routeMeta, clz, path, group);
        this.exported = exported;
        if (clz.isAnnotationPresent(RouteApi.class)) {
            RouteApi routeApi = clz.getAnnotation(RouteApi.class);
            this.interceptors = routeApi.interceptors();
            // Stays null when the annotation is absent, and RouteCenter.indexRoutes then skips
            // this route.
            this.interfaces = routeApi.interfaces();
        }
    }

    public Class<?>[] getInterfaces() {
        return interfaces;
    }

    public boolean isExported() {
        return exported;
    }
}
