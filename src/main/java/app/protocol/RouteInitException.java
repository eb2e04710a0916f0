/*
 * Unchecked exception raised when router initialization fails.
 */
package app.protocol;

public class RouteInitException extends RuntimeException {
    public RouteInitException(String msg) {
        super(msg);
    }
}
