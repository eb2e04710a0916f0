/*
 * Stand-in for the upload SDK's result callback (the maker's upload service is not available).
 */
package app.protocol;

import org.json.JSONObject;

public interface UploadCallback {
    /** err 0 when the server took the upload; json is the server's answer (null on failure). */
    void onResult(int err, JSONObject json);
}
