/*
 * Stand-in for the taiji permission engine's core (the maker's engine is not available): it keeps
 * the activities that show the engine's results.
 */
package app.protocol;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaijiCore {
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
