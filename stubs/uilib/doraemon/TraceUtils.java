/*
 * Stand-in for uilib.doraemon.TraceUtils of the Doraemon animation library (absent as a whole):
 * named trace sections, written to android.os.Trace.
 */
package uilib.doraemon;

import android.os.Trace;

public class TraceUtils {
    public static void beginSection(String section) {
        Trace.beginSection(section);
    }

    public static void endSection(String section) {
        Trace.endSection();
    }
}
