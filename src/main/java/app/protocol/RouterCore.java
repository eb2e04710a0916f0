/*
 * Holds the router's initialization state and its singleton. initCore hands the application and a
 * thread pool to RouteCenter and marks the core ready and initialized. getInstance refuses to work
 * before that, and the instance builds path and class handlers, rewriting paths through an
 * optional replacement API.
 */
package app.protocol;

import android.app.Application;

import com.tencent.ep.router.facade.ClassHandler;
import com.tencent.ep.router.facade.PathHandler;
import com.tencent.ep.router.facade.api.IInterceptorApi;
import com.tencent.ep.router.facade.interfaces.IPathReplaceInterface;
import com.tencent.ep.router.facade.template.ILogger;

import java.util.concurrent.ThreadPoolExecutor;

final class RouterCore {

    static ILogger logger = new LogcatLogger("eprouter::");
    private static Application application;
    private static volatile boolean initialized = false;
    private static volatile RouterCore instance = null;
    private static volatile boolean ready = false;
    /**
     * Created when the class loads and passed to RouteCenter on init.
     */
    private static volatile ThreadPoolExecutor executor = ExecutorFactory.create();

    private RouterCore() {
    }

    /**
     * 核心初始化
     * @param app app
     */
    static synchronized boolean initCore(Application app) {
        application = app;

        // Runs before ready is set, so nothing inside init2 may go through getInstance. If init2
        // throws RouteInitException, both flags stay false.
        RouteCenter.init2(application, executor);

        // 表示已经开始准备状态了
        ready = true;
        initialized = true;

        if (Router.isInitialized()) {
            logger.info("eprouter::", "eprouter init success!");
        }

        // Returns true whenever init2 returns normally.
        return true;
    }

    static boolean isInitialized() {
        return initialized;
    }

    protected static RouterCore getInstance() {
        if (!ready) {
            throw new RouteStateException("eprouterCore::Init::Invoke init(context) first!");
        } else {
            // Double-checked locking; the volatile field makes the published instance visible to
            // other threads.
            if (instance == null) {
                synchronized (RouterCore.class) {
                    if (instance == null) {
                        instance = new RouterCore();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * 初始化拦截器接口
     */
    static void preloadInterceptorApi() {
        Router.classHandler(IInterceptorApi.class, "eprouter", "InterceptorApi").toApi().navigateToApi();
    }

    /**
     * 获取路径 Handler
     */
    public PathHandler pathHandler(String path, String group, String nonce) {

        // Looked up on every call; when navigateToApi returns null, the path is used unchanged.
        IPathReplaceInterface iPathReplaceInterface =
            Router.classHandler(IPathReplaceInterface.class)
                .toApi()
                .navigateToApi();
        String replace = path;
        if (iPathReplaceInterface != null) {
            replace = iPathReplaceInterface.forString(path);
        }
        return new PathHandler(replace, group, nonce);
    }

    public <T> ClassHandler<T> classHandler(Class<T> clazz, String group, String nonce) {
        return new ClassHandler<>(clazz, group, nonce);
    }



}
