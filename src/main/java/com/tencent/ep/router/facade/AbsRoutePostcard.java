/*
 * Base for route navigation requests, holding the API object, the resolved route meta,
 * interceptors, the timeout mode and a shared result slot. Subclasses first call obtainRouteMeta,
 * which checks the handler's route against metaClass and reports found, lost or interrupt. They
 * then call handleInterceptor, whose continue path calls the subclass's arrive. Failure paths
 * write the result before notifying, so callbacks read the cause through getResult.
 */
package com.tencent.ep.router.facade;

import com.tencent.ep.router.facade.api.IInterceptorApi;
import com.tencent.ep.router.facade.callback.InterceptorCallback;
import com.tencent.ep.router.facade.callback.NavigationCallback;
import com.tencent.ep.router.facade.template.IInterceptor;

import java.util.ArrayList;

import app.protocol.RouteCenter;
import app.protocol.RouteException;
import app.protocol.RouteInitException;
import app.protocol.Route;

public abstract class AbsRoutePostcard<API, META extends Route> {

    /**
     * Subclass syncExec(long) methods put this value in place of a timeout of zero or less.
     */
    public static final int DEFAULT_TIMEOUT = 1000;

    private API api;
    private META meta = null;
    private boolean greenChannel;
    private final ArrayList<IInterceptor> interceptors = new ArrayList<>();

    private long timeOut = -1L; // -1:异步调用 0:同步调用 大于0: 同步调用并设置超时时间

    private final AbsMetaHandler metaHandler;
    private final Class<META> metaClass;

    /**
     * Holds either the arrival's outcome or the cause of an interrupt, such as an exception or an
     * interceptor's response; each step overwrites it.
     */
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public AbsRoutePostcard(AbsMetaHandler metaHandler, Class<META> metaClass) {
        this.metaHandler = metaHandler;
        this.metaClass = metaClass;
    }

    protected abstract void arrive(NavigationCallback callback);

    protected void innerRegisterInterceptor(IInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        interceptors.add(interceptor);
    }

    public ArrayList<IInterceptor> getInterceptors() {
        // A new list per call, so changes made by the caller do not reach the registered
        // interceptors.
        return new ArrayList<>(interceptors);
    }

    public long getTimeOut() {
        return timeOut;
    }

    protected void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public API getAPI() {
        return api;
    }

    protected void setAPI(API api) {
        this.api = api;
    }

    public META getMeta() {
        return meta;
    }

    protected void callOnArrival(NavigationCallback callback) {
        if (callback != null) {
            callback.onArrival(this);
        }
    }

    protected void handleInterceptor(NavigationCallback callback) {
        // Bridges the interceptor outcome to the navigation callback: continue leads to arrive,
        // and interrupt first stores the response so onInterrupt can read it.
        handleInterceptor(new InterceptorCallback() {
            @Override
            public void onContinue(AbsRoutePostcard postcard) {
                arrive(callback);
            }

            @Override
            public void onInterrupt(Object response) {
                setResult(response);
                callOnInterrupt(callback);
            }
        });
    }

    protected void handleInterceptor(InterceptorCallback callback) {
        // Interceptors are skipped when the green channel is set or RouteCenter offers no
        // interceptor API; then onContinue runs at once on the calling thread.
        if (isGreenChannel()) {
            callback.onContinue(this);
        } else {
            IInterceptorApi interceptorApi = RouteCenter.interceptorApi();
            if (interceptorApi == null) {
                callback.onContinue(this);
            } else {
                interceptorApi.handleInterceptions(this, callback);
            }
        }
    }

    protected void callOnInterrupt(NavigationCallback callback) {
        if (callback != null) {
            callback.onInterrupt(this);
        }
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    protected void setGreenChannel(boolean greenChannel) {
        this.greenChannel = greenChannel;
    }

    protected META obtainRouteMeta(NavigationCallback callback) {
        // Only a successful lookup is cached; later calls return it without asking the handler or
        // notifying the callback again.
        if (meta != null) {
            return meta;
        }
        if (metaHandler == null) {
            callOnInterrupt(new RouteInitException("MetaHandler is null!"), callback);
            return null;
        }
        Route routeMeta = metaHandler.getRouteMeta();
        META targetMeta = null;
        // Example: with metaClass PageRoute, a handler returning another Route subtype fails this
        // check and, being non-null, gets the type-error interrupt; a null route gets onLost.
        if (metaClass.isInstance(routeMeta)) {
            targetMeta = (META) routeMeta;
            // onFound runs before meta is assigned, so getMeta() inside that callback still
            // returns null.
            callOnFound(callback);
            meta = targetMeta;
        } else {
            if (routeMeta == null) {
                callOnLost(callback);
            } else {
                callOnInterrupt(new RouteException("Type error, route meta is " + routeMeta + ". It should be " + metaClass.getSimpleName(), routeMeta), callback);
            }
        }
        return targetMeta;
    }

    protected void callOnInterrupt(Object result, NavigationCallback callback) {
        setResult(result);
        callOnInterrupt(callback);
    }

    protected void callOnFound(NavigationCallback callback) {
        if (callback != null) {
            callback.onFound(this);
        }
    }

    protected void callOnLost(NavigationCallback callback) {
        if (callback != null) {
            callback.onLost(this);
        }
    }
}
