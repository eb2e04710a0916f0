package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * Menu row of a rounded panel: icon, title and tips, as AccountItem; setIcon and setIconSize are
 * its setContent and setSize.
 */
public class MenuItem extends AccountItem {
    public MenuItem(Drawable icon, String title, String tips) {
        super(icon, title, tips);
    }

    public void setIcon(ItemContent icon) {
        setContent(icon);
    }

    public void setIconSize(int size) {
        setSize(size);
    }
}
