/*
 * Forwards IntentProvider calls to a delegate installed through setDelegate. Until one is set,
 * createIntent answers null and getRouteKey answers an empty string. The single instance is
 * created lazily with double-checked locking.
 */
package epac;

import android.content.Intent;
import android.os.Bundle;

import app.protocol.IntentProvider;

public class DelegateProxy implements IntentProvider {

    private IntentProvider delegate;

    /**
     * volatile lets threads that skip the synchronized block see a fully built instance.
     */
    private volatile static DelegateProxy instance;

    private DelegateProxy() {
    }

    public static DelegateProxy getInstance() {
        if (instance == null) {
            synchronized (DelegateProxy.class) {
                if (instance == null) {
                    instance = new DelegateProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public Intent createIntent(Bundle args) {
        if (delegate == null) {
            return null;
        }
        return delegate.createIntent(args);
    }

    @Override
    public String getRouteKey() {
        if (delegate == null) {
            return "";
        }
        return delegate.getRouteKey();
    }

    public void setDelegate(IntentProvider delegate) {
        this.delegate = delegate;
    }
}
