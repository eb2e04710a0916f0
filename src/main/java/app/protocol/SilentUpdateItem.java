package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * Switch row for silent update on Wi-Fi.
 */
public class SilentUpdateItem extends SwitchItem {
    public SilentUpdateItem(Drawable icon, String title, String subtitle, boolean checked) {
        super(icon, title, subtitle, checked);
    }

    /** Rows of a rounded panel draw no divider, so there is none to hide. */
    public void setShowDivider(boolean showDivider) {
    }
}
