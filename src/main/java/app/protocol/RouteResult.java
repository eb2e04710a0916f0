/*
 * Result of a route call holding a result code, message code, message, value and extra; the
 * factories fix the result code.
 */
package app.protocol;

public class RouteResult {

    /**
     * 1 错误，2 正常
     */
    public final int resultCode;
    public final int msgCode;
    public final String message;
    public final Object value;
    public final Object extra;

    private RouteResult(int resultCode, int msgCode, String msg, Object value, Object extra) {
        this.resultCode = resultCode;
        this.msgCode = msgCode;
        this.message = msg;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Success result: code 2 with message code 0, and no message or extra.
     */
    public static RouteResult ofValue(Object value) {
        return new RouteResult(2, 0, null, value, null);
    }

    /**
     * Error result with no value, the same as calling ofMessage with a null value.
     */
    public static RouteResult ofCode(Object extra, int msgCode, String msg) {
        return ofMessage(extra, msgCode, msg, null);
    }

    public static RouteResult ofMessage(Object extra, int msgCode, String msg, Object value) {
        return new RouteResult(1, msgCode, msg, value, extra);
    }

    /**
     * Accepts any result code without checking it.
     */
    public static RouteResult create(int resultCode, int msgCode, String msg, Object value, Object extra) {
        return new RouteResult(resultCode, msgCode, msg, value, extra);
    }

    @Override
    public String toString() {
        // The value and extra fields are left out of this text.
        return "eprouterResult{" +
            "resultCode=" + resultCode +
            ", msgCode=" + msgCode +
            ", msg='" + message + '\'' +
            '}';
    }
}
