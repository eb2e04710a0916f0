package app.protocol;

import android.view.View;

/**
 * Every method is a no-op. wrapRunnable returns its argument unchanged and getTimestamp always
 * returns 0.
 */
public class PerfTracer {


  public static void prepareView(View view) {

  }

  public static void reportEvent(
      Object target,
      String id,
      long start,
      boolean success,
      int extra) {

  }

  public static void reportEventWithDuration(
      Object target,
      String id,
      long start,
      long duration,
      boolean success,
      int extra) {

  }


  public static Runnable wrapRunnable(Runnable runnable, Object target) {


  	return runnable;
  }

  public static long getTimestamp() {
    return 0;
  }
}
