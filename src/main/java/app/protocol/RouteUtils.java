package app.protocol;

import com.tencent.ep.router.annotation.RouteEvent;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reflection helpers of the router.
 */
public class RouteUtils {
    /**
     * Puts every public method of clz that carries @RouteEvent and takes one RouteEvent2 into
     * methods, keyed by the annotation's name.
     */
    public static void scanMethods(Map<String, RouteMethod> methods, Class clz) {
        for (Method m : clz.getMethods()) {
            RouteEvent event = m.getAnnotation(RouteEvent.class);
            Class<?>[] params = m.getParameterTypes();
            if (event != null && params.length == 1 && params[0] == RouteEvent2.class) {
                RouteMethod routeMethod = new RouteMethod();
                routeMethod.name = event.name();
                routeMethod.method = m;
                methods.put(event.name(), routeMethod);
            }
        }
    }
}
