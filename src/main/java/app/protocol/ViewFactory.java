/*
 * Lets a Context supply its own inflation and resources; AppContext checks for it before using the
 * defaults.
 */
package app.protocol;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToRoot);
    Resources getResources();
}
