/*
 * Unchecked exception for calls made in the wrong router state, such as before init.
 */
package app.protocol;

public class RouteStateException extends RuntimeException {
    public RouteStateException(String msg) {
        super(msg);
    }
}
