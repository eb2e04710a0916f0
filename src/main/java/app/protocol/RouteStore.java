/*
 * Static tables shared by the router: group classes by name, loaded routes, routes indexed by
 * interface, interceptor lists and instances, provider singletons and scanned event methods. All
 * of them are plain HashMaps or a SparseArray guarded by one read-write lock. Callers reach them
 * only through the with methods, which run a callback under the write lock, or through the
 * counters, which take the read lock. Lookups also need the write lock, because a miss fills the
 * caches inside the same callback.
 */
package app.protocol;

import android.util.SparseArray;

import com.tencent.ep.router.facade.template.IInterceptor;
import com.tencent.ep.router.facade.template.IInvokeInterceptor;
import com.tencent.ep.router.facade.template.IRouteGroup;
import com.tencent.ep.router.facade.template.IRouteRoot;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class RouteStore {

    /**
     * 注册的根
     */
    private static final Map<String, ArrayList<Class<? extends IRouteGroup>>> routeGroups = new HashMap<>();
    /**
     * Routes loaded from groups, keyed by whatever strings each group's loadPath writes.
     */
    private static final Map<String, Route> routes = new HashMap<>();

    /**
     * Provider singletons per class, with one instance per constructor.
     */
    private static final Map<Class, Map<Constructor, Object>> providers = new HashMap<>();
    /**
     * Maps each interface class to a map from group_path to route, filled by
     * RouteCenter.indexRoutes.
     */
    private static final Map<Class, Map<String, Route>> routesByInterface = new HashMap<>();

    /**
     * Global interceptor classes, grouped into lists by priority.
     */
    private static final SparseArray<ArrayList<Class<? extends IInterceptor>>> interceptorsByPriority = new SparseArray<>();
    private static final Map<Class<? extends IInterceptor>, IInterceptor> globalInterceptors = new HashMap<>();
    /**
     * Per-route interceptor instances made on demand, kept separate from the global ones.
     */
    private static final Map<Class<? extends IInterceptor>, IInterceptor> interceptorCache = new HashMap<>();
    private static final Map<Class<? extends IInvokeInterceptor>, IInvokeInterceptor> invokeInterceptors = new HashMap<>();
    /**
     * Event handler methods per target class, keyed by event name.
     */
    private static final Map<Class, Map<String, RouteMethod>> methodHandlers = new HashMap<>();

    private static final Lock readLock;
    private static final Lock writeLock;
    static {
        ReadWriteLock rwLock = new ReentrantReadWriteLock();
        readLock = rwLock.readLock();
        writeLock = rwLock.writeLock();
    }

    public interface Callback2<T, R> {
        R apply(T t);
    }

    /**
     * Exposes the live maps rather than copies, so use it only inside a withTables callback while
     * the lock is held.
     */
    static class StoreView {

        Map<String, Route> routes() {
            return (routes);
        }

        Map<Class, Map<String, Route>> routesByInterface() {
            return (routesByInterface);
        }

        SparseArray<ArrayList<Class<? extends IInterceptor>>> interceptorsByPriority() {
            return (interceptorsByPriority);
        }

        Map<Class<? extends IInterceptor>, IInterceptor> globalInterceptors() {
            return (globalInterceptors);
        }

        Map<Class<? extends IInterceptor>, IInterceptor> interceptorCache() {
            return (interceptorCache);
        }

        Map<String, ArrayList<Class<? extends IRouteGroup>>> routeGroups() {
            return (routeGroups);
        }
    }

    static <R> R withMethodHandlers(Callback2<Map<Class, Map<String, RouteMethod>>, R> callback2) {
        writeLock.lock();
        try {
            return callback2.apply(methodHandlers);
        } finally {
            writeLock.unlock();
        }
    }

    static <R> R withProviders(Callback2<Map<Class, Map<Constructor, Object>>, R> callback2) {
        writeLock.lock();
        try {
            return callback2.apply(providers);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Creates a new StoreView for each call and passes the callback's return value through; the
     * lock is released even if the callback throws.
     */
    static <R> R withTables(Callback2<StoreView, R> callback2) {
        writeLock.lock();
        try {
            return callback2.apply(new StoreView());
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Group classes for the same name from several roots accumulate in one list; a null root is
     * ignored.
     */
    static void loadRoot(IRouteRoot root) {
        if(root == null) {
            return;
        }
        writeLock.lock();
        try {
            Map<String, Class<? extends IRouteGroup>> map = new HashMap<>();
            root.loadInto(map);
            for (Map.Entry<String, Class<? extends IRouteGroup>> entry : map.entrySet()) {
                String key = entry.getKey();
                ArrayList<Class<? extends IRouteGroup>> arrayList = routeGroups.get(key);
                if(arrayList == null) {
                    arrayList = new ArrayList<>();
                    routeGroups.put(key, arrayList);
                }
                arrayList.add(entry.getValue());
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Counts distinct group names, not group classes.
     */
    static int groupCount() {
        readLock.lock();
        try {
            return  routeGroups.size();
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Counts distinct priorities, not interceptors.
     */
    static int interceptorCount() {
        readLock.lock();
        try {
            return interceptorsByPriority.size();
        } finally {
            readLock.unlock();
        }
    }

    static int interfaceCount() {
        readLock.lock();
        try {
            return routesByInterface.size();
        } finally {
            readLock.unlock();
        }
    }



}
