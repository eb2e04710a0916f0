/*
 * Runs one named event method of a routed event center and reports the outcome both as a returned
 * EventResult and through a navigation callback. The postcard's result must already hold the
 * center instance. The method is looked up by name in the postcard's route metadata and invoked
 * reflectively with a RouteEvent2. That event's sendResult writes the final RouteResult back into
 * the same postcard before calling onArrival.
 */
package com.tencent.ep.router.core.api;

import com.tencent.ep.router.annotation.RouteApi;
import com.tencent.ep.router.facade.RouteEventPostcard;
import com.tencent.ep.router.facade.api.IInvokerApi;
import com.tencent.ep.router.facade.callback.NavigationCallback;

import java.lang.reflect.Method;

import app.protocol.EventResult;
import app.protocol.RouteMethod;
import app.protocol.RouteCenter;
import app.protocol.RouteEvent2;
import app.protocol.RouteInitException;
import app.protocol.RouteResult;

@RouteApi(
          group = "eprouter",
          interfaces = IInvokerApi.class,
          name = "EventInvokeApi")
public class EventInvokeApi implements IInvokerApi {

    private final String name;
    private final RouteEventPostcard postcard;

    public EventInvokeApi(String name, RouteEventPostcard postcard) {
        this.name = name;
        this.postcard = postcard;
    }

    /**
     * @param callback 返回结果
     * @param args 参数
     * @return 返回结果
     */
    @Override
    public EventResult invoke(final NavigationCallback callback, Object... args) {
        final RouteResult routeResult = (RouteResult) postcard.getResult();
        final Object instance = routeResult.value;
        // A missing method returns a failed result at once without touching the callback.
        final RouteMethod routeMethod = RouteCenter.findEventRoute(postcard.getMeta(), name);
        if (routeMethod == null) {
            return new EventResult(instance, false, name, new RouteInitException("Method not found!"));
        }

        //noinspection ConstantConditions
        RouteEvent2 routeEvent = new RouteEvent2(postcard) {
            @Override
            public void sendResult(boolean isSuccess, Object val) {
                // The status is 0 when the event reports success and 1 otherwise. The value sent
                // becomes the result's payload alongside the center instance.
                RouteResult tempResult = RouteResult.create(isSuccess() ? 0 : 1, getMsgCode(), getMsg(), instance, val);
                EventInvokeApi.this.postcard.setResult(tempResult);
                if (callback != null) {
                    callback.onArrival(EventInvokeApi.this.postcard);
                }
            }
        };

        Method method = routeMethod.method;
        try {
            // The method gets the event object as its only argument. Its return value is ignored;
            // results travel through sendResult instead.
            method.invoke(instance, routeEvent);
            return new EventResult(instance, true, name, routeEvent.getResult());
        } catch (Exception e) {
            // Any exception thrown while invoking is stored on the event and reported to the
            // callback as an interruption. Method.invoke wraps the method's own failures in
            // InvocationTargetException.
            routeEvent.setResult(e);
            callOnInterrupt(callback);
            return new EventResult(instance, false, name, routeEvent.getResult());
        }
    }

    /**
     * 回调中断结果
     *
     * @param callback 回调，可为空
     */
    private void callOnInterrupt(NavigationCallback callback) {
        if (callback != null) {
            callback.onInterrupt(postcard);
        }
    }

    @Override
    public IInvokerApi setTimeOut(long millisecond) {
        //no influence
        return this;
    }
}
