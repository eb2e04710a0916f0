package app.protocol;

import android.os.Bundle;

/**
 * Base of the HTTP helpers: a failed transfer is handed to notifyResult with its error data.
 */
public class BaseNetwork {

    protected void notifyResult(int code, Bundle data) {
        DownloadLog.logError("HttpBase", "result " + code + " " + data);
    }
}
