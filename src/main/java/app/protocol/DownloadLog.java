/*
 * Static helpers that write one Android log line under a single fixed tag. Each line is prefixed
 * with the current thread name, a class label the caller passes in, and the line number and method
 * name read from a fixed frame of the current stack trace. If building or writing the line throws,
 * the error is caught and a short note with the exception type and message is logged in its place.
 */
package app.protocol;

import android.util.Log;

public class DownloadLog {

    /**
     * Debug level. The other methods repeat this layout and change only the Log call, except that
     * the two throwable variants also null-check their argument.
     */
    public static void logDebug(String cls, String info) {
        try{
            // Index 3 skips the frames of the stack-walking calls and of this method, so it names
            // the direct caller. If these helpers are called through a wrapper, the wrapper is
            // reported instead of its caller.
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            // Only the line number and method name come from the frame. The class part is the cls
            // argument, so the output shows whatever label the caller passed.
            final String fileNameAndLineNum = cls + "(" + ste.getLineNumber() + ") " + ste.getMethodName();
            Log.d("ep-download", "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileNameAndLineNum + "] " + info);
        }catch (Throwable t){
            // On any failure, such as a stack shorter than four frames, the original message is
            // lost. Only the exception type and text are written, at error level.
            Log.e("ep-download", "debug failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }

    }

    public static void logInfo(String cls, String info) {
        try {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            final String fileNameAndLineNum = cls + "(" + ste.getLineNumber() + ") " + ste.getMethodName();
            Log.i("ep-download", "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileNameAndLineNum + "] " + info);
        } catch (Throwable t) {
            Log.e("ep-download", "info failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }
    }


    public static void logWarn(String cls, String info)
    {
        try {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            final String fileNameAndLineNum = cls + "(" + ste.getLineNumber() + ") " + ste.getMethodName();
            Log.w("ep-download", "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileNameAndLineNum + "] " + info);
        } catch (Throwable e) {
            Log.e("ep-download", "warn failed(" + e.getClass().getSimpleName()
                    + "): " + e.getMessage());
        }
    }


    public static void logError(String cls, String info){
        try{
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            final String fileNameAndLineNum = cls + "(" + ste.getLineNumber() + ") " + ste.getMethodName();
            Log.e("ep-download", "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileNameAndLineNum + "] " + info);
        }catch (Throwable t){
            Log.e("ep-download", "error failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }
    }

    public static void logException(String cls, Throwable t) {
        try{
            // A null throwable is skipped silently. This also keeps the fallback below from
            // dereferencing t.
            if(t == null){
                return;
            }
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            final String fileNameAndLineNum = cls + "(" + ste.getLineNumber() + ") " + ste.getMethodName();
            // Passing t lets Log append its full stack trace after the prefix, which has no
            // message text of its own.
            Log.e("ep-download", "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileNameAndLineNum + "] " , t);
        }catch (Throwable e){
            Log.e("ep-download", "error failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }
    }

    public static void logErrorWithCause(String cls, String info, Throwable t){
        try{
            // A null cause drops the whole entry, info included, so this method never logs info on
            // its own.
            if(t == null){
                return;
            }
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            final String fileNameAndLineNum = cls + "(" + ste.getLineNumber() + ") " + ste.getMethodName();
            Log.e("ep-download", "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileNameAndLineNum + "] " + info, t);
        }catch (Throwable e){
            Log.e("ep-download", "error failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }
    }

    public static void logVerbose(String cls, String info){
        try{
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            final String fileNameAndLineNum = cls + "(" + ste.getLineNumber() + ") " + ste.getMethodName();
            Log.v("ep-download", "[Thread:" + Thread.currentThread().getName() + "][fileInfo:" + fileNameAndLineNum + "] " + info);
        }catch (Throwable t){
            // Unlike the other levels, this fallback note stays at verbose level.
            Log.v("ep-download", "error failed(" + t.getClass().getSimpleName() + "): " + t.getMessage());
        }
    }
    public static String stackTraceToString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

}
