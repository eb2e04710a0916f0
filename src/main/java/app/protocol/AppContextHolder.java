/*
 * Keeps a single shared Context in a public static field.
 */
package app.protocol;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;
}
