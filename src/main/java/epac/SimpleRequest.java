/*
 * Sends a refresh through authClient with this instance's appId; no mode is set and no result is
 * reported here.
 */
package epac;

import app.protocol.AccountCallbacks;

public class SimpleRequest extends BaseRequest {


    public SimpleRequest(String appId) {
        super(appId);
    }

    public void requestWithAppId(String account, String credential, String extra, AccountCallbacks.LoginCallback callback) {
        authClient.refresh(account, credential, extra, appId, callback);
    }

}
