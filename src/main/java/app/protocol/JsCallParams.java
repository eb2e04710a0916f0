/*
 * Holds one JS-to-native call. The call is valid only once callType has been changed from -1 and
 * apiId and methodName are non-empty.
 */
package app.protocol;

import android.text.TextUtils;

public class JsCallParams {
    public String apiId;
    public String methodName;
    public String callbackId;
    public String params;
    public int callType = -1;

    public boolean isValid() {
        return callType != -1 && !TextUtils.isEmpty(apiId)
                && !TextUtils.isEmpty(methodName);
    }
}
