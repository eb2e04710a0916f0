/*
 * Immutable event result holding a data payload, a success flag, a message and an extra object,
 * all fixed at construction.
 */
package app.protocol;

public class EventResult {

    public final Object data;
    public final boolean success;
    public final String message;
    public final Object extra;

    public EventResult(Object data, boolean success, String message, Object extra) {
        this.data = data;
        this.success = success;
        this.message = message;
        this.extra = extra;
    }
}
