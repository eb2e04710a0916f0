/*
 * Static lookup point for the app's services. init runs every binder to fill the ServiceRegistry,
 * then stores the application and config. getService resolves interfaces through that registry and
 * creates one shared instance per concrete class. init must run before getContext, which
 * dereferences the stored application, and before getConfig can return anything but null.
 */
package app.protocol;

import android.app.Application;
import android.content.Context;

import selritro.ServiceRegistry;

public class ServiceLocator {
    private static Application application;
    private static ServiceConfig config;
    /** Concrete classes asked for (AccountManager...) get one instance each; interfaces go to the registry. */
    private static final java.util.Map<Class, Object> singletons = new java.util.concurrent.ConcurrentHashMap<>();

    public static <T> T getService(Class<T> cls) {
        if (cls.isInterface()) {
            return ServiceRegistry.getInstance().get(cls);
        }
        // computeIfAbsent on the ConcurrentHashMap runs the constructor at most once per class,
        // even when the first calls overlap. The class needs a public no-argument constructor; a
        // failure is rethrown as RuntimeException and nothing is cached.
        return (T) singletons.computeIfAbsent(cls, c -> {
            try {
                return c.getConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static ServiceConfig getConfig() {
        return config;
    }

    public static void init(Application application2, ServiceConfig serviceConfig) {
        BaseAppServiceBinder.register();
        DownloadManagerBinder.register();
        DownloadThreadPoolBinder.register();
        FeatureReportServiceBinder.register();
        StorageServiceBinder.register();
        CacheNetSyncServiceBinder.register();
        AuthClientBinder.register();
        ActivityResultServiceBinder.register();
        ProfileHookBinder.register();
        ConchServiceBinder.register();
        CommListSourceBinder.register();
        RouterProxyBinder.register();
        RequestSenderBinder.register();
        LoginLauncherBinder.register();
        // Stored only after all registrations, so getContext works only once every binder has run.
        application = application2;
        config = serviceConfig;
    }

    public static void registerService(Class cls, Class cls2) {
        ServiceRegistry.getInstance().register(cls, cls2);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }
}
