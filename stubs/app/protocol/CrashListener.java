/*
 * Stand-in for the crash SDK's callback interface (the maker's crash collection SDK is not
 * available): the callbacks CrashReporter implements.
 */
package app.protocol;

public interface CrashListener {
    boolean shouldUpload(boolean uploadByMobile);

    String getStackTraces(boolean isMainThread, String detail, String exName, String processName, int pid, long crashTime);

    void onCrashHandled(boolean handled);

    boolean shouldSkip(boolean isNative, String processName, String threadName, String detail, int pid, long time,
                       String className, String methodName, String ptype, String pversion);

    byte[] buildReport(boolean isNativeCrash, String detail, String className, String methodName, int pid, long crashTime);
}
