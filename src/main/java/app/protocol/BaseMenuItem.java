package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * Menu row: an icon in the left slot and a title in the title slot.
 */
public class BaseMenuItem extends ElementItemModel {
    protected final ItemContent icon;
    protected final StyledText title;

    public BaseMenuItem(Drawable icon, String title) {
        this.icon = new ItemContent(icon);
        this.title = new StyledText(title, "c_black");
        setElement(0, new ImageElement(this.icon));
        setElement(2, new TextElement(this.title));
    }
}
