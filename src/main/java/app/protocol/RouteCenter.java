/*
 * Registry logic of the router, working on the shared tables in RouteStore. init2 stores the
 * application and executor, then loads generated root classes by name; each one is either a route
 * root, which records group classes per group name, or an interceptor group, whose interceptors
 * are created and initialised at once. Route groups load lazily: findPath and findRouteByClass
 * check the caches and, on a miss, instantiate the group's classes to fill them. Provider
 * instances, per-route interceptors and event methods are also built on first use and cached.
 * Every table access runs inside a RouteStore callback under its write lock.
 */
package app.protocol;

import android.app.Application;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.tencent.ep.router.facade.AbsRoutePostcard;
import com.tencent.ep.router.facade.api.IInjectorApi;
import com.tencent.ep.router.facade.api.IInterceptorApi;
import com.tencent.ep.router.facade.template.IInterceptor;
import com.tencent.ep.router.facade.template.IInterceptorGroup;
import com.tencent.ep.router.facade.template.IProvider;
import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import app.protocol.RouteStore.StoreView;

public class RouteCenter {

    /**
     * Set by init2 and passed to each interceptor and provider init; it is null until init2 runs.
     */
    private static Application application;
    /**
     * Set by init2; execute dereferences it, so init2 must run first.
     */
    static ThreadPoolExecutor executor;

    /**
     * Loads a class by name and registers it. An empty name is skipped, and any failure, such as
     * ClassNotFoundException, is logged and swallowed so the remaining roots still load.
     */
    private static void registerClassByName(String className) {
        if (!StringUtils2.isEmpty(className)) {
            Class<?> clazz = null;
            try {
                clazz = Class.forName(className);
                registerRouteClass(clazz);
            } catch (Exception e) {
                Router.logger.error("eprouter::", "register class error:" + className);
            }
        }
    }

    /**
     * Instantiates the class through its public no-arg constructor and dispatches on what it
     * implements. A class implementing both interfaces is registered only as a root, because that
     * check comes first. Reflection failures propagate to the caller.
     */
    public static void registerRouteClass(Class<?> modRootClass)
        throws IllegalAccessException, InstantiationException, NoSuchMethodException,
        InvocationTargetException {
        Object obj = modRootClass.getConstructor().newInstance();
        if (obj instanceof IRouteRoot) {
            registerRoot((IRouteRoot) obj);
        } else if (obj instanceof IInterceptorGroup) {
            registerInterceptorGroup((IInterceptorGroup) obj);
        } else {
            Router.logger.info("eprouter::",
                "register failed, " + modRootClass + " should implements one of IRouteRoot/IInterceptorGroup.");
        }
    }

    /**
     * Delegates to RouteStore.loadRoot, which appends each group class to the list for its group
     * name.
     */
    public static void registerRoot(IRouteRoot root) {
        RouteStore.loadRoot(root);
    }

    /**
     * Fills a local list of priority/class pairs before taking any lock, and enters the write lock
     * only when the group supplied at least one pair.
     */
    public static void registerInterceptorGroup(IInterceptorGroup interceptorGroup) {
        if (interceptorGroup == null) {
            return;
        }
        final ArrayList<Pair<Integer, Class<? extends IInterceptor>>> list = new ArrayList<>();
        interceptorGroup.loadInto(list);
        if (list.size() == 0) {
            return;
        }
        RouteStore.withTables(new RouteStore.Callback2<StoreView, Void>() {
            @Override
            public Void apply(StoreView storeView) {
                addInterceptors(storeView, list);
                return null;
            }
        });
    }

