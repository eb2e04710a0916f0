/*
 * Host hooks for AppContext: the context, background execution and timing reports.
 */
package app.protocol;

import android.content.Context;

public interface Environment2 {

    public Context getContext();
    public void runAsync(Runnable runnable,String threadName);
    public void reportTiming(String page,long time);
}
