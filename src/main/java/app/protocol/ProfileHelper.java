/*
 * Provides the lazily started handler thread shared by profile work, plus two mappings between a
 * state code, an enabled flag and a direction.
 */
package app.protocol;

import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

import selbeno.AppConfig;

public class ProfileHelper
{
  private static HandlerThread profileThread;

  public static HandlerThread getProfileThread()
  {
    // Locking on the class means that concurrent first callers start only one thread.
    synchronized (ProfileHelper.class) {
      if (profileThread == null) {
        profileThread = AppConfig.getThreadFactory().newHandlerThread("ProfileServiceManager");
        profileThread.start();
      }
      return profileThread;
    }
  }

  /**
   * State 2 gives enabled 1 with direction 0, state 1 gives direction 1, state 3 gives direction
   * -1, and any other state gives enabled 0. Both values are written only when enabled is
   * non-null.
   */
  public static void mapState(int state, AtomicInteger enabled, AtomicInteger direction)
  {
    int enabledValue = 1;
    int directionValue = 0;
    if (state != 2) {
      if (state == 1) {
        directionValue = 1;
      }
      else if (state == 3) {
        directionValue = -1;
      }
      else
      {
        enabledValue = 0;
      }
    }
    if (enabled != null) {
      enabled.set(enabledValue);
      direction.set(directionValue);
    }
  }

  /**
   * For state 1 or 2, directions 0, 1 and -1 give 2, 1 and 3. State 0 with flag gives 4, and
   * everything else gives 0.
   */
  public static int computeResult(int state, int direction, boolean flag)
  {
    if ((state == 1) || (state == 2))
    {
      if (direction == 0) {
        return 2;
      }
      if (direction == 1) {
        return 1;
      }
      if (direction == -1) {
        return 3;
      }
    }
    else if ((state == 0) && (flag))
    {
      return 4;
    }
    return 0;
  }
}
