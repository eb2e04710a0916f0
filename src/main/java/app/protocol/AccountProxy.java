package app.protocol;

import android.os.Bundle;

/**
 * Delegates each AuthClient call to the AccountManager instance obtained from ServiceFactory2,
 * with no handling of its own.
 */
public class AccountProxy implements AuthClient {
    @Override
    public void requestBytes(int requestId, String userId, ByteResultCallback callback) {
        ServiceFactory2.get(AccountManager.class).requestBytes(requestId, userId, callback);
    }

    @Override
    public void requestString(int requestId, String userId, StringResultCallback callback) {
        ServiceFactory2.get(AccountManager.class).requestString(requestId, userId, callback);
    }

    @Override
    public void startForResult(Bundle headers, ActivityResultCallback callback) {
        ServiceFactory2.get(AccountManager.class).startForResult(headers, callback);
    }

    @Override
    public SessionInfo getSessionInfo() {
        return ServiceFactory2.get(AccountManager.class).getSessionInfo();
    }
}
