/*
 * Lets a receiver be registered or removed under an int key, and called back later with an int and
 * an Intent.
 */
package app.protocol;

import android.content.Intent;

public interface MessageCenter {
    void register(int i, MessageReceiver messageReceiver);

    void unregister(int i, MessageReceiver messageReceiver);

    public interface MessageReceiver {
        void onResult(int i, Intent intent);
    }
}
