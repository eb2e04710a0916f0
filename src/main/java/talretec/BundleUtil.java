/*
 * Null-safe string lookup in a Bundle; it returns the given default when the bundle, the key or
 * the entry is missing.
 */
package talretec;

import android.os.Bundle;
import android.text.TextUtils;

public class BundleUtil {

    public static String getStringOrDefault(Bundle bundle, String key, String defaultValue) {
        String retValue;
        if (bundle == null || TextUtils.isEmpty(key) || !bundle.containsKey(key)) {
            retValue = defaultValue;
        } else {
            // A key that is present but mapped to null returns null, not the default.
            retValue = bundle.getString(key);
        }
        return retValue;
    }
}
