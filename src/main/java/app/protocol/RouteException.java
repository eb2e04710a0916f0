/*
 * Checked exception carrying a message together with an arbitrary payload object.
 */
package app.protocol;

public class RouteException extends Exception {

    private final Object payload;

    public RouteException(String detailMessage, Object payload) {
        super(detailMessage);
        this.payload = payload;
    }

}