    /**
     * Caller holds the write lock. Example: pairs (1,A), (1,B), (5,C) give priority lists
     * {1:[A,B], 5:[C]} and three entries in the global map.
     */
    private static void addInterceptors(StoreView storeView,
        ArrayList<Pair<Integer, Class<? extends IInterceptor>>> list) {
        Map<Class<? extends IInterceptor>, IInterceptor> interceptorMap = storeView.globalInterceptors();
        SparseArray<ArrayList<Class<? extends IInterceptor>>> arrayList = storeView.interceptorsByPriority();
        for (Pair<Integer, Class<? extends IInterceptor>> pair : list) {
            Class<? extends IInterceptor> interceptorClz = pair.second;
            // A class already registered by an earlier group is skipped, so it keeps its first
            // priority and its first instance.
            if (interceptorMap.containsKey(interceptorClz)) {
                continue;
            }
            IInterceptor interceptor = null;
            try {
                // Needs a public no-arg constructor, and init receives the stored application, so
                // init2 must have run before this path. Any exception silently drops this
                // interceptor.
                interceptor = interceptorClz.newInstance();
                interceptor.init(application);
            } catch (Exception e) {
                interceptor = null;
            }
            if (interceptor == null) {
                continue;
            }
            int priority = pair.first;
            ArrayList<Class<? extends IInterceptor>> interceptorList;
            // Priorities are SparseArray keys. The first class at a priority creates its list;
            // later classes append in group order.
            if ((interceptorList = arrayList.get(priority)) == null) {
                arrayList.put(priority, interceptorList = new ArrayList<>());
            }
            interceptorList.add(interceptorClz);
            interceptorMap.put(interceptorClz, interceptor);
        }
    }

    /**
     * Stores the application and executor before registration, because interceptor init calls made
     * during registration read them. Any exception is rethrown as the unchecked RouteInitException
     * carrying the original message.
     */
    public static void init2(Application application, ThreadPoolExecutor executor) {
        RouteCenter.application = application;
        RouteCenter.executor = executor;
        try {
            long startInit = System.currentTimeMillis();

            registerRootClasses();
            Router.logger.info("eprouter::",
                "Load root element finished, cost " + (System.currentTimeMillis() - startInit) + " ms.");
            // During the first init from RouterCore.initCore the initialized flag is still false
            // here, so this summary logs only when init2 runs again later.
            if (Router.isInitialized()) {
                String tip = String.format(Locale.getDefault(),
                    "LogisticsCenter has already been loaded, GroupIndex[%d], InterceptorIndex[%d], ProviderIndex[%d]",
                    RouteStore.groupCount(), RouteStore.interceptorCount(), RouteStore.interfaceCount());
                Router.logger.debug("eprouter::", tip);
            }

        } catch (Exception e) {
            throw new RouteInitException("eprouter::eprouter init logistics center exception! [" + e.getMessage() + "]");
        }
    }

