/*
 * Stand-in for androidx.core.app.ActivityOptionsCompat (androidx core, an AAR that no reachable
 * registry serves), over android.app.ActivityOptions.
 */
package androidx.core.app;

import android.app.ActivityOptions;
import android.os.Bundle;

public class ActivityOptionsCompat {
    private final ActivityOptions options;

    public ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
