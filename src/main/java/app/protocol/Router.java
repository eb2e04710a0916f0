/*
 * Static entry point of the router. init runs the core setup once and then preloads the
 * interceptor API. The handler methods fill in empty group and nonce defaults and delegate to the
 * RouterCore singleton, which throws RouteStateException until init has completed.
 */
package app.protocol;

import android.app.Application;

import com.tencent.ep.router.facade.ClassHandler;
import com.tencent.ep.router.facade.PathHandler;
import com.tencent.ep.router.facade.RouteEventPostcard;
import com.tencent.ep.router.facade.template.ILogger;

public final class Router {

    /**
     * 初始化状态
     */
    private static volatile boolean initialized;

    /**
     * 内部日志接口
     */
    public static ILogger logger;

    /**
     * 初始化
     * @param application application
     */
    public static void init(Application application) {
        // Checks this class's own flag, so a second call after a successful init returns here.
        if(initialized) {
            return;
        }

        // The logger stays null until this assignment, and RouteCenter logs through it.
        logger = RouterCore.logger;

        logger.info("eprouter::", "eprouter init start.");

        initialized = RouterCore.initCore(application);
        if (initialized) {
            // Runs only once the core is ready, because the class handler lookup needs the
            // RouterCore instance.
            RouterCore.preloadInterceptorApi();
        }

        logger.info("eprouter::", "eprouter init over.");

    }

    public static boolean isInitialized() {
        return RouterCore.isInitialized();
    }

    /**
     * 获取路径 Handler
     * @param path  路径地址
     * @param group 分组
     */
    public static PathHandler pathHandler(String path, String group) {
        return pathHandler(path, group, "");
    }

    public static PathHandler pathHandler(String path, String group, String nonce) {
        return RouterCore.getInstance().pathHandler(path, group, nonce);
    }

    /**
     * 获取 ClassHandler
     */
    public static <T> ClassHandler<T> classHandler(Class<T> clazz) {
        return classHandler(clazz, "");
    }

    public static <T> ClassHandler<T> classHandler(Class<T> clazz, String group) {
        return classHandler(clazz, group, "");
    }

    public static <T> ClassHandler<T> classHandler(Class<T> clazz, String group, String nonce) {
        return RouterCore.getInstance().classHandler(clazz, group, nonce);
    }

    /**
     * Uses the fixed path RouteEventCenter with the event name as the group, so the call passes
     * through the same path replacement as pathHandler.
     */
    public static RouteEventPostcard eventPostcard(String eventName, String nonce) {
        return RouterCore.getInstance()
            .pathHandler("RouteEventCenter", eventName, nonce)
            .toEvenCenter();
    }

}