    /**
     * 注册各模块生成的路由根
     */
    private static void registerRootClasses() {
        // Each root is tried on its own; an absent or broken class only logs an error.
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$eprouterapi");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$mwebview");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$maccount");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$mupdate");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$eduaccelerator");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$msetting");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$msplash");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$mtaiji");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$mhelloworld");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$mhellokotlin");
        registerClassByName("com.tencent.ep.router.routes.eprouter$$Root$$app");
    }

    /**
     * Returns the cached route for the key built from the three arguments, or null. Example:
     * pgName p, group g and path /a give the key p_g_/a.
     */
    public static Route findPath(final String pgName, final String group, final String path) {
        final String key = pgName + "_" + group + "_" + path;
        return RouteStore.withTables(new RouteStore.Callback2<StoreView, Route>() {
            @Override
            public Route apply(StoreView storeView) {
                Map<String, Route> routes = storeView.routes();
                Route route = routes.get(key);
                if (route != null) {
                    return route;
                }
                // 如果缓存里没找到，要去根据group来加载它所在的那个文件并且加到缓存里，然后再只去路由缓存，如果再没找到，就是没有这个路由。
                if (loadGroup(group, storeView)) {
                    // This second lookup sees whatever loadGroup wrote into the same routes map; a
                    // key still missing means there is no such route.
                    return routes.get(key);
                }
                return null;
            }
        });
    }

    /**
     * Runs under the caller's write lock. It returns true whenever the group has registered
     * classes, even if every class failed to load. The group stays registered, so a later miss
     * loads it again.
     */
    private static boolean loadGroup(String group, StoreView storeView) {
        ArrayList<Class<? extends IRouteGroup>> list = storeView.routeGroups().get(group);
        if (list == null) {
            // 这个分组没有路由，就返回吧。
            return false;
        }
        for (Class<? extends IRouteGroup> clz : list) {
            long start = System.currentTimeMillis();
            if (Router.isInitialized()) {
                Router.logger.debug("eprouter::",
                    String.format(Locale.getDefault(), "The group [%s] starts loading", group));
            }
            try {
                // Each group class needs a public no-arg constructor. loadPath writes path routes
                // straight into the shared map, while loadClass fills a local list that is then
                // indexed by interface.
                IRouteGroup iGroupInstance = clz.newInstance();
                iGroupInstance.loadPath(storeView.routes());
                ArrayList<Route> interfaceRoutes = new ArrayList<>();
                iGroupInstance.loadClass(interfaceRoutes);
                indexRoutes(interfaceRoutes, storeView.routesByInterface());
            } catch (Exception e) {
                // Failures are logged only after initialization and do not stop the remaining
                // classes of the group.
                if (Router.isInitialized()) {
                    Router.logger.error("eprouter::",
                        String.format(Locale.getDefault(), "The group [%s] start error, exception: \n[%s]", group,
                            Log.getStackTraceString(e)));
                }
            } finally {
                if (Router.isInitialized()) {
                    Router.logger.debug("eprouter::",
                        "The group " + group + " start end, time=" + (System.currentTimeMillis() - start));
                }
            }
        }
        return true;
    }

    /**
     * Builds the interface index: for each ApiRoute with declared interfaces, every interface maps
     * group_path to the route, so a route declaring two interfaces appears under both. Other route
     * types and routes without interfaces are skipped. A later route with the same interface and
     * key replaces the earlier one.
     */
    private static void indexRoutes(ArrayList<Route> interfaceRoutes,
        Map<Class, Map<String, Route>> routesByInterface) {
        for (Route route : interfaceRoutes) {
            Class<?>[] interfaces = null;
            if (route instanceof ApiRoute) {
                interfaces = ((ApiRoute) route).getInterfaces();
            }
            if (interfaces == null) {
                continue;
            }
            final String key = route.getGroup() + "_" + route.getPath();
            for (Class<?> clz : interfaces) {
                Map<String, Route> _routes = routesByInterface.get(clz);
                if (_routes == null) {
                    _routes = new HashMap<>();
                    routesByInterface.put(clz, _routes);
                }
                _routes.put(key, route);
            }
        }
    }

    /**
     * Finds the route registered for clazz under group and path. Unlike findPath, the key has no
     * leading pgName part: group user and path /login give user_/login.
     */
    public static Route findRouteByClass(final Class clazz, final String group, final String path) {
        final String key = group + "_" + path;
        return RouteStore.withTables(new RouteStore.Callback2<StoreView, Route>() {
            @Override
            public Route apply(StoreView storeView) {
                Map<Class, Map<String, Route>> routesByInterface = storeView.routesByInterface();
                Map<String, Route> map = routesByInterface.get(clazz);
                // The group is loaded only when the interface has no index at all. If the
                // interface is already indexed from another group, this group is not loaded and
                // the lookup may return null.
                if (map == null) {
                    if (loadGroup(group, storeView)) {
                        map = routesByInterface.get(clazz);
                    }
                }
                return map != null ? map.get(key) : null;
            }
        });
    }

    /**
     * Resolves the interceptor API through the class handler in group eprouter and casts the
     * result of navigateToApi to that type.
     */
    public static IInterceptorApi interceptorApi() {
        return (IInterceptorApi) Router.classHandler(IInterceptorApi.class,
            "eprouter", "InterceptorApi").toApi().navigateToApi();
    }

    /**
     * Singletons are shared per class and constructor; otherwise each call makes a new instance
     * and runs initProvider on it.
     */
    public static <T> T getProvider(Class<? extends T> clazzType, boolean singleton, IInjectorApi<T> iInjectorApi)
        throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        T result;
        if (singleton) {
            result = getSingleton(clazzType, iInjectorApi);
        } else {
            result = iInjectorApi.newInstance();
            initProvider(result);
        }
        return result;
    }

    /**
     * Caches one instance per constructor reported by the injector, so two constructors of the
     * same class yield two separate instances. It returns null when the injector gives no
     * constructor or when creation or init throws; nothing is cached in that case.
     */
    public static <T> T getSingleton(final Class<? extends T> clazzType, final IInjectorApi<T> iInjectorApi) {
        return RouteStore.withProviders(new RouteStore.Callback2<Map<Class, Map<Constructor, Object>>, T>() {
            @Override
            public T apply(Map<Class, Map<Constructor, Object>> classMapMap) {
                Map<Constructor, Object> constructMap = classMapMap.get(clazzType);
                if (constructMap == null) {
                    constructMap = new HashMap<>();
                    classMapMap.put(clazzType, constructMap);
                }
                Object instance = null;
                try {
                    Constructor constructor = iInjectorApi.getClassConstructor();
                    if (constructor != null) {
                        //保证不同的构造函数对应不同的实例
                        instance = constructMap.get(constructor);
                        if (instance == null) {
                            instance = iInjectorApi.newInstance();
                            initProvider(instance);
                            constructMap.put(constructor, instance);
                        }
                    }
                } catch (Exception e) {
                }
                return (T) instance;
            }
        });
    }

    /**
     * Only IProvider instances are initialised, using the application stored by init2.
     */
    private static void initProvider(Object obj) {
        if (obj instanceof IProvider) {
            ((IProvider) obj).init(application);
        }
    }

    /**
     * Builds the interceptor list for a navigation. The global interceptors come first, in the
     * global map's iteration order rather than by priority. Next come the route's annotation
     * interceptors, then those attached to the postcard. A null postcard yields only the globals,
     * and each call returns a new list.
     */
    public static ArrayList<IInterceptor> getInterceptors(final AbsRoutePostcard routePostcard) {
        return RouteStore.withTables(new RouteStore.Callback2<StoreView, ArrayList<IInterceptor>>() {
            @Override
            public ArrayList<IInterceptor> apply(StoreView storeView) {
                Map<Class<? extends IInterceptor>, IInterceptor> gi = storeView.globalInterceptors();
                ArrayList<IInterceptor> interceptorArrayList = new ArrayList<>(gi.values());
                if (routePostcard != null) {
                    interceptorArrayList.addAll(
                        collectInterceptors(routePostcard.getMeta(), gi, storeView.interceptorCache())
                    );
                    interceptorArrayList.addAll(routePostcard.getInterceptors());
                }
                return interceptorArrayList;
            }
        });
    }

    /**
     * Turns a route's interceptor classes into instances, reusing cached ones from ci. Classes
     * that are already global are skipped, so they do not appear twice next to the globals. A null
     * route or a null class array gives an empty list.
     */
    public static ArrayList<IInterceptor> collectInterceptors(Route route,
        Map<Class<? extends IInterceptor>, IInterceptor> gi,
        Map<Class<? extends IInterceptor>, IInterceptor> ci) {
        ArrayList<IInterceptor> list = new ArrayList<>();
        if (route != null) {
            Class<?>[] arr = route.getInterceptors();
            if (arr != null) {
                for (Class clz : arr) {
                    if (gi.containsKey(clz)) {
                        continue;
                    }
                    IInterceptor interceptor = ci.get(clz);
                    if (interceptor == null) {
                        try {
                            // Created with the no-arg constructor and cached without an init call
                            // here; a class that cannot be instantiated is skipped.
                            interceptor = (IInterceptor) clz.newInstance();
                            try {
                                ci.put(clz, interceptor);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    if (interceptor != null) {
                        list.add(interceptor);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Runs the task on the executor given to init2.
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Resolves the method handling eventName on the event route's target class.
     * RouteUtils.scanMethods scans each class once, and the name-to-method map is cached under the
     * write lock for later calls. An unknown event name returns null.
     */
    public static RouteMethod findEventRoute(final EventRoute route, final String eventName) {
        return RouteStore.withMethodHandlers(new RouteStore.Callback2<Map<Class, Map<String, RouteMethod>>, RouteMethod>() {
            @Override
            public RouteMethod apply(Map<Class, Map<String, RouteMethod>> methodHandlers) {
                final Class clz = route.getTarget();
                Map<String, RouteMethod> methods = methodHandlers.get(clz);
                if (methods == null) {
                    methods = new HashMap<>();
                    RouteUtils.scanMethods(methods, clz);
                    methodHandlers.put(clz, methods);
                }
                RouteMethod method = methods.get(eventName);
                return method;
            }
        });
    }


}
