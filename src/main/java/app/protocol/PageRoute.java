/*
 * Route to a page target that also keeps a page name. Its interceptors come from the RoutePage
 * annotation on the target class when that annotation is present.
 */
package app.protocol;

import com.tencent.ep.router.annotation.RoutePage;

public class PageRoute extends Route {


    private String pageName;

    public PageRoute() {
        super();
    }

    public PageRoute(RouteType routeMeta, Class<?> clz, String path, String group, String pageName) {
        super(routeMeta, clz, path, group);
        this.pageName = pageName;
        if (clz.isAnnotationPresent(RoutePage.class)) {
            RoutePage routePage = clz.getAnnotation(RoutePage.class);
            // Without the annotation, the inherited interceptors field stays null.
            this.interceptors = routePage.interceptors();
        }
    }
}
