/*
 * Calls an event handler found through its meta handler, with gathered parameters and an event
 * name. After the route lookup and interceptors, arrive creates the route's target through
 * RouteCenter and stores it wrapped in a RouteResult. It then invokes an IInvokerApi built with
 * the event name and this postcard. Failures become RouteResult codes reported as interrupts.
 */
package com.tencent.ep.router.facade;

import com.tencent.ep.router.core.api.ArgsInjectorApi;
import com.tencent.ep.router.facade.api.IInvokerApi;
import com.tencent.ep.router.facade.api.IRemoteEventApi;
import com.tencent.ep.router.facade.callback.NavigationCallback;
import com.tencent.ep.router.facade.callback.SimpleNaviCallback;
import com.tencent.ep.router.facade.template.IInterceptor;

import java.util.HashMap;
import java.util.Map;

import app.protocol.RouteCenter;
import app.protocol.RouteResult;
import app.protocol.EventResult;
import app.protocol.RouteInitException;
import app.protocol.Router;
import app.protocol.EventRoute;

public class RouteEventPostcard extends AbsRoutePostcard<IRemoteEventApi, EventRoute> {

    /**
     * The invoker receives this postcard, so it can read these entries through getParams.
     */
    private final Map<String, Object> params = new HashMap<>();
    private String eventName;
    private String classLoaderIndex;
    private String processName;
    private Object classInstance;

    public RouteEventPostcard(AbsMetaHandler handler) {
        super(handler, EventRoute.class);
        // Fetches the provider under group "eprouter" and name "EventApi"; with the green channel,
        // onArrival, if reached, sets the API before the constructor returns.
        Router.classHandler(IRemoteEventApi.class, "eprouter", "EventApi")
                .toApi()
                .greenChannel()
                .syncExec()
                .navigateToApi(new SimpleNaviCallback() {
                    @Override
                    public void onArrival(AbsRoutePostcard postcard) {
                        setAPI((IRemoteEventApi) postcard.getResult());
                    }
                });
    }

    public RouteEventPostcard greenChannel() {
        setGreenChannel(true);
        return this;
    }

    public RouteEventPostcard asyncExec() {
        setTimeOut(-1L);
        return this;
    }

    public RouteEventPostcard syncExec() {
        setTimeOut(0L);
        return this;
    }

    public RouteEventPostcard syncExec(long timeoutMills) {
        setTimeOut(timeoutMills <= 0L ? DEFAULT_TIMEOUT : timeoutMills);
        return this;
    }

    public RouteEventPostcard registerInterceptor(IInterceptor interceptor) {
        innerRegisterInterceptor(interceptor);
        return this;
    }

    public RouteEventPostcard putParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public RouteEventPostcard putParams(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RouteEventPostcard setEvenEntity(Object entity) {
        // Shares the map with putParam, so a parameter put under this key replaces the entity, and
        // the other way round.
        params.put("eprouterKeyEventEntity", entity); // 内置的Key
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public RouteEventPostcard setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    /**
     * Returns the live map, not a copy; changes through it alter what the invoker sees.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 调用事件，不指定超时则为异步调用
     */
    public RouteResult navigation() {
        return navigation(null);
    }

    /**
     * 调用事件，不指定超时则为异步调用
     */
    public RouteResult navigation(NavigationCallback callback) {
        // Returns whatever the result holds once the interceptor step returns; with asynchronous
        // interceptors that may not yet reflect this call.
        EventRoute meta = obtainRouteMeta(callback);
        if (meta == null) {
            return (RouteResult) getResult();
        }
        handleInterceptor(callback);
        return (RouteResult) getResult();
    }

    @Override
    protected void arrive(NavigationCallback callback) {
        // Meta is already cached by navigation, so this returns it without calling onFound again.
        EventRoute meta = obtainRouteMeta(callback);
        if (meta == null) {
            return;
        }
        realArrive(meta, callback);
    }

    private void realArrive(EventRoute meta, NavigationCallback callback) {
        try {
            Class<?> target = meta.getTarget();
            // Requested with the exported flag true and an injector built from the target alone.
            classInstance = RouteCenter.getProvider(target, true,
                    new ArgsInjectorApi(target));
            // 检查实例类型
            if (!target.isInstance(classInstance)) {
                throw new RouteInitException("Construct instance " + classInstance + " is not " + target.getName());
            }
            // Set before invoking, so on success this value stays unless the invoker changes it
            // through the postcard; a failure below overwrites it.
            setResult(RouteResult.ofValue(classInstance));

            // 通过事件调用器执行事件方法
            IInvokerApi eventInvokeApi = Router.classHandler(IInvokerApi.class, "eprouter", "EventInvokeApi")
                    .toApi()
                    .syncExec()
                    .greenChannel()
                    .navigateToApi(null, new Object[]{eventName, this});
            // The invoker lookup passes no callback; if it yields null, this call throws and the
            // catch reports code 4.
            EventResult result = eventInvokeApi.invoke(callback);
            // Example: a null EventResult reports code 5 with a null payload; a failed one reports
            // code 5 carrying its extra.
            if (result == null || !result.success) {
                callOnInterrupt(RouteResult
                                .ofCode(result == null ? null : result.extra, 5,
                                        "Invoke result fail"),
                        callback);
            }
        } catch (Exception ex) {
            callOnInterrupt(RouteResult.ofCode(ex, 4, "Call event method error!"),
                    callback);
        }
    }
}
