/*
 * Stateless forwarder that looks the AccountManager up again on every call rather than holding it,
 * so all null-callback and offline handling happens in the manager.
 */
package app.protocol;

import android.os.Bundle;

/**
 * Delegates each AuthClient call to the AccountManager instance obtained from ServiceLocator,
 * with no handling of its own.
 */
public class AccountProxy implements AuthClient {
    @Override
    public void requestBytes(int requestId, String userId, ByteResultCallback callback) {
        ServiceLocator.getService(AccountManager.class).requestBytes(requestId, userId, callback);
    }

    @Override
    public void requestString(int requestId, String userId, StringResultCallback callback) {
        ServiceLocator.getService(AccountManager.class).requestString(requestId, userId, callback);
    }

    @Override
    public void startForResult(Bundle headers, ActivityResultCallback callback) {
        ServiceLocator.getService(AccountManager.class).startForResult(headers, callback);
    }

    @Override
    public SessionInfo getSessionInfo() {
        // Returns the manager's session info unchanged.
        return ServiceLocator.getService(AccountManager.class).getSessionInfo();
    }
}
