/*
 * Maps interface classes to implementation classes and hands out java.lang.reflect proxies that
 * forward calls to one shared implementation instance per entry. register stores an interface
 * under a key made of the implementation class name plus its class loader's string. get looks that
 * key up under a read lock and returns the interface's cached proxy, or else calls createService,
 * which builds an instance with the public no-argument constructor and stores instance and proxy
 * under the write lock. One static read-write lock guards both maps, and an interface must be
 * registered before get returns anything but null.
 */
package selritro;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ServiceRegistry {

    /**
     * Interface to entry key; interfaces registered with the same implementation class and loader
     * share one key and so one entry.
     */
    private HashMap<Class, String> classNames;
    /**
     * Entry key to the entry holding the implementation class, its instance once created, and one
     * proxy per interface.
     */
    private HashMap<String, ServiceEntry> entries;

    private static ReentrantReadWriteLock registryLock;

    private <T> T createService(Class<T> clazz) {
        String key;
        ServiceEntry entry = null;

        registryLock.readLock().lock();
        key = classNames.get(clazz);
        if (!TextUtils.isEmpty(key)) {
            entry = entries.get(key);
        }
        registryLock.readLock().unlock();

        Object instance = null;
        Object proxy = null;
        Class implClass = null;
        // A proxy is built only when the interface has none cached; an existing instance is reused
        // so every interface bound to the entry calls the same object.
        if (isNull(entry) || isNull(entry.bindings.get(clazz))) {
            if (!isNull(entry) && !isNull(entry.instance)) {
                proxy = createProxy(clazz, entry.instance);
            } else {
                try {
                    implClass = isNull(entry) ? null : entry.implClass;
                    // Needs a public no-argument constructor; any failure is printed and leaves
                    // proxy null, so nothing is stored and null is returned.
                    instance = implClass.getConstructor().newInstance();
                    proxy = createProxy(clazz, instance);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        if (!isNull(proxy)) {
            // The read lock was released, so the entry is looked up again under the write lock in
            // case another thread added or replaced it meanwhile.
            registryLock.writeLock().lock();
            key = classNames.get(clazz);
            if (!TextUtils.isEmpty(key)) {
                entry = entries.get(key);
            }
            if (isNull(entry)) {
                entry = new ServiceEntry();
                entry.instance = instance;
                entry.implClass = implClass;
                entry.bindings.put(clazz, proxy);

                // entries are keyed by implementation class name plus class loader
                key = TextUtils.concat(
                        implClass.getName(),
                        clazz.getClassLoader() != null ?
                                clazz.getClassLoader().toString() : "").toString();

                classNames.put(clazz, key);
                entries.put(key, entry);
            } else {
                // An instance already stored by another thread is kept, so later proxies keep
                // sharing it.
                if (isNull(entry.instance))
                    entry.instance = instance;
                entry.implClass = implClass;
                entry.bindings.put(clazz, proxy);
            }
            registryLock.writeLock().unlock();
        }

        return (T) proxy;
    }

    public static ServiceRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Null and non-interface classes yield null because Proxy can only implement interfaces;
     * unregistered interfaces also yield null, registered ones get their cached proxy or a new
     * one.
     */
    public <T> T get(Class<T> clazz) {
        if (isNull(clazz) || !clazz.isInterface()) {
            return null;
        }

        String key;
        ServiceEntry entry = null;
        try {
            registryLock.readLock().lock();
            key = classNames.get(clazz);
            if (!TextUtils.isEmpty(key)) {
                entry = entries.get(key);
            }
            registryLock.readLock().unlock();
        } catch (Exception exp){
            exp.printStackTrace();
        }

        Object serviceInstance = null;
        if (!isNull(entry)) {
            serviceInstance = entry.bindings.get(clazz);
            if (!isNull(serviceInstance)) {
                return (T) serviceInstance;
            }
        }

        if (isNull(entry)) return (T) serviceInstance;
        return createService(clazz);
    }

    public void register(Class clazz1, Class clazz2){
        if(isNull(clazz1) || isNull(clazz2)){
            return;
        }
        ServiceEntry entry = new ServiceEntry(clazz2);

        registryLock.writeLock().lock();
        // A second register for the same implementation class and loader replaces the entry,
        // dropping its instance and cached proxies.
        String key = TextUtils.concat(clazz2.getName(),
                clazz2.getClassLoader() != null ?
                        clazz2.getClassLoader().toString() : "").toString();
        classNames.put(clazz1, key);
        entries.put(key, entry);
        registryLock.writeLock().unlock();
    }

    private <T> T createProxy(Class<T> clazz, Object instance) {
        if (clazz == null || instance == null) {
            return null;
        }
        // Each proxy gets its own handler, but all handlers for one entry target the same
        // instance.
        ProxyHandler proxyHandler = new ProxyHandler(instance);

        // The proxy is defined in the interface's class loader and implements only that interface.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, proxyHandler);
    }

    public ServiceRegistry() {
        classNames = new HashMap<>();
        entries = new HashMap<>();
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    static {
        registryLock = new ReentrantReadWriteLock();
    }

    private static class InstanceHolder {
        /**
         * Built once, when the first getInstance call initializes InstanceHolder.
         */
        private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    }

    static class ProxyHandler implements InvocationHandler {
        private Object target;

        public ProxyHandler(Object instance) {
            target = instance;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            // Exceptions thrown by the target arrive wrapped in InvocationTargetException;
            // unchecked ones are unwrapped and rethrown as they are.
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Checked causes stay wrapped; as the interface does not declare
                // InvocationTargetException, the proxy reports it as an
                // UndeclaredThrowableException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw e;
            }
        }
    }

}
