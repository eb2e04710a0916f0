/*
 * Resolves an ApiRoute and returns an instance of its target class. An IInjectorApi is stored as
 * the API: by default an ArgsInjectorApi over the target, or one built with given constructor
 * arguments. After the interceptor step, arrive asks RouteCenter.getProvider for the instance and
 * stores it as the result. navigateToApi returns that result only when it is an instance of the
 * target, and null on lookup failure, interrupt or error.
 */
package com.tencent.ep.router.facade;

import com.tencent.ep.router.core.api.ArgsInjectorApi;
import com.tencent.ep.router.facade.api.IInjectorApi;
import com.tencent.ep.router.facade.callback.NavigationCallback;
import com.tencent.ep.router.facade.template.IInterceptor;

import app.protocol.RouteCenter;
import app.protocol.RouteInitException;
import app.protocol.ApiRoute;

public class RouteApiPostcard<T> extends AbsRoutePostcard<IInjectorApi<T>, ApiRoute> {

    public RouteApiPostcard(AbsMetaHandler metaHandler) {
        super(metaHandler, ApiRoute.class);
    }

    public RouteApiPostcard<T> greenChannel() {
        setGreenChannel(true);
        return this;
    }

    // 异步调用
    public RouteApiPostcard<T> asyncExec() {
        setTimeOut(-1L);
        return this;
    }

    // 同步调用
    public RouteApiPostcard<T> syncExec() {
        setTimeOut(0L);
        return this;
    }

    // 同步调用，超时timeoutMills
    public RouteApiPostcard<T> syncExec(long timeoutMills) {
        // Example: syncExec(-5) stores 1000, while syncExec() stores 0 for plain synchronous mode.
        setTimeOut(timeoutMills <= 0L ? DEFAULT_TIMEOUT : timeoutMills);
        return this;
    }

    public RouteApiPostcard<T> registerInterceptor(IInterceptor interceptor) {
        innerRegisterInterceptor(interceptor);
        return this;
    }

    /**
     * Call this method to get the target object.
     */
    public T navigateToApi() {
        return navigateToApi(null);
    }

    public T navigateToApi(NavigationCallback callback) {
        // Uses whatever API this postcard already holds; null leads to a default injector below.
        return navigateToApi(getAPI(), callback);
    }

    public T navigateToApi(IInjectorApi<T> api, NavigationCallback callback) {
        // 查询路由信息
        ApiRoute meta = obtainRouteMeta(callback);
        // obtainRouteMeta has already told the callback why, so null is returned without further
        // notice.
        if (meta == null) {
            return null;
        }
        return navigateToApi(meta, api, callback);
    }

    /**
     * Call this method to get the target object.
     */
    private T navigateToApi(ApiRoute meta, IInjectorApi<T> api, NavigationCallback callback) {
        if (api == null) {
            // Default injector built from the target class alone, without constructor arguments.
            api = new ArgsInjectorApi<>((Class<? extends T>) getMeta().getTarget());
        }
        setAPI(api);
        try {
            Class<?> target = meta.getTarget();
            // 根据构造函数创建对象
            if (api.getClassConstructor() == null) {
                throw new RouteInitException("Get class constructor error!");
            }
            handleInterceptor(callback);
            // The result is read right after handleInterceptor returns, so a target instance comes
            // back only if arrive already ran. An interrupt's response fails the check and yields
            // null, while the callback still hears the outcome.
            Object resultNow = getResult();
            if (!target.isInstance(resultNow)) {
                return null;
            }
            return (T) getResult();
        } catch (Exception ex) {
            // Covers the missing-constructor case above and exceptions escaping handleInterceptor:
            // the exception becomes the result before onInterrupt.
            setResult(ex);
            callOnInterrupt(callback);
            return null;
        }
    }

    /**
     * Get the target object, constructed with the given arguments.
     */
    public T navigateToApi(NavigationCallback callback, Object... args) {
        // 查询路由信息
        ApiRoute meta = obtainRouteMeta(callback);
        if (meta == null) {
            return null;
        }
        // A fresh injector carrying these arguments replaces any API set earlier.
        Class target = meta.getTarget();
        IInjectorApi<T> api = new ArgsInjectorApi(target, args);
        return navigateToApi(meta, api, callback);
    }

    @Override
    protected void arrive(NavigationCallback callback) {
        IInjectorApi<T> injectorApi = getAPI();
        if (injectorApi == null) {
            callOnInterrupt(new RouteInitException("Error! RouteApiPostcard: api -> IInjectorApi is null"), callback);
            return;
        }
        ApiRoute meta = getMeta();
        Object provider = null;
        try {
            provider = RouteCenter.getProvider((Class<? extends T>) meta.getTarget(), meta.isExported(), injectorApi);
        } catch (Exception ex) {
            // After an exception the interrupt is reported here once, with the real exception
            // as the result, and the arrival stops.
            setResult(ex);
            callOnInterrupt(callback);
            return;
        }
        // Example: getProvider returning null leads to a RouteInitException result and
        // onInterrupt, never onArrival.
        if (provider == null) {
            setResult(new RouteInitException("Construct provider error!"));
            callOnInterrupt(callback);
            return;
        }
        setResult(provider);
        callOnArrival(callback);
    }
}
