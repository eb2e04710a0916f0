/*
 * Callback that supplies an account id and a source and receives activity-style results.
 */
package app.protocol;

import android.content.Intent;

public interface ResultCallback2 {
    long getAccountId();
    String getSource();
    void onResult(int resultCode, Intent data);
}
