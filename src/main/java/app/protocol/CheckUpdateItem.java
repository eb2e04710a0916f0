package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * "Check update" row: title and a summary (the tips slot) that tells of a new version.
 */
public class CheckUpdateItem extends AccountItem {
    public CheckUpdateItem(Drawable icon, String title, String summary) {
        super(icon, title, summary);
    }

    public void setSummary(String summary) {
        setTips(summary);
    }
}
