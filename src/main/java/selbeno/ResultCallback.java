package selbeno;

import android.content.Intent;

/**
 * The account the profiles belong to (its id and token), and where sync results are handed.
 */
public interface ResultCallback {
    long getAccountId();

    String getSource();

    void onResult(int resultCode, Intent data);
}
