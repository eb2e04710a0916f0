/*
 * Stand-in for the web engine's manager hub (the maker's web engine is not available; the app's
 * web views run on the system WebView): release frees what the engine holds, here nothing.
 */
package app.protocol;

public class ManagerHub {
    private static final ManagerHub INSTANCE = new ManagerHub();

    public static ManagerHub getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
