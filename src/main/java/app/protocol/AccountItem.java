package app.protocol;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Row with an icon (slot 0), a title (slot 2), a tips text (slot 5) and a right image (slot 6, the
 * face or arrow, shown when the row asks for an arrow).
 */
public class AccountItem extends ElementItemModel {
    private ItemContent content;
    private final StyledText title;
    private final StyledText tips;
    private final ItemContent face;

    public AccountItem(Drawable icon, String title, String tips) {
        this(icon, title, tips, false);
    }

    public AccountItem(Drawable icon, String title, String tips, boolean showArrow) {
        this.title = new StyledText(title, "c_black");
        this.tips = new StyledText(tips, "e_gray");
        this.face = new ItemContent(null, null);
        this.face.setMode(showArrow ? View.VISIBLE : View.GONE);
        setContent(new ItemContent(icon, null));
        setElement(2, new TextElement(this.title));
        setElement(5, new TextElement(this.tips));
        setElement(6, new ImageElement(this.face));
    }

    /** The icon slot's content. */
    public void setContent(ItemContent content) {
        this.content = content;
        setElement(0, new ImageElement(content));
    }

    /** Icon size state, as ItemContent.setState (-2: wrap). */
    public void setSize(int size) {
        content.setState(size);
    }

    /** Text style of the tips. */
    public void setStyleName(String styleName) {
        tips.setTextStyleByName(styleName);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTips(String text) {
        tips.setText(text);
    }

    public Drawable getIcon() {
        return content.getDrawable();
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public CharSequence getTips() {
        return tips.getText();
    }

    public Drawable getFace() {
        return face.getDrawable();
    }
}
