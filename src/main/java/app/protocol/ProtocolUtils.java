package app.protocol;

import android.content.Context;

/**
 * The key the account module sends as the caller's identity (the login page's owner): this
 * app's package name.
 */
public class ProtocolUtils {
    public static String getKey(Context context) {
        return context.getPackageName();
    }
}
