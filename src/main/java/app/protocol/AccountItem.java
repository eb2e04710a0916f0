package app.protocol;

import android.graphics.drawable.Drawable;

/**
 * Row of the account info page: icon, title, a tip on the right (bound / unbound) and a face
 * image (none yet).
 */
public class AccountItem extends ItemModel {
    private final Drawable icon;
    private CharSequence title;
    private CharSequence tips;
    private Drawable face;
    private int size = -2;
    private String styleName;

    public AccountItem(Drawable icon, CharSequence title, CharSequence tips) {
        super((short) 0);
        this.icon = icon;
        this.title = title;
        this.tips = tips;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTips() {
        return tips;
    }

    public void setTips(CharSequence tips) {
        this.tips = tips;
    }

    public Drawable getFace() {
        return face;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
