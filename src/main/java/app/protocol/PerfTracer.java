package app.protocol;

import android.view.View;

/**
 * Every method is a no-op. wrap returns its argument unchanged and now always
 * returns 0.
 */
public class PerfTracer {


  public static void recordView(View view) {

  }

  public static void logCost(
      Object target,
      String id,
      long start,
      boolean success,
      int extra) {

  }

  public static void logCost(
      Object target,
      String id,
      long start,
      long duration,
      boolean success,
      int extra) {

  }


  public static Runnable wrap(Runnable runnable, Object target) {


  	return runnable;
  }

  public static long now() {
    return 0;
  }
}
