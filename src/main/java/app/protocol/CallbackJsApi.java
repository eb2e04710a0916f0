/*
 * A BaseJsApi variant whose handlers also send a Bundle result back to the page through
 * doCallback.
 */
package app.protocol;

import android.os.Bundle;

public abstract class CallbackJsApi extends BaseJsApi {

    protected CallbackJsApi(String apiId) {
        super(apiId);
    }

    /**
     * 执行回调
     */
    public abstract void doCallback(JsCallParams param, Bundle result, JsApiBridge jsApi);
}
