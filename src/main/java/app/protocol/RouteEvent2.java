/*
 * Base for an event being handled. It captures the event name and parameters from the postcard,
 * offers typed parameter reads and a result slot, and leaves delivery of the outcome to subclasses
 * through sendResult.
 */
package app.protocol;

import com.tencent.ep.router.facade.RouteEventPostcard;

import java.util.Map;

public abstract class RouteEvent2 {

    private final String eventName;
    private final Map<String, Object> params;
    private final String processName;
    private boolean isSuccess = false;
    private Object result;
    private String msg;
    private int msgCode;

    public RouteEvent2(RouteEventPostcard eventRoute) {
        this.eventName = eventRoute.getEventName();
        this.params = eventRoute.getParams();
        // The postcard must supply a non-null parameter map; the process name is null when its key
        // is absent.
        this.processName = (String) params.get("eprouterEventCenterProcessName");
    }

    /**
     * Unchecked cast, so a wrong type surfaces as a ClassCastException where the caller assigns
     * the value.
     */
    public <T> T getValue(String key) {
        return (T) this.params.get(key);
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public abstract void sendResult(boolean success, Object result);
}
