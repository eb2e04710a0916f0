package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * Row with an icon and a title, shown by TitleIconItemView (type 39).
 */
public class ImageTextItem extends ItemModel {
    private final Drawable icon;
    private final CharSequence title;
    private boolean bottomPadding;

    public ImageTextItem(Drawable icon, CharSequence title) {
        super((short) 39);
        this.icon = icon;
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean hasBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(boolean bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
}
