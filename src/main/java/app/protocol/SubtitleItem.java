package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * AccountItem with a subtitle line under the title (slot 3).
 */
public class SubtitleItem extends AccountItem {
    public SubtitleItem(Drawable icon, String title, String subtitle, String tips) {
        super(icon, title, tips);
        setElement(3, new TextElement(new StyledText(subtitle, "e_gray")));
    }
}
