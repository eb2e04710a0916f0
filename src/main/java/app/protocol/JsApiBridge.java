/*
 * The interface between the web container and native JS handlers: it registers handlers by name,
 * loads scripts, answers callbacks by id and decides confirm dialogs.
 */
package app.protocol;

public interface JsApiBridge {

    BaseJsApi findApi(String apiName);

    void registerApi(BaseJsApi api);

    default void addJsApi(BaseJsApi api) {
        registerApi(api);
    }

    void loadJs(String filePath);

    void respondString(String callbackId, int respType, String value);

    void respondObject(String callbackId, int respType, Object value);

    boolean confirmJs(String message, String url);
}
